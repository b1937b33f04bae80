/*
 * Cancels the exit dialog when its cancel button is clicked, leaving the activity running.
 */
package com.fenvatra.ui;

import android.view.View;

final class ExitDialogCancelClickListener implements android.view.View.OnClickListener {

    final ExitDialog dialog;

    ExitDialogCancelClickListener(ExitDialog exitDialog) {
        dialog = exitDialog;
    }

    public final void onClick(View view) {
        dialog.cancel();
    }

}
