/*
 * Uses the music seek bar's position as the music volume, both while it moves and on release, and
 * pushes it to the sound manager each time.
 */
package com.fenvatra;

import android.widget.SeekBar;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class MusicSeekListener implements SeekBar.OnSeekBarChangeListener {
	final KeyChineseChessMainMenuActivity activity;

	MusicSeekListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		int j;
		j = seekBar.getProgress();
		// This stores the music volume and applies it at once, before the clamp below.
		if (j >= 0) {
			Shared.settings.setMusicVolume(j);
			GameState.soundManager.updateBgVolume();
		}
		// Setting the progress fires onProgressChanged again. A progress of 0 is first stored as
		// volume 0, then the bar moves to 1 and volume 1 is stored. A progress of 10 ends as 9 the
		// same way.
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
			Shared.settings.setMusicVolume(j);
			GameState.soundManager.updateBgVolume();
		}
	}
}
