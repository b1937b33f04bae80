package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.Shared;

final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	MusicSwitchListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// This only records the flag. Nothing here starts or stops music playback.
		if (flag)
			Shared.settings.setMusicOn(true);
		else
			Shared.settings.setMusicOn(false);
	}
}
