package com.fenvatra;

import android.os.Message;
import android.view.View;

import com.fenvatra.board.GameState;

final class DialogOkClickListener implements View.OnClickListener {
	final KeyChineseChessActivity activity;

	DialogOkClickListener(KeyChineseChessActivity keychinesechessactivity) {
		activity = keychinesechessactivity;
	}

	public final void onClick(View view) {
		// Acts only while the player cannot move. Otherwise a click does nothing.
		if (!GameState.playerCanMove) {
			if (!activity.chessGiven) {
				KeyChineseChessActivity.giveChess(activity);
				KeyChineseChessActivity.markChessGiven(activity);
			}
			// Code 0 goes to refreshHandler only when the popup was showing, so repeated clicks
			// send it once.
			if (activity.invitePopup.isShowing()) {
				activity.invitePopup.dismiss();
				Message message = new Message();
				message.what = 0;
				activity.refreshHandler.sendMessage(message);
			}
		}
	}
}
