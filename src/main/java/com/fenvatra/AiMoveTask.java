/*
 * Works out the computer's reply after the player moves, records it and posts the outcome to the
 * view's handler. On the first exchange, a player move from (7,1) or (7,7) to row 7, column 4 gets
 * a preset reply written straight onto the shared board. Any other position goes to a search that
 * fills four coordinates. The move is pushed on the history, and the game result picks message
 * code 1, 2 or 0.
 */
package com.fenvatra;

import android.os.Message;

import com.fenvatra.board.ChessRules;
import com.fenvatra.board.GameState;
import com.fenvatra.board.Move;

final class AiMoveTask implements Runnable {
	final KeyChineseChessView view;

	AiMoveTask(KeyChineseChessView keychinesechessview) {
		view = keychinesechessview;
	}

	public final void run() {
		int coords[] = new int[4];
		Move bookMove = null;
		// Player input stays blocked while the reply is computed. Only the code 0 branch at the
		// end turns it back on.
		GameState.playerCanMove = false;
		Move lastMove = view.lastMove;
		// Fixed replies to the player's first move, used instead of a search
		if (KeyChineseChessView.moveHistory.size() <= 1)
			if (lastMove.from.x == 7 && lastMove.from.y == 1 && lastMove.to.x == 7
					&& lastMove.to.y == 4) {
				// The reply to this opening depends only on whether square [0][1] is empty.
				if (KeyChineseChessView.board[0][1] == 0) {
					Move reply = new Move();
					reply.from.x = 0;
					reply.from.y = 7;
					reply.to.x = 2;
					reply.to.y = 6;
					reply.piece = 3;
					reply.captured = 0;
					// The preset reply is applied to the shared board here: the origin square is
					// cleared and piece 3 is placed on the target.
					KeyChineseChessView.board[0][7] = 0;
					KeyChineseChessView.board[2][6] = 3;
					bookMove = reply;
				} else {
					Move reply = new Move();
					reply.from.x = 0;
					reply.from.y = 1;
					reply.to.x = 2;
					reply.to.y = 2;
					reply.piece = 3;
					reply.captured = 0;
					KeyChineseChessView.board[0][1] = 0;
					KeyChineseChessView.board[2][2] = 3;
					bookMove = reply;
				}
			} else if (lastMove.from.x == 7 && lastMove.from.y == 7 && lastMove.to.x
					== 7 && lastMove.to.y == 4) {
				Move reply = new Move();
				reply.from.x = 0;
				reply.from.y = 7;
				reply.to.x = 2;
				reply.to.y = 6;
				reply.piece = 3;
				reply.captured = 0;
				KeyChineseChessView.board[0][7] = 0;
				KeyChineseChessView.board[2][6] = 3;
				bookMove = reply;
			} else {
				bookMove = null;
			}
		if (bookMove != null) {
			view.aiMove = bookMove;
		} else {
			// The copy is taken before goAI so that piece and captured are read from the position
			// before the search, whatever the search does to the live board.
			int boardCopy[][] = new int[10][];
			for (int r = 0; r < 10; r++)
				boardCopy[r] = KeyChineseChessView.board[r].clone();
			KeyChineseChessView.isAiThinking = true;
			// After a repeated position, the hint move's squares are passed in for the search to
			// avoid, and the hint is dropped after the search.
			if (view.avoidHintMove) {
				coords[0] = view.hintMove.from.x;
				coords[1] = view.hintMove.from.y;
				coords[2] = view.hintMove.to.x;
				coords[3] = view.hintMove.to.y;
				view.goAI(KeyChineseChessView.board, GameState.aiDepth, coords, true);
				view.dropHintMove();
			} else {
				view.goAI(KeyChineseChessView.board, GameState.aiDepth, coords, false);
			}
			// The search result is read with its pairs swapped. coords {3,9,4,7} gives from.x 9,
			// from.y 3, to.x 7, to.y 4.
			view.aiMove = new Move();
			view.aiMove.from.x = coords[1];
			view.aiMove.from.y = coords[0];
			view.aiMove.to.x = coords[3];
			view.aiMove.to.y = coords[2];
			view.aiMove.piece = boardCopy[view.aiMove.from.x][view.aiMove.from.y];
			view.aiMove.captured = boardCopy[view.aiMove.to.x][view.aiMove.to.y];
		}
		KeyChineseChessView.moveHistory.push(view.aiMove);
		KeyChineseChessView.isRedInCheck = false;
		KeyChineseChessView.isBlackInCheck = true;
		// -1 sends code 1 and 99 sends code 2, both keeping the player blocked. Any other value
		// sends code 0 and lets the player move again.
		int result = ChessRules.gameResult();
		if (result == -1) {
			Message message = new Message();
			message.what = 1;
			view.aiHandler.sendMessage(message);
			GameState.playerCanMove = false;
		} else if (result == 99) {
			Message message = new Message();
			message.what = 2;
			view.aiHandler.sendMessage(message);
			GameState.playerCanMove = false;
		} else {
			GameState.playerCanMove = true;
			Message message = new Message();
			message.what = 0;
			view.aiHandler.sendMessage(message);
		}
	}
}
