/*
 * Keeps the game activity's elephantPicked flag equal to a check box's state, updating it on every
 * change.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class ElephantPickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	ElephantPickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.elephantPicked = true;
		else
			activity.elephantPicked = false;
	}
}
