/*
 * Tests of the main menu: reading and writing user.dat, the settings popup, the about and support
 * screens, and exit. user.dat holds one value per line: coins, highest level, music volume, effect
 * volume, sound-on flag and music-on flag. The values go into the static Shared.store and
 * Shared.settings, which tests read directly and replace with fresh objects to act as a new
 * process. Popup controls write straight into Shared.settings, and music changes are checked on
 * the background MediaPlayer, reached by reflection on GameState.soundManager.
 */
package com.fenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMenuTest extends GameTestBase {
	@Test
	public void startShowsTheMenuAndLoadsUserDat() throws Exception {
		// A flag line of "0" reads as off and "1" as on, as the last two asserts show.
		writeUserDat("37", "4", "7", "3", "0", "1");
		KeyChineseChessMainMenuActivity menu = startMenu();
		for (int id : new int[] { R.id.gameStartButton, R.id.gameSetButton, R.id.gameAboutButton, R.id.supportUsButton, R.id.gameExitButton })
			assertTrue(menu.findViewById(id).isShown());
		assertEquals(37, Shared.store.getCoins());
		assertEquals(4, Shared.store.getLevel());
		assertEquals(7, Shared.settings.getMusicVolume());
		assertEquals(3, Shared.settings.getSoundVolume());
		assertFalse(Shared.settings.isSoundOn());
		assertTrue(Shared.settings.isMusicOn());
	}

	@Test
	public void settingsPopupShowsAndWritesEachSetting() throws Exception {
		writeUserDat("0", "1", "7", "3", "0", "1");
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.gameSetButton));
		// The popup is taken from Robolectric's application shadow as the latest popup shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		CheckBox music = content.findViewById(R.id.checkbox_music_degree);
		CheckBox effects = content.findViewById(R.id.checkbox_single_degree);
		SeekBar musicBar = content.findViewById(R.id.seekbar_Music);
		SeekBar effectBar = content.findViewById(R.id.seekbar_Single);
		assertTrue(popup.isShowing());
		assertTrue(music.isChecked());
		assertFalse(effects.isChecked());
		assertEquals(7, musicBar.getProgress());
		assertEquals(3, effectBar.getProgress());

		MediaPlayer player = backgroundMusic();
		assertTrue(player.isPlaying());
		// Unchecking music puts the player's left volume at 0; checking it again restores volume /
		// 10, so 7 gives 0.7.
		music.performClick();
		assertFalse(Shared.settings.isMusicOn());
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		music.performClick();
		assertTrue(Shared.settings.isMusicOn());
		assertEquals(0.7f, shadowOf(player).getLeftVolume(), 0.001);
		// The effects box turns sound on from off and leaves music on: each box holds its own
		// setting.
		effects.performClick();
		assertTrue(Shared.settings.isSoundOn());
		assertTrue(Shared.settings.isMusicOn());

		// The bar's progress is stored as the music volume and applied to the player at once: 4
		// gives 0.4.
		musicBar.setProgress(4);
		assertEquals(4, Shared.settings.getMusicVolume());
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001);
		// Progress 10 ends as a stored volume of 9, and 0 on the effect bar as 1.
		musicBar.setProgress(10);
		assertEquals(9, Shared.settings.getMusicVolume());
		effectBar.setProgress(0);
		assertEquals(1, Shared.settings.getSoundVolume());
		assertEquals(9, Shared.settings.getMusicVolume());

		// The first back press only closes the popup; the second does not finish the menu.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(popup.isShowing());
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void popupShowsSettingsChangedSinceItWasLastOpen() {
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.gameSetButton));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The setting changes while the popup is closed, and the reopened popup must show it, so
		// its controls are read from the settings on each opening.
		Shared.settings.setMusicOn(false);
		click(menu.findViewById(R.id.gameSetButton));
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertFalse(((CheckBox) content.findViewById(R.id.checkbox_music_degree)).isChecked());
	}

	static MediaPlayer backgroundMusic() throws Exception {
		// The player is private to SoundManager; renaming that field makes this throw
		// NoSuchFieldException.
		Field field = SoundManager.class.getDeclaredField("bgMusicPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(GameState.soundManager);
	}

	@Test
	public void aboutOpensItsScreen() {
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.gameAboutButton));
		assertFalse(next(menu, KeyChineseChessAboutMenuActivity.class).isFinishing());
	}

	@Test
	public void supportButtonReachesFeedback() {
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.supportUsButton));
		KeyChineseChessSupportMenuActivity support = next(menu, KeyChineseChessSupportMenuActivity.class);
		click(support.findViewById(R.id.support_us_btn));
		// The support screen's button opens the feedback screen, whose only effect here is this
		// toast.
		assertEquals("Feedback is not available in this build", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitSavesUserDatForTheNextStart() throws Exception {
		KeyChineseChessMainMenuActivity menu = startMenu();
		Shared.store.getWallet().setCoins(12);
		Shared.store.getWallet().setLevel(6);
		Shared.settings.setMusicVolume(8);
		Shared.settings.setSoundVolume(2);
		Shared.settings.setSoundOn(false);
		click(menu.findViewById(R.id.gameExitButton));
		assertTrue(menu.isFinishing());
		// Exit finishes the menu and kills the process, which ShadowProcess records by pid.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The menu made again in the same process reads the same
		startMenu();
		assertEquals(12, Shared.store.getCoins());

		// Fresh objects hold only the defaults, so the values asserted below can come only from
		// the file written at exit.
		Shared.store = new GameData();
		Shared.settings = new GameSettings();
		startMenu();
		assertEquals(12, Shared.store.getCoins());
		assertEquals(6, Shared.store.getLevel());
		assertEquals(8, Shared.settings.getMusicVolume());
		assertEquals(2, Shared.settings.getSoundVolume());
		assertFalse(Shared.settings.isSoundOn());
		assertTrue(Shared.settings.isMusicOn());
	}

	@Test
	public void userDatReadsBackWhatIsWrittenAndDefaultsWhenMissingOrShort() throws Exception {
		KeyChineseChessMainMenuActivity menu = startMenu();
		// No file: the defaults that GameData.load sets
		assertEquals(0, Shared.store.getCoins());
		assertEquals(1, Shared.store.getLevel());
		assertEquals(5, Shared.settings.getMusicVolume());
		assertTrue(Shared.settings.isSoundOn());

		// The seventh line, holding non-ASCII text, checks that extra lines and their characters
		// come back unchanged.
		List<String> lines = Arrays.asList("9", "2", "6", "4", "1", "0", "金币");
		assertTrue(menu.saveUserData(lines));
		List<String> read = new ArrayList<>();
		// loadUserData adds each line of the file to the given list.
		menu.loadUserData(read);
		assertEquals(lines, read);

		// A file of only two lines is dropped whole: coins stay at the default 0, not 25, and the
		// level at 1, not 3.
		writeUserDat("25", "3");
		Shared.store = new GameData();
		Shared.store.init();
		Shared.store.load("user.dat");
		assertEquals(0, Shared.store.getCoins());
		assertEquals(1, Shared.store.getLevel());
	}
}
