/*
 * Background thread that posts code 2 to the activity's UI handler. cancel() clears running, which
 * the loop only sees after the current sleep ends.
 */
package com.fenvatra;

public final class IdleTimerThread extends Thread {
	private KeyChineseChessActivity activity;
	private boolean running;
	private int minutes;

	public IdleTimerThread(KeyChineseChessActivity keychinesechessactivity) {
		running = true;
		minutes = 0;
		activity = keychinesechessactivity;
	}

	public final void cancel() {
		running = false;
	}

	// Notifies the activity once a minute, for at most three minutes
	public final void run() {
		while (running) {
			try {
				Thread.sleep(60000L);
				minutes = 1 + minutes;
				if (minutes == 3)
					running = false;
				activity.uiHandler.sendEmptyMessage(2);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
