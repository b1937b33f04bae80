/*
 * Swaps an image button's background between the support_yixia pressed and released drawables,
 * loaded through the support menu activity.
 */
package com.fenvatra;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

final class SupportYixiaTouchListener implements View.OnTouchListener {
	final KeyChineseChessSupportMenuActivity activity;

	SupportYixiaTouchListener(KeyChineseChessSupportMenuActivity supportMenuActivity) {
		activity = supportMenuActivity;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Only a press and a release swap the drawable. Move events leave it unchanged.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.support_yixia_down));
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.support_yixia_up));
		}
		// Unconsumed, so the button's click listener still runs.
		return false;
	}
}
