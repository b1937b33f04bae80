package com.bx.pay;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bx.pay billing SDK. No payment can be made here: every request is answered
 * unpaid through its callback, unless a test has called answer("success") itself.
 */
public final class a_2 {
	/** Receives the result of a payment request as the map entry "result". */
	public interface a {
		void a(Map map);
	}

	private static String result = "fail";
	private final Activity activity;

	public a_2(Activity activity) {
		this.activity = activity;
	}

	/** Requests the payment with the given code. */
	public void a(String code, a callback) {
		Toast.makeText(activity, "Payment " + code + ": " + result, Toast.LENGTH_SHORT).show();
		Map map = new HashMap();
		map.put("result", result);
		callback.a(map);
	}

	/** For tests only: the result that later requests get. */
	public static void answer(String value) {
		result = value;
	}
}
