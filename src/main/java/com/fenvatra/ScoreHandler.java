/*
 * Receives a score on the UI thread. Code -1 shows a failure toast asking for a network
 * connection, and any other code is stored as the activity's counter.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;

import com.fenvatra.ui.ToastUtil;

final class ScoreHandler extends Handler {
	final KeyChineseChessMainMenuActivity activity;

	ScoreHandler(KeyChineseChessMainMenuActivity mainMenuActivity) {
		activity = mainMenuActivity;
	}

	public final void handleMessage(Message message) {
		if (message.what == -1)
			ToastUtil.showToast(activity, "获取分数失败，请连接网络");
		else
			activity.counter = message.what;
	}
}
