/*
 * Mirrors a check box into the game activity's soldierPicked flag: true while checked, false once
 * unchecked.
 */
package com.fenvatra;

import android.widget.CompoundButton;

final class SoldierPickListener implements CompoundButton.OnCheckedChangeListener {
	final KeyChineseChessActivity activity;

	SoldierPickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			activity.soldierPicked = true;
		} else {
			activity.soldierPicked = false;
		}
	}
}
