/*
 * On OK, dismisses the dialog, resets the shared board through a static call, and then finishes
 * the activity that owns the dialog.
 */
package com.fenvatra.ui;

import android.view.View;

import com.fenvatra.KeyChineseChessActivity;

final class ExitDialogOkClickListener implements android.view.View.OnClickListener {

    final ExitDialog dialog;

    ExitDialogOkClickListener(ExitDialog exitDialog) {
        dialog = exitDialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        KeyChineseChessActivity.resetBoard();
        dialog.activity.finish();
    }

}
