package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK: session and error reporting. Nothing is reported here.
 */
public final class a_2 {
	/** A screen pauses. */
	public static void a(Context context) {
	}

	/** A screen resumes. */
	public static void b(Context context) {
	}

	/** Error reporting is switched on. */
	public static void c(Context context) {
	}

	/** Settings update. */
	public static void a() {
	}
}
