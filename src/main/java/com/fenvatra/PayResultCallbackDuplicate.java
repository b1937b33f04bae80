/*
 * Handles a payment result map passed to method a, in the same way as PayResultCallback: on
 * "success" it toasts, adds 20 coins, saves and refreshes the score.
 */
package com.fenvatra;

import java.util.Map;

import com.fenvatra.board.Shared;
import com.fenvatra.ui.ToastUtil;

final class PayResultCallbackDuplicate implements com.bx.pay.a_2.a {

    final KeyChineseChessActivity activity;

    PayResultCallbackDuplicate(KeyChineseChessActivity chineesChessActivity) {
        activity = chineesChessActivity;
    }

    public final void a(Map map) {
        // Requires a non-null String under the "result" key for the cast and the comparison to
        // succeed.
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
