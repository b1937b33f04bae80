package com.umeng.b;

import android.content.Context;

/**
 * Stand-in for the Umeng update check. No update is ever found here.
 */
public final class b {
	public static void a(Context context) {
	}
}
