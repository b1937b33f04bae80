/*
 * Writes the sound-effects checkbox state straight into the shared settings. Unlike
 * MusicCheckListener, it does not call the sound manager here, so nothing is refreshed when the
 * box changes.
 */
package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.Shared;

final class SoundCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final KeyChineseChessActivity activity;

    SoundCheckListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
        	Shared.settings.setSoundOn(true);
        } else {
        	Shared.settings.setSoundOn(false);
        }
    }

}
