/*
 * Tests of ChessRules' move generation, game result and check detection, the Wallet's bounds and
 * PositionHistory's repetition check. Each rules test first lays out its own board through place,
 * whose arguments come in triples of row, column and piece code, and then asks ChessRules about a
 * square on it. targets turns the returned points into "row,column" strings so that moves are
 * compared as sets, in any order.
 */
package com.fenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvatra.board.ChessRules;
import com.fenvatra.board.Point;
import com.fenvatra.board.PositionHistory;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules that the game's jobs rest on. */
public class RulesTest extends GameTestBase {
	/** Targets of the piece at row, column, each as "row,column". */
	static Set<String> targets(int row, int col) {
		Set<String> set = new HashSet<>();
		// generateMoves returns a raw list, hence the cast; a point's x is the row and y the
		// column.
		for (Point p : (List<Point>) ChessRules.generateMoves(row, col))
			set.add(p.x + "," + p.y);
		return set;
	}

	static Set<String> squares(String... squares) {
		return new HashSet<>(Arrays.asList(squares));
	}

	@Test
	public void kingStaysInThePalaceAndTakesAFacingKing() {
		place(9, 4, 8, 0, 3, 1);
		// The other king stands on another column, so only the three squares inside the palace are
		// targets.
		assertEquals(squares("9,3", "9,5", "8,4"), targets(9, 4));
		place(7, 3, 8, 0, 5, 1);
		// From 7,3 the steps to 6,3 and 7,2 would leave the palace, leaving two targets.
		assertEquals(squares("7,4", "8,3"), targets(7, 3));
		place(9, 4, 8, 0, 4, 1);
		// With both kings on column 4 and nothing between, the far king at 0,4 is a target; the
		// piece at 5,4 in the next layout removes it.
		assertEquals(squares("9,3", "9,5", "8,4", "0,4"), targets(9, 4));
		place(9, 4, 8, 0, 4, 1, 5, 4, 7);
		assertEquals(squares("9,3", "9,5", "8,4"), targets(9, 4));
	}

	@Test
	public void pawnMovesSidewaysOnlyAcrossTheRiver() {
		place(6, 4, 14);
		// Before the river only the forward step exists; after it the sideways steps join, and at
		// column 0 only one side remains.
		assertEquals(squares("5,4"), targets(6, 4));
		place(4, 4, 14);
		assertEquals(squares("4,3", "4,5", "3,4"), targets(4, 4));
		place(4, 0, 14);
		assertEquals(squares("4,1", "3,0"), targets(4, 0));
	}

	@Test
	public void advisorKeepsToThePalaceDiagonals() {
		place(9, 3, 12);
		assertEquals(squares("8,4"), targets(9, 3));
		place(8, 4, 12, 7, 5, 9);
		// The occupied square 7,5 is absent from the targets.
		assertEquals(squares("7,3", "9,3", "9,5"), targets(8, 4));
	}

	@Test
	public void elephantIsBlockedAtItsEyeAndStaysBehindTheRiver() {
		place(9, 2, 13);
		// A piece on the diagonal midpoint 8,3 removes 7,4; from 5,2 the squares 3,0 and 3,4 lie
		// across the river and are not offered.
		assertEquals(squares("7,0", "7,4"), targets(9, 2));
		place(9, 2, 13, 8, 3, 7);
		assertEquals(squares("7,0"), targets(9, 2));
		place(5, 2, 13);
		assertEquals(squares("7,0", "7,4"), targets(5, 2));
	}

	@Test
	public void horseIsBlockedAtItsLeg() {
		place(5, 4, 10);
		assertEquals(squares("3,3", "3,5", "7,3", "7,5", "4,2", "6,2", "4,6", "6,6"), targets(5, 4));
		place(5, 4, 10, 4, 4, 7);
		// The piece at 4,4 blocks both moves toward row 3.
		assertEquals(squares("7,3", "7,5", "4,2", "6,2", "4,6", "6,6"), targets(5, 4));
	}

	@Test
	public void rookSlidesUpToTheFirstPiece() {
		place(9, 0, 9, 6, 0, 7, 9, 2, 13);
		// The slide up column 0 includes the occupied 6,0 and stops there, while the occupied 9,2
		// stops the slide along row 9 before it.
		assertEquals(squares("8,0", "7,0", "6,0", "9,1"), targets(9, 0));
	}

	@Test
	public void cannonTakesOnlyOverOneScreen() {
		KeyChineseChessActivity.resetBoard();
		// From the opening layout the cannon slides to 3,1, reaches 0,1 only over one piece, and
		// moves along row 7 to 7,6.
		assertEquals(squares("6,1", "5,1", "4,1", "3,1", "0,1", "8,1", "7,0", "7,2", "7,3", "7,4", "7,5", "7,6"), targets(7, 1));
		place(7, 1, 11, 6, 1, 7);
		// A piece directly in front cannot be taken, since no screen lies between.
		assertFalse(targets(7, 1).contains("6,1"));
	}

	@Test
	public void gameResultGivesItsFourResults() {
		place(9, 4, 8, 0, 0, 2);
		// Each layout fixes one of the four return values 1, -1, 0 and 99; changing what
		// gameResult returns breaks these asserts.
		assertEquals(1, ChessRules.gameResult());
		place(0, 4, 1, 0, 0, 9);
		assertEquals(-1, ChessRules.gameResult());
		place(0, 4, 1, 9, 3, 8, 6, 0, 14);
		assertEquals(0, ChessRules.gameResult());
		place(0, 4, 1, 9, 3, 8, 9, 2, 13, 9, 5, 12);
		assertEquals(99, ChessRules.gameResult());
	}

	@Test
	public void givesCheckSeesCheckFromEitherSide() {
		place(0, 4, 1, 5, 4, 9, 9, 3, 8);
		assertTrue(ChessRules.givesCheck(5, 4));
		place(0, 4, 1, 3, 4, 7, 5, 4, 9, 9, 3, 8);
		// The piece at 3,4 on column 4 between 5,4 and 0,4 turns the check off.
		assertFalse(ChessRules.givesCheck(5, 4));
		place(0, 4, 1, 7, 4, 3, 9, 3, 8);
		assertTrue(ChessRules.givesCheck(7, 4));
		place(0, 4, 1, 7, 4, 3, 8, 4, 12, 9, 3, 8);
		// A piece at 8,4 turns off the check from 7,4.
		assertFalse(ChessRules.givesCheck(7, 4));
	}

	@Test
	public void walletSpendsOnlyWhatItHoldsAndKeepsTheLevelInRange() {
		Wallet wallet = new Wallet();
		wallet.setCoins(3);
		// Spending more than the coins held returns -1 and leaves them; an exact spend returns 0
		// and leaves 0.
		assertEquals(-1, wallet.spendCoins(4));
		assertEquals(3, wallet.getCoins());
		assertEquals(0, wallet.spendCoins(3));
		assertEquals(0, wallet.getCoins());
		// The level is held between 1 and 10: 0 becomes 1 and 11 becomes 10.
		wallet.setLevel(0);
		assertEquals(1, wallet.getLevel());
		wallet.setLevel(11);
		assertEquals(10, wallet.getLevel());
	}

	@Test
	public void positionHistoryFindsARepeatAfterSixPositions() {
		PositionHistory history = new PositionHistory();
		int[][] board = new int[10][9];
		for (int i = 0; i < 6; i++) {
			// Positions recorded are 0, 1, 2, 3, 0, 1; the earlier repeats of 0 and 1 within these
			// six are not reported.
			board[0][0] = i % 4;
			assertFalse(history.checkRepetition(board));
		}
		// The second and the sixth recorded positions (1 and 1) are the same.
		assertTrue(history.checkRepetition(board));
		// Once a repeat is reported the history is cleared, so counting starts again.
		assertTrue(history.history.isEmpty());
		for (int i = 0; i < 6; i++) {
			board[0][0] = i;
			history.checkRepetition(board);
		}
		// Six distinct positions then a seventh equal only to the sixth (5) gives false.
		assertFalse(history.checkRepetition(board));
	}
}
