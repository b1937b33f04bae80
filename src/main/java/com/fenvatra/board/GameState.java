package com.fenvatra.board;

import com.fenvatra.KeyChineseChessActivity;
import com.fenvatra.KeyChineseChessMainMenuActivity;
import com.fenvatra.KeyChineseChessSingleGameActivity;
import com.fenvatra.SoundManager;

/**
 * State shared by the screens of one app process.
 */
public final class GameState {
	/** Level chosen on the level screen, 1 to 10. */
	public static int level = 1;
	/** Set by the start button, cleared by resetBoard. */
	public static boolean started = false;
	/** True while the player may move a red piece. */
	public static boolean playerCanMove = false;
	/** Search depth, in plies, handed to the native goAI. */
	public static int aiDepth = 6;

	public static SoundManager soundManager;
	/** Reads and writes user.dat. */
	public static KeyChineseChessMainMenuActivity menuActivity;
	public static KeyChineseChessSingleGameActivity singleGameActivity;
	public static KeyChineseChessActivity activity;

	// Sound effect ids loaded by the main menu
	public static int captureSound;
	public static int defeatSound;
	public static int moveSound;
	public static int selectSound;
	public static int checkSound;
	public static int winSound;
	public static int eatSound;
}
