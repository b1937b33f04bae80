package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	SoundSwitchListener(KeyChineseChessMainMenuActivity mainMenuactivity) {
		activity = mainMenuactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Turning sound on applies the settings before updating playback. Turning it off only
		// updates playback.
		if (flag) {
			Shared.settings.setSoundOn(true);
			GameState.SettingsSaver.applySettings();
			GameState.SettingsSaver.updatePlayback();
		} else {
			Shared.settings.setSoundOn(false);
			GameState.SettingsSaver.updatePlayback();
		}
	}
}
