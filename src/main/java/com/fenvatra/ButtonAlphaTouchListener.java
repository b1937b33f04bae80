/*
 * Dims an image button almost to invisible on press (alpha 10 of 255) and restores full opacity on
 * release. Other touch actions leave it as it is.
 */
package com.fenvatra;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonAlphaTouchListener implements View.OnTouchListener {
	final KeyChineseChessSingleGameActivity activity;

	ButtonAlphaTouchListener(KeyChineseChessSingleGameActivity singleGameActivity) {
		activity = singleGameActivity;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
			((ImageButton) view).setAlpha(10);
		else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
			((ImageButton) view).setAlpha(255);
		// False keeps the event unconsumed, so the button still receives its click.
		return false;
	}
}
