/*
 * Swaps an image button's background to the Support Us pressed drawable when a touch starts and
 * back to the released drawable when it ends. Drawables are loaded through the main menu activity.
 */
package com.fenvatra;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

final class SupportUsTouchListener implements View.OnTouchListener {
	final KeyChineseChessMainMenuActivity activity;

	SupportUsTouchListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Only a press and a release change the background.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.supportus_down_btn));
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.supportus_up_btn));
		}
		// Returning false lets the button's own click handling still run.
		return false;
	}
}
