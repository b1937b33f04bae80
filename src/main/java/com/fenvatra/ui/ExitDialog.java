/*
 * Builds a confirmation dialog from the key_exitdialog layout and gives its OK and cancel buttons
 * click and press-image listeners. Each listener holds this dialog so it can reach the activity.
 */
package com.fenvatra.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;

import com.selvobex.xiang.R;

public final class ExitDialog extends Dialog {
	Activity activity;
	private ImageButton	okButton;
	private ImageButton	cancelButton;

	/**
	 * The context must be an Activity because it is cast and kept. The listeners use it to load
	 * images and to finish the screen.
	 */
	public ExitDialog(Context context) {
		super(context, R.style.dialog);
		activity = (Activity)context;
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.key_exitdialog);
		okButton = (ImageButton) findViewById(R.id.exitdialog_button_ok);
		okButton.setOnClickListener(new ExitDialogOkClickListener(this));
		okButton.setOnTouchListener(new ExitDialogOkTouchListener(this));
		cancelButton = (ImageButton) findViewById(R.id.exitdialog_button_cancle);
		cancelButton.setOnClickListener(new ExitDialogCancelClickListener(this));
		cancelButton.setOnTouchListener(new ExitDialogCancelTouchListener(this));
	}

}
