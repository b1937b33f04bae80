/*
 * Saves the sound seek bar's position as the effects volume in the shared settings, on each change
 * and again when dragging stops, without calling the sound manager.
 */
package com.fenvatra;

import android.widget.SeekBar;

import com.fenvatra.board.Shared;

final class SoundSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    final KeyChineseChessActivity activity;

    SoundSeekBarListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int value,
            boolean fromUser) {
        // An out-of-range position is stored and then overwritten when setProgress re-enters this
        // method, so 0 is briefly saved before 1 and 10 before 9.
        int progress = seekbar.getProgress();
        if (progress >= 0) {
            Shared.settings.setSoundVolume(progress);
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
            Shared.settings.setSoundVolume(progress);
        }
    }

}
