package com.fenvatra;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageColorTouchListenerD implements android.view.View.OnTouchListener {

    final KeyChineseChessActivity activity;

    ImageColorTouchListenerD(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 0) {
        	ImageView imageview = (ImageView) view;
        	imageview.setBackgroundColor(Color.WHITE);
        } else if (motionevent.getAction() == 1) {
        	ImageView imageview1 = (ImageView) view;
        	imageview1.setBackgroundColor(Color.TRANSPARENT);
        }
        return false;
    }

}
