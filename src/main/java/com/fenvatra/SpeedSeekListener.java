package com.fenvatra;

import android.widget.SeekBar;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	SpeedSeekListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		int j;
		j = seekBar.getProgress();
		// Despite the listener's name, this stores the level and applies it at once, before the
		// clamp below.
		if (j >= 0) {
			Shared.settings.setLevel(j);
			GameState.soundManager.updateBgVolume();
		}
		// Values outside 1 to 9 are reset, and setProgress calls this listener again with the new
		// value.
		if (j > 9)
			seekBar.setProgress(9);
		else if (j <= 0)
			seekBar.setProgress(1);
	}

	public final void onStartTrackingTouch(SeekBar seekbar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		int j;
		j = seekBar.getProgress();
		if (j >= 0) {
			Shared.settings.setLevel(j);
			GameState.soundManager.updateBgVolume();
		}
	}
}
