/*
 * Timer task that posts code 3 to the view's handler, which then hides the check indicator button.
 */
package com.fenvatra;

import android.os.Message;

import java.util.TimerTask;

final class HideHintTask extends TimerTask {
	final KeyChineseChessView view;

	HideHintTask(KeyChineseChessView keychinesechessview) {
		view = keychinesechessview;
	}

	public final void run() {
		Message message = new Message();
		message.what = 3;
		view.aiHandler.sendMessage(message);
	}
}
