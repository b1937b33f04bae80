package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.Shared;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	SoundSwitchListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// This only records the sound-effect flag, which is read at each effect.
		if (flag)
			Shared.settings.setSoundOn(true);
		else
			Shared.settings.setSoundOn(false);
	}
}
