/*
 * Keeps the player's wallet and audio settings and moves them to and from a six-entry string list
 * that the menu activity stores. save() writes them in a fixed order, and load() reads them back
 * in that order. init() must run before load(), save(), spend() or addCoins(), because wallet and
 * storage start null and only init() creates them. getLevel() and getCoins() call init()
 * themselves.
 */
package com.fenvatra;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

import java.util.ArrayList;
import java.util.List;

public final class GameData {
	private Wallet wallet = null;
	private FileStore storage = null;
	/**
	 * Reused by load() and save() as the buffer handed to the menu activity.
	 */
	private List values;

	public GameData() {
		values = new ArrayList();
	}

	public final synchronized int spend(int i) {
		return wallet.spendCoins(i);
	}

	public final Wallet getWallet() {
		return wallet;
	}

	public final void load(String s) {
		storage.setPath(s);
		// The list is shared with save(), so what it held before is dropped first.
		values.clear();
		GameState.menuActivity.loadUserData(values);
		// Entries 0 to 5 are coins, wallet level, music volume, effect volume, and the sound and
		// music flags (1 means on), in the order save() writes them. A non-numeric entry throws
		// NumberFormatException.
		if (values != null && values.size() == 6) {
			wallet.setCoins(Integer.parseInt((String) values.get(0)));
			wallet.setLevel(Integer.parseInt((String) values.get(1)));
			Shared.settings.setMusicVolume(Integer.parseInt((String) values.get(2)));
			Shared.settings.setSoundVolume(Integer.parseInt((String) values.get(3)));
			if (Integer.parseInt((String) values.get(4)) == 1)
				Shared.settings.setSoundOn(true);
			else
				Shared.settings.setSoundOn(false);
			if (Integer.parseInt((String) values.get(5)) == 1)
				Shared.settings.setMusicOn(true);
			else
				Shared.settings.setMusicOn(false);
		} else {
			// Defaults for a list of any other size: level 1, no coins, both volumes 5, and sound
			// and music on.
			wallet.setLevel(1);
			wallet.setCoins(0);
			Shared.settings.setMusicVolume(5);
			Shared.settings.setSoundVolume(5);
			Shared.settings.setSoundOn(true);
			Shared.settings.setMusicOn(true);
		}
	}

	public final int getLevel() {
		init();
		return wallet.getLevel();
	}

	public final synchronized boolean addCoins(int i) {
		return wallet.addCoins(i);
	}

	public final int getCoins() {
		init();
		return wallet.getCoins();
	}

	/**
	 * Creates only what is missing, so repeat calls change nothing and "user.dat" is set only when
	 * the store is first made.
	 */
	public final void init() {
		if (wallet == null)
			wallet = new Wallet();
		if (storage == null) {
			storage = new FileStore();
			storage.setPath("user.dat");
		}
	}

	public final boolean save() {
		values.clear();
		values.add(Integer.toString(wallet.getCoins()));
		values.add(Integer.toString(wallet.getLevel()));
		values.add(Integer.toString(Shared.settings.getMusicVolume()));
		values.add(Integer.toString(Shared.settings.getSoundVolume()));
		if (Shared.settings.isSoundOn())
			values.add(Integer.toString(1));
		else
			values.add(Integer.toString(0));
		if (Shared.settings.isMusicOn())
			values.add(Integer.toString(1));
		else
			values.add(Integer.toString(0));
		return GameState.menuActivity.saveUserData(values);
	}
}
