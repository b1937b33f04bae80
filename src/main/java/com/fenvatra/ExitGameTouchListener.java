package com.fenvatra;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

final class ExitGameTouchListener implements View.OnTouchListener {
	final KeyChineseChessMainMenuActivity activity;

	ExitGameTouchListener(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action leaves the background as it
		// is.
		if (motionEvent.getAction() == 0) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.exitgame_down_btn));
		} else if (motionEvent.getAction() == 1) {
			((ImageButton) view).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.exitgame_up_btn));
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
