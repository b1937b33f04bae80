/*
 * Shows the pressed and released sure images on the exit dialog's OK button, loading them through
 * the dialog's stored activity.
 */
package com.fenvatra.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

final class ExitDialogOkTouchListener implements android.view.View.OnTouchListener {

    final ExitDialog dialog;

    ExitDialogOkTouchListener(ExitDialog exitDialog) {
        dialog = exitDialog;
    }

    /**
     * Returns false so the OK click listener still fires; the view must be an ImageButton.
     */
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
        	ImageButton imagebutton = (ImageButton) view;
        	imagebutton.setBackgroundDrawable(dialog.activity.getResources().getDrawable( R.drawable.sure_down_btn));
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
        	ImageButton imagebutton1 = (ImageButton) view;
        	imagebutton1.setBackgroundDrawable(dialog.activity.getResources().getDrawable( R.drawable.sure_up_btn));
        }
        return false;
    }

}
