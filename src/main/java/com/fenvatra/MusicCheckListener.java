/*
 * Stores the music on or off choice from a checkbox in the shared settings. It then has the sound
 * manager refresh its volume so the new setting takes effect at once, in both branches.
 */
package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;

final class MusicCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final KeyChineseChessActivity activity;

    MusicCheckListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        if (isChecked) {
        	Shared.settings.setMusicOn(true);
        	GameState.soundManager.refreshVolume();
        } else {
        	Shared.settings.setMusicOn(false);
        	GameState.soundManager.refreshVolume();
        }
    }

}
