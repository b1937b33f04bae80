package com.fenvatra;

/**
 * Holds the level and coin count. setLevel clamps to 1 to 10, so 0 becomes 1 and 11 becomes 10,
 * and setCoins raises negatives to 0.
 */
public final class Wallet {
	private int level = 0;
	private int coins = 0;

	public final int getLevel() {
		return level;
	}

	public final synchronized void setLevel(int i) {
		if (i > 10)
			level = 10;
		else if (i <= 0)
			level = 1;
		else
			level = i;
	}

	public final int getCoins() {
		return coins;
	}

	public final synchronized void setCoins(int i) {
		if (i < 0)
			coins = 0;
		else
			coins = i;
	}

	/**
	 * Adds without any bound or sign check and always reports true.
	 */
	public final synchronized boolean addCoins(int i) {
		coins = coins + i;
		return true;
	}

	// Returns 0 when paid, -1 when there are not enough coins
	public final synchronized int spendCoins(int i) {
		int result = -1;
		if (coins - i >= 0) {
			coins = coins - i;
			result = 0;
		}
		return result;
	}
}
