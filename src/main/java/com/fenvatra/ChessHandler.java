/*
 * Message handler for the chess activity: a message whose what is 2 shows a fixed toast through
 * ToastUtil, and every other code is ignored.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;

import com.fenvatra.ui.ToastUtil;

final class ChessHandler extends Handler
{
	final KeyChineseChessActivity activity;

	ChessHandler(KeyChineseChessActivity ka)
	{
		activity = ka;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			ToastUtil.showToast(activity, "累了吧，点击左上角美女放松下");
			break;
		default:
			break;
		}
	}
}
