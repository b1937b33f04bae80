/*
 * Holds static game data and settings instances shared across the program.
 */
package com.fenvatra.board;

import com.fenvatra.GameData;
import com.fenvatra.GameSettings;

public final class Shared {
	public static GameData store = new GameData();
	public static GameSettings settings = new GameSettings();
}
