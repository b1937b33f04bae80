/*
 * Handles a payment result map passed to method a. On "success" it shows a fixed toast and grants
 * 20 coins, then saves the store and refreshes the score.
 */
package com.fenvatra;

import java.util.Map;

import com.fenvatra.board.Shared;
import com.fenvatra.ui.ToastUtil;

final class PayResultCallback implements com.bx.pay.a_2.a {

    final KeyChineseChessActivity activity;

    PayResultCallback(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void a(Map map) {
        // The map must hold a String under "result", or the cast or the equals call fails.
        String result = (String) map.get("result");
        if (result.equals("success")) {
        	ToastUtil.showToast(activity, "\u52a0\u5206\u6210\u529f");
        	int  coins = 20;
        	Shared.store.addCoins(coins);
	        Shared.store.save();
	        activity.refreshScore();
        } else if (result.equals("pass")) {
        }
    }

}
