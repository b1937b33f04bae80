package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	MusicSwitchListener(KeyChineseChessMainMenuActivity mainMenuactivity) {
		activity = mainMenuactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Turning music on applies its volume before updating playback. Turning it off only
		// updates playback.
		if (flag) {
			Shared.settings.setMusicOn(true);
			GameState.soundManager.updateBgVolume();
			GameState.soundManager.refreshVolume();
		} else {
			Shared.settings.setMusicOn(false);
			GameState.soundManager.refreshVolume();
		}
	}
}
