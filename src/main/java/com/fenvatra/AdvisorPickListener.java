/*
 * Mirrors a check box into the game activity's advisorPicked flag on each change: checked sets it
 * true, unchecked sets it false.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class AdvisorPickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	AdvisorPickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.advisorPicked = true;
		else
			activity.advisorPicked = false;
	}
}
