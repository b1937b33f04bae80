/*
 * Shows a white background behind the touched image while pressed and makes it transparent when
 * released.
 */
package com.fenvatra;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class GiveUpImageTouchListener implements android.view.View.OnTouchListener {

    final KeyChineseChessActivity activity;

    GiveUpImageTouchListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
        	ImageView imageview = (ImageView) view;
        	imageview.setBackgroundColor(Color.WHITE);
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
        	ImageView imageview1 = (ImageView) view;
        	imageview1.setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning false means this listener only adds the highlight; the press still reaches the
        // view and its click listener.
        return false;
    }

}
