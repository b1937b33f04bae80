package com.fenvatra;

/**
 * Holds user preferences. Setters store any value unchanged, so range checks are left to callers.
 */
public final class GameSettings {
	private boolean soundOn = false;
	private boolean musicOn = false;
	private int level = 5;
	private int speed = 5;

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int i) {
		level = i;
	}

	public final void setSoundOn(boolean flag) {
		soundOn = flag;
	}

	public final int getSpeed() {
		return speed;
	}

	public final void setSpeed(int i) {
		speed = i;
	}

	public final void setMusicOn(boolean flag) {
		musicOn = flag;
	}

	public final boolean isSoundOn() {
		return soundOn;
	}

	public final boolean isMusicOn() {
		return musicOn;
	}
}
