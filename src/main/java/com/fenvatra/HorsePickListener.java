/*
 * Sets or clears the game activity's horsePicked flag to match a check box on each change.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class HorsePickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	HorsePickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.horsePicked = true;
		else
			activity.horsePicked = false;
	}
}
