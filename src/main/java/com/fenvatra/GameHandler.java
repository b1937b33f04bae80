/*
 * Applies the codes posted by the AI task and the timer tasks on the handler's thread. Code 0
 * plays the move or capture sound and redraws the board. If the move gives check, it also shows
 * the check button, records the position and schedules hiding the button. Codes 1 and 2 show a
 * result button, redraw and schedule the finish. Code 3 hides the check button, code 4 finishes
 * the activity, and any other code is ignored.
 */
package com.fenvatra;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenvatra.board.ChessRules;
import com.fenvatra.board.GameState;

final class GameHandler extends Handler {
	final KeyChineseChessView view;

	GameHandler(KeyChineseChessView keychinesechessview) {
		view = keychinesechessview;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 3:
			KeyChineseChessActivity.killKingButton.setVisibility(View.GONE);
			return;
		case 0:
			if (ChessRules.isCapture(view.aiMove))
				GameState.soundManager.play(GameState.captureSound);
			else
				GameState.soundManager.play(GameState.moveSound);
			view.invalidate();
			// Arguments go as from.x, to.x, from.y, to.y, not as two separate points.
			view.drawPieceAt(view.aiMove.from.x, view.aiMove.to.x, view.aiMove.from.y, view.aiMove.to.y);
			// On a check, the board is recorded, the move is copied into hintMove while the history
			// has at most four positions, and the check indicator is hidden a second later.
			// Otherwise the history is cleared.
			if (ChessRules.givesCheck(view.aiMove.to.x, view.aiMove.to.y)) {
				KeyChineseChessActivity.killKingButton.setVisibility(View.VISIBLE);
				GameState.soundManager.play(GameState.checkSound);
				// A copy, so later moves don't change the recorded position.
				int[][] position = new int[10][];
				for (int r = 0; r < 10; r++)
					position[r] = KeyChineseChessView.board[r].clone();
				view.history.history.add(position);
				if (view.history.history.size() <= 4) {
					view.hintMove.from.x = view.aiMove.from.x;
					view.hintMove.from.y = view.aiMove.from.y;
					view.hintMove.to.x = view.aiMove.to.x;
					view.hintMove.to.y = view.aiMove.to.y;
					view.hintMove.piece = view.aiMove.piece;
					view.hintMove.captured = view.aiMove.captured;
				}
				view.scheduleHideHint();
			} else {
				// Clearing on any non-checking move means the history only ever holds an unbroken
				// run of checks.
				view.history.history.clear();
			}
			// Only code 0 clears the thinking flag. Codes 1 and 2 schedule the end of the game
			// instead.
			KeyChineseChessView.isAiThinking = false;
			return;
		case 1:
			KeyChineseChessActivity.blackLiveButton.setVisibility(View.VISIBLE);
			GameState.soundManager.play(GameState.defeatSound);
			view.invalidate();
			view.drawPieceAt(view.aiMove.from.x, view.aiMove.to.x, view.aiMove.from.y, view.aiMove.to.y);
			KeyChineseChessView.resetCheckState();
			view.scheduleFinish();
			return;
		case 2:
			KeyChineseChessActivity.allLiveButton.setVisibility(View.VISIBLE);
			view.invalidate();
			view.drawPieceAt(view.aiMove.from.x, view.aiMove.to.x, view.aiMove.from.y, view.aiMove.to.y);
			view.scheduleFinish();
			return;
		case 4:
			if (GameState.activity != null)
				GameState.activity.finish();
			return;
		}
	}
}
