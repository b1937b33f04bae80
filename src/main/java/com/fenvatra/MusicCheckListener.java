package com.fenvatra;

import android.widget.CompoundButton;

import com.fenvatra.board.Shared;

final class MusicCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final KeyChineseChessActivity activity;

    MusicCheckListener(KeyChineseChessActivity chineesChessActivity) {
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
