/*
 * Records one move: source and target squares, plus piece and captured values.
 */
package com.fenvatra.board;

public final class Move {
	public Point from    = new Point();
	public Point to      = new Point();
	public int   piece;
	public int   captured;
}
