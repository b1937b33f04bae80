/*
 * Keeps the game activity's vehiclePicked flag in step with a check box, updating it on every
 * change.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class VehiclePickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	VehiclePickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag)
			activity.vehiclePicked = true;
		else
			activity.vehiclePicked = false;
	}
}
