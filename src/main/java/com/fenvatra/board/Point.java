/*
 * Mutable pair of integer coordinates, used for a move's squares.
 */
package com.fenvatra.board;

public final class Point {
	public int x;
	public int y;
}
