/*
 * Copies the music seek bar's position into the shared settings as the background volume and
 * pushes it to the sound manager, on every change and again when dragging stops.
 */
package com.fenvatra;

import android.widget.SeekBar;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class MusicSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final KeyChineseChessActivity activity;

    MusicSeekBarListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int value,
            boolean fromUser) {
        // Reads getProgress rather than the value argument. An out-of-range position is stored
        // first and then replaced, because setProgress calls this listener again with the clamped
        // value: 12 is saved, then 9, and 0 is saved, then 1.
        int progress = seekbar.getProgress();
        if (progress >= 0) {
            Shared.settings.setMusicVolume(progress);
            GameState.soundManager.updateBgVolume();
        }
        // keep the volume within 1..9
        if (progress > 9) {
        	seekbar.setProgress(9);
        } else if (progress <= 0) {
        	seekbar.setProgress(1);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        int progress = seekbar.getProgress();
        if (progress >= 0) {
            Shared.settings.setMusicVolume(progress);
            GameState.soundManager.updateBgVolume();
        }
    }

}
