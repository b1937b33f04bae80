/*
 * Holds a looping background MediaPlayer and a SoundPool for short effects, both gated by on and
 * off switches in Shared.settings and scaled from a 0 to 10 setting. initBgMusic must run before
 * any background-music method and initSoundPool before loadSound or play, since the fields start
 * null. loadSound returns the id that play expects.
 */
package com.fenvatra;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import java.util.HashMap;

public final class SoundManager
{

	private int streamVolume = 0;
	private SoundPool soundPool = null;
	private HashMap soundMap = null;
	private AudioManager audioManager = null;

	private MediaPlayer bgMusicPlayer = null;

	public final void initBgMusic(Context theContext)
	{
		bgMusicPlayer = MediaPlayer.create(theContext , R.raw.agreatgiantplay);
	}

	public final void setBgMusicLooping()
	{
		bgMusicPlayer.setLooping(true);
	}

	public final void updateBgVolume()
	{
		if (Shared.settings.isMusicOn())
		{
			// The 0 to 10 setting becomes a 0.0 to 1.0 volume: 7 gives 0.7 on both channels.
			bgMusicPlayer.setVolume(Shared.settings.getMusicVolume() / 10.0f, Shared.settings.getMusicVolume() / 10.f);
		}
	}

	public final void refreshVolume()
	{
		if (Shared.settings.isMusicOn())
		{
			updateBgVolume();

		}
		else
		{

			bgMusicPlayer.setVolume(0f, 0f);

		}

	}

	public final void playBgMusic()
	{
		if (!bgMusicPlayer.isPlaying())
		{
			bgMusicPlayer.start();
		}
	}

	public final void initSoundPool(Context theContext)
	{
		// At most 7 effects can play at the same time on the music stream.
		soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 100);

		soundMap = new HashMap();

		audioManager = (AudioManager) theContext.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}


	public final int loadSound(Context theContext, int iSoundResID)
	{
		return soundPool.load(theContext, iSoundResID, 0);
	}

	public final void play(int iSoundID)
	{
		if (Shared.settings.isSoundOn())
		{
			float curVolume = Shared.settings.getSoundVolume() / 10.0f;
			// Priority 0, loop 0 so the sound plays once, and rate 1 for normal speed.
			soundPool.play(iSoundID, curVolume, curVolume, 0, 0, 1);
		}
	}

}
