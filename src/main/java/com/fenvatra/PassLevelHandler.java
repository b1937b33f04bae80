/*
 * Marks the degree button for the level in the message code with its pass image. Code 7, for
 * example, changes only degree7Button. Codes outside 2 to 10 change nothing.
 * PurchaseResultListener posts the new maximum level as the code, so unlocking level 5 marks
 * degree5Button.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;

import com.selvobex.xiang.R;

final class PassLevelHandler extends Handler {
	final KeyChineseChessSingleGameActivity activity;

	PassLevelHandler(KeyChineseChessSingleGameActivity singleGameActivity) {
		activity = singleGameActivity;
	}

	public final void handleMessage(Message message) {
		if (message.what == 2)
			activity.degree2Button.setBackgroundResource(R.drawable.pass_2);
		if (message.what == 3)
			activity.degree3Button.setBackgroundResource(R.drawable.pass_3);
		if (message.what == 4)
			activity.degree4Button.setBackgroundResource(R.drawable.pass_4);
		if (message.what == 5)
			activity.degree5Button.setBackgroundResource(R.drawable.pass_5);
		if (message.what == 6)
			activity.degree6Button.setBackgroundResource(R.drawable.pass_6);
		if (message.what == 7)
			activity.degree7Button.setBackgroundResource(R.drawable.pass_7);
		if (message.what == 8)
			activity.degree8Button.setBackgroundResource(R.drawable.pass_8);
		if (message.what == 9)
			activity.degree9Button.setBackgroundResource(R.drawable.pass_9);
		if (message.what == 10)
			activity.degree10Button.setBackgroundResource(R.drawable.pass_10);
	}
}
