/*
 * Stores the effect seek bar position as the effect volume while it moves and on release. Unlike
 * the music bar, nothing is pushed to the sound manager here.
 */
package com.fenvatra;

import android.widget.SeekBar;

import com.fenvatra.board.Shared;

final class SoundSeekListener implements SeekBar.OnSeekBarChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	SoundSeekListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		int j;
		j = seekBar.getProgress();
		// The progress is stored as the effect volume, before the clamp below.
		if (j >= 0)
			Shared.settings.setSoundVolume(j);
		// Moving the bar fires this method again, so a progress of 10 is stored, then replaced by
		// 9. A progress of 0 becomes 1 the same way.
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
		if (j >= 0)
			Shared.settings.setSoundVolume(j);
	}
}
