/*
 * Drives the native search through KeyChineseChessView.goAI and AiMoveTask on set positions.
 * Legality is checked by mirroring the board for ChessRules. The tests also check the reply left
 * on the shared board, the handicap flag, and what AiMoveTask records and posts.
 */
package com.fenvatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvatra.board.ChessRules;
import com.fenvatra.board.GameState;
import com.fenvatra.board.Point;

import org.junit.Test;

import java.util.List;

/** The native AI, through KeyChineseChessView.goAI and AiMoveTask as the game calls them. */
public class AiTest extends GameTestBase {
	static KeyChineseChessView newView() {
		// 360 by 600 matches the 360 and 600 that tap and the drawing checks divide by, so the
		// scale is 1.
		KeyChineseChessView.screenWidth = 360;
		KeyChineseChessView.screenHeight = 600;
		return new KeyChineseChessView(context(), null);
	}

	static int[][] copy(int[][] board) {
		int[][] copy = new int[10][];
		for (int r = 0; r < 10; r++)
			copy[r] = board[r].clone();
		return copy;
	}

	/** Black's targets, found by ChessRules on the board seen from black's side, black as red. */
	static boolean legalForBlack(int[][] before, int fromRow, int fromCol, int toRow, int toCol) {
		int[][] saved = copy(KeyChineseChessView.board);
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 9; c++) {
				int p = before[9 - r][c];
				// Rows flip and colours swap: the black king 1 at row 0 becomes a red king 8 at
				// row 9, and red 8 to 14 become 1 to 7.
				KeyChineseChessView.board[r][c] = p == 0 ? 0 : p <= 7 ? p + 7 : p - 7;
			}
		List<Point> targets = ChessRules.generateMoves(9 - fromRow, fromCol);
		// The live rows are put back afterwards.
		for (int r = 0; r < 10; r++)
			KeyChineseChessView.board[r] = saved[r];
		for (Point p : targets)
			if (p.x == 9 - toRow && p.y == toCol)
				return true;
		return false;
	}

	@Test
	public void openingReplyIsLegalAndStandsOnTheBoard() {
		KeyChineseChessView view = newView();
		int[][] before = copy(KeyChineseChessView.board);
		int[] move = new int[4];
		view.goAI(KeyChineseChessView.board, GameState.aiDepth, move, false);
		// The reply comes back column first for each end.
		int fromCol = move[0], fromRow = move[1], toCol = move[2], toRow = move[3];
		int piece = before[fromRow][fromCol];
		assertTrue(piece >= 1 && piece <= 7);
		assertTrue(legalForBlack(before, fromRow, fromCol, toRow, toCol));
		before[toRow][toCol] = piece;
		before[fromRow][fromCol] = 0;
		assertArrayEquals(before, KeyChineseChessView.board);
	}

	@Test
	public void takesAHangingRookAndTakesTheKingWhenItCan() {
		KeyChineseChessView view = newView();
		// The red rook 9 at row 5, column 0 stands unguarded on the black rook's file, so the
		// reply {0,0,0,5} takes it.
		place(0, 4, 1, 0, 0, 2, 9, 3, 8, 5, 0, 9);
		int[] move = new int[4];
		view.goAI(KeyChineseChessView.board, GameState.aiDepth, move, false);
		assertArrayEquals(new int[] { 0, 0, 0, 5 }, move);
		assertEquals(2, KeyChineseChessView.board[5][0]);

		// The rook could take the red rook too, but taking the king wins.
		place(0, 4, 1, 2, 3, 2, 2, 0, 9, 9, 3, 8);
		view.goAI(KeyChineseChessView.board, GameState.aiDepth, move, false);
		assertArrayEquals(new int[] { 3, 2, 3, 9 }, move);
		assertEquals(2, KeyChineseChessView.board[9][3]);
	}

	@Test
	public void handicapAvoidsTheGivenMove() {
		KeyChineseChessView view = newView();
		place(0, 4, 1, 0, 0, 2, 9, 3, 8, 5, 0, 9);
		// The same capture, given row first as the move to avoid.
		int[] move = { 0, 0, 5, 0 };
		view.goAI(KeyChineseChessView.board, GameState.aiDepth, move, true);
		assertFalse(move[0] == 0 && move[1] == 0 && move[2] == 0 && move[3] == 5);
		assertEquals(9, KeyChineseChessView.board[5][0]);
	}

	@Test
	public void aiMoveTaskRecordsTheMoveAndReportsTheResult() {
		KeyChineseChessView view = newView();
		place(0, 4, 1, 0, 0, 2, 9, 3, 8, 5, 0, 9);
		new AiMoveTask(view).run();
		assertEquals(2, view.aiMove.piece);
		assertEquals(9, view.aiMove.captured);
		assertEquals(5, view.aiMove.to.x);
		assertEquals(view.aiMove, KeyChineseChessView.moveHistory.peek());
		// Message 0 follows an ordinary reply; taking the red king, as in the second position,
		// posts message 1 and leaves red unable to move.
		assertTrue(view.aiHandler.hasMessages(0));
		assertTrue(GameState.playerCanMove);

		place(0, 4, 1, 2, 3, 2, 9, 3, 8);
		new AiMoveTask(view).run();
		assertEquals(8, view.aiMove.captured);
		assertTrue(view.aiHandler.hasMessages(1));
		assertFalse(GameState.playerCanMove);
	}
}
