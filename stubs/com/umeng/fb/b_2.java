package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Umeng feedback SDK. There is no feedback server here: opening the feedback
 * screen tells the user so, and no replies ever arrive.
 */
public final class b_2 {
	/** Looks for new replies, announced in the given way. */
	public static void a(Context context, a_2 way) {
	}

	/** Opens the feedback screen. */
	public static void a(Context context) {
		Toast.makeText(context, "Feedback is not available in this build", Toast.LENGTH_SHORT).show();
	}

	/** Ends the reply check. */
	public static void b() {
	}
}
