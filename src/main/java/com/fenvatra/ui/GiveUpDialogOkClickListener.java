/*
 * On OK, closes the dialog and calls the activity's giveUp. Only then does it reset the board and
 * finish, so giveUp still sees the board before it is cleared.
 */
package com.fenvatra.ui;

import android.view.View;

import com.fenvatra.KeyChineseChessActivity;

final class GiveUpDialogOkClickListener implements android.view.View.OnClickListener {

    final GiveUpDialog dialog;

    GiveUpDialogOkClickListener(GiveUpDialog exitDialog) {
        dialog = exitDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        ((KeyChineseChessActivity)dialog.activity).giveUp();
        KeyChineseChessActivity.resetBoard();
        dialog.activity.finish();
    }

}
