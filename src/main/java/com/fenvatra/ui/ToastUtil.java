/*
 * Shows a long toast using a custom layout, whose text1 view carries the message.
 */
package com.fenvatra.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvobex.xiang.R;

public final class ToastUtil {

	public static void showToast(Context context, String msg) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the toast, not a view group, hosts the view.
		View toastRoot = inflater.inflate(R.layout.toast_text_base, null);
		((TextView) toastRoot.findViewById(android.R.id.text1)).setText(msg);

		Toast toast = new Toast(context);
		// Centered on both axes, then moved 40 pixels down by the y offset.
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 40);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toastRoot);
		toast.show();
	}
}
