/*
 * Detects a repeated board position: six calls each store a copy, then the seventh compares two
 * stored copies and resets.
 */
package com.fenvatra.board;

import java.util.ArrayList;
import java.util.List;

public final class PositionHistory {
	public List history = new ArrayList();
	
	public final boolean checkRepetition(final int[][] chessBoard) {
		if(this.history.size() < 6) {
			// The copy keeps later edits to the live board out of the snapshot; chessBoard must be
			// at least 10 by 9.
			final int[][] position = new int[10][9];
			for(int i = 0; i < 10; i++) {
				for(int j = 0; j < 9; j++) {
					position[i][j] = chessBoard[i][j];
				}
			}
			this.history.add(position);
		} else {
			// once six positions are stored, compare the second and sixth and start over
			final int[][] position1 = (int[][])this.history.get(1);
			final int[][] position2 = (int[][])this.history.get(5);
			// The history is emptied here, and the current board is not stored on this call.
			this.history.clear();
			boolean ifRepeat = true;
			compare: for(int i = 0; i < 10; i++) {
				for(int j = 0; j < 9; j++) {
					if(position1[i][j] != position2[i][j]) {
						ifRepeat = false;
						break compare;
					}
				}
			}
			if(ifRepeat) {
				return true;
			}
		}
		return false;
	}
}
