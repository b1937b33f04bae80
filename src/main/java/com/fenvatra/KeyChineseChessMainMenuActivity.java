package com.fenvatra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;
import com.umeng.b.b;
import com.umeng.fb.a_2;
import com.umeng.fb.b_2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Main menu: wires the five menu buttons, registers itself in GameState, loads saved progress and
 * sets up sound, all during onCreate.
 */
public class KeyChineseChessMainMenuActivity extends Activity implements View.OnClickListener{
	private ImageButton startGameButton;
	private ImageButton settingsButton;
	private ImageButton aboutButton;
	private ImageButton supportButton;
	private ImageButton exitButton;
	private PopupWindow settingsPopup = null;
	int counter = 0;
	private Handler handler = new ScoreHandler(this);

	private SharedPreferences preferences;

	/**
	 * Writes each entry followed by "\n" to the private file user.dat in UTF-8, replacing what was
	 * there.
	 * For example, ["a", "b"] is written as "a\nb\n", and an empty list leaves an empty file.
	 * Returns false if any step throws; the exception is only printed.
	 */
	public final boolean saveUserData(List<String> allline) {
		boolean flag = false;
		try {
			String userStr = "";
			for (int i = 0; i < allline.size(); i++) {
				userStr += allline.get(i) + "\n";
			}
			FileOutputStream fout = this.openFileOutput("user.dat", Activity.MODE_PRIVATE);
			fout.write(userStr.getBytes("utf-8"));
			fout.close();
			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Appends the lines of user.dat to allline. The charset is chosen from a leading byte-order
	 * mark, with UTF-8 as the fallback. A missing file or a read error is swallowed, so the list
	 * keeps whatever was added before the failure.
	 */
	public final void loadUserData(List<String> allline) {
		try {
			FileInputStream fin = this.openFileInput("user.dat");
			BufferedInputStream bin = new BufferedInputStream(fin);
			// The mark lets reset() rewind after peeking at three bytes, so the reader still
			// receives every byte of the file.
			bin.mark(4);
				byte[] first3bytes = new byte[3];
				bin.read(first3bytes);// 找到文档的前三个字节并自动判断文档类型。
				bin.reset();
				BufferedReader reader = null;

			// If the file is shorter than three bytes, the unread slots stay zero, match no mark,
			// and the file is read as UTF-8.
			if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
					&& first3bytes[2] == (byte) 0xBF) {// utf-8
				reader = new BufferedReader(new InputStreamReader(bin, "utf-8"));
			} else if (first3bytes[0] == (byte) 0xFF
					&& first3bytes[1] == (byte) 0xFE) {
				reader = new BufferedReader(new InputStreamReader(bin, "unicode"));
			} else if (first3bytes[0] == (byte) 0xFE
					&& first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, "utf-16be"));
			} else if (first3bytes[0] == (byte) 0xFF
					&& first3bytes[1] == (byte) 0xFF) {
				reader = new BufferedReader(new InputStreamReader(bin, "utf-16le"));
			} else {
				reader = new BufferedReader(new InputStreamReader(bin, "utf-8"));
			}
			String line;
			line = reader.readLine();
			while (line != null) {
				allline.add(line);
				line = reader.readLine();
			}
			reader.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		} catch (Exception ex) {

		}
	}

	@Override
	public void onClick(View v){
		switch(v.getId()) {
		case R.id.gameStartButton:
			Intent intent = new Intent(this, KeyChineseChessSingleGameActivity.class);
			startActivity(intent);
			break;
		case R.id.gameSetButton:
			// The popup window is built only once and reused on later clicks, each time showing the
			// layout inflated here, so it shows the current settings.
			LayoutInflater layoutFactory = this.getLayoutInflater();
			ViewGroup layoutPopup = (ViewGroup) layoutFactory.inflate(
					R.layout.key_popwindow_menu, null);
			if (settingsPopup == null) {
				settingsPopup = new PopupWindow(layoutPopup,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			// showAtLocation does nothing while the window is already showing, so an open popup is
			// closed before it is shown again.
			if (settingsPopup.isShowing()) {
				settingsPopup.dismiss();
			}
			settingsPopup.setContentView(layoutPopup);
			final CheckBox musicbox = (CheckBox) layoutPopup
					.findViewById(R.id.checkbox_music_degree);
			final CheckBox singlebox = (CheckBox) layoutPopup
					.findViewById(R.id.checkbox_single_degree);
			SeekBar musicVolume = (SeekBar) layoutPopup
					.findViewById(R.id.seekbar_Music);
			SeekBar soundVolume = (SeekBar) layoutPopup
					.findViewById(R.id.seekbar_Single);
			// Current settings are applied before the listeners are attached, so these
			// initial setProgress/setChecked calls do not fire them.
			musicVolume.setProgress(Shared.settings.getMusicVolume());
			soundVolume.setProgress(Shared.settings.getSoundVolume());
			if (Shared.settings.isMusicOn() == true) {
				musicbox.setChecked(true);
			} else {
				musicbox.setChecked(false);
			}
			if (Shared.settings.isSoundOn() == true) {
				singlebox.setChecked(true);
			} else {
				singlebox.setChecked(false);
			}
			musicbox
					.setOnCheckedChangeListener(new MusicSwitchListener(this));
			singlebox
					.setOnCheckedChangeListener(new SoundSwitchListener(this));
			musicVolume.setOnSeekBarChangeListener(new MusicSeekListener(this));
			soundVolume.setOnSeekBarChangeListener(new SoundSeekListener(this));
			settingsPopup.showAtLocation(v,
					Gravity.CENTER, 0, 0);
			break;
		case R.id.gameAboutButton:
			Intent aboutIntent = new Intent(this, KeyChineseChessAboutMenuActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.supportUsButton:
			intent = new Intent(this, KeyChineseChessSupportMenuActivity.class);
			startActivity(intent);
			break;
		case R.id.gameExitButton:
			// Progress is saved first because killProcess ends the process at once, and later
			// lifecycle callbacks may not run.
			Shared.store.save();
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default: break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_main_menu);
		
		b.a(this);
		com.umeng.a.a_2.c(this);
		b_2.a(this, a_2.NotificationBar);
		com.umeng.a.a_2.a();
		b_2.a(this, a_2.NotificationBar);
		
		this.preferences = this.getSharedPreferences("kaiqi", MODE_PRIVATE);

		startGameButton = (ImageButton) this.findViewById(R.id.gameStartButton);
		startGameButton.setOnClickListener(this);
		startGameButton.setOnTouchListener(new ConsoleGameTouchListener(this));
		settingsButton = (ImageButton) this.findViewById(R.id.gameSetButton);
		settingsButton.setOnClickListener(this);
		settingsButton.setOnTouchListener(new SetGameTouchListener(this));
		aboutButton = (ImageButton)this.findViewById(R.id.gameAboutButton);
		aboutButton.setOnClickListener(this);
		aboutButton.setOnTouchListener(new AboutGameTouchListener(this));
		supportButton = (ImageButton)this.findViewById(R.id.supportUsButton);
		supportButton.setOnClickListener(this);
		supportButton.setOnTouchListener(new SupportUsTouchListener(this));
		exitButton = (ImageButton)this.findViewById(R.id.gameExitButton);
		exitButton.setOnClickListener(this);
		exitButton.setOnTouchListener(new ExitGameTouchListener(this));
		
		
		GameState.menuActivity = this;
		Shared.store.init();
		// Reads the same file name that saveUserData writes.
		Shared.store.load("user.dat");
		
		// Every call below goes through GameState.soundManager, so it must be assigned first. The
		// loaded effect ids are kept in GameState.
		GameState.soundManager = new SoundManager();
		// Initialize sound manager
        GameState.soundManager.initSoundPool(this);
        GameState.soundManager.initBgMusic(this);
        GameState.soundManager.setBgMusicLooping();
        GameState.soundManager.playBgMusic();
        GameState.soundManager.updateBgVolume();
        GameState.soundManager.refreshVolume();
        GameState.captureSound = GameState.soundManager.loadSound(this, R.raw.capture);
        GameState.defeatSound = GameState.soundManager.loadSound(this, R.raw.loss);
        GameState.moveSound = GameState.soundManager.loadSound(this, R.raw.move);
        GameState.selectSound = GameState.soundManager.loadSound(this, R.raw.newgame);
        GameState.checkSound = GameState.soundManager.loadSound(this, R.raw.promote);
        GameState.winSound = GameState.soundManager.loadSound(this, R.raw.win);
        GameState.eatSound = GameState.soundManager.loadSound(this, R.raw.eat);
	}

	/**
	 * Back is never passed to super, so it does not close this screen; it only dismisses an open
	 * settings popup. All other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (settingsPopup != null && settingsPopup.isShowing()) {
				settingsPopup.dismiss();
				retval = false;
			}
		} else {
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}

	@Override
    public void onPause() {
        super.onPause();
        com.umeng.a.a_2.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(this);
    }
}
