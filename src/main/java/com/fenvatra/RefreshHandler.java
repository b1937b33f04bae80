/*
 * Handles message code 0 by redrawing the activity's static chess view and its score; other codes
 * are ignored. It runs on the looper of the thread that creates it.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    final KeyChineseChessActivity activity;

    RefreshHandler(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
	        case 0:
	        	KeyChineseChessActivity.chessView.invalidate();
		        activity.refreshScore();
		        break;
	        default:
		        break;
        }
    }
}
