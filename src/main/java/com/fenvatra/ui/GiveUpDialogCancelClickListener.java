/*
 * Cancels the give-up dialog when its cancel button is clicked, so the game goes on.
 */
package com.fenvatra.ui;

import android.view.View;

final class GiveUpDialogCancelClickListener implements android.view.View.OnClickListener {

    final GiveUpDialog dialog;

    GiveUpDialogCancelClickListener(GiveUpDialog exitDialog) {
        dialog = exitDialog;
    }

    public final void onClick(View view) {
        dialog.cancel();
    }

}
