/*
 * Turns message codes into coin updates for the activity's stored total and score display.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;

import com.fenvatra.board.Shared;
import com.fenvatra.ui.ToastUtil;

final class CoinHandler extends Handler {

    final KeyChineseChessActivity activity;

    CoinHandler(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    /**
     * With what = -1 a fixed toast is shown. With what = 5, five coins are added, saved and then
     * redrawn through refreshScore. Zero and other negative codes are ignored.
     */
    public final void handleMessage(Message message) {
    	if (message.what == -1)
    	{
    		ToastUtil.showToast(activity, "\u83b7\u53d6\u91d1\u5e01\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
    	} else if (message.what > 0) {
	        int coins = message.what;
	        Shared.store.addCoins(coins);
	        Shared.store.save();
	        activity.refreshScore();
    	}
    }

}
