/*
 * Handles a payment result map. On "success", and only if the store saves, the activity's maximum
 * level rises by one, is written to the wallet and is posted to the handler so the matching level
 * button updates.
 */
package com.fenvatra;

import com.fenvatra.board.Shared;

import java.util.Map;

final class PurchaseResultListener implements com.bx.pay.a_2.a {
	final KeyChineseChessSingleGameActivity activity;

	PurchaseResultListener(KeyChineseChessSingleGameActivity singleGameActivity) {
		activity = singleGameActivity;
	}

	public final void a(Map map) {
		String s = (String) map.get("result");
		if (s.equals("success")) {
			if (Shared.store.save()) {
				activity.maxLevel = activity.maxLevel + 1;
				Shared.store.getWallet().setLevel(activity.maxLevel);
				activity.handler.sendEmptyMessage(activity.maxLevel);
			}
		} else {
			s.equals("pass");
		}
	}
}
