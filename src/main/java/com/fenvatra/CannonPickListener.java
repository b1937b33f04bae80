/*
 * Copies a check box's checked state into the game activity's cannonPicked flag each time it
 * changes.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class CannonPickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	CannonPickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.cannonPicked = true;
		else
			activity.cannonPicked = false;
	}
}
