/*
 * Swaps an image button's background between the pressed and released sure images as a finger goes
 * down and then up.
 */
package com.fenvatra;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

final class SureButtonTouchListener implements View.OnTouchListener {

    final KeyChineseChessActivity activity;

    SureButtonTouchListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    /**
     * Returns false so the click listener still runs after this. Touch actions other than down and
     * up leave the image as it is, and the view must be an ImageButton.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
        	ImageButton imagebutton = (ImageButton) view;
        	imagebutton.setBackgroundDrawable(activity.getResources().getDrawable( R.drawable.sure_down_btn));
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
        	ImageButton imagebutton1 = (ImageButton) view;
        	imagebutton1.setBackgroundDrawable(activity.getResources().getDrawable( R.drawable.sure_up_btn));
        }
        return false;
    }

}
