/*
 * On click, clears the activity's picked pieces and then closes its invite popup, checking
 * isShowing first so an already hidden popup is left alone.
 */
package com.fenvatra;

import android.view.View;

final class DialogDismissClickListener implements android.view.View.OnClickListener {

    final KeyChineseChessActivity activity;

    DialogDismissClickListener(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void onClick(View view) {
    	KeyChineseChessActivity.clearPickedPieces(activity);
        if (activity.invitePopup.isShowing()) {
        	activity.invitePopup.dismiss();
        }
    }

}
