package com.fenvatra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Each test starts as a new app process would: fresh static state, and the host's media info.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	@Before
	public void newProcess() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Shared.store = new GameData();
		Shared.settings = new GameSettings();
		GameState.level = 1;
		KeyChineseChessActivity.resetBoard();
		com.bx.pay.a_2.answer("fail");
	}

	/** user.dat as saveUserData writes it: coins, level, music volume, effect volume, effects flag, music flag. */
	static void writeUserDat(String... lines) throws Exception {
		try (FileOutputStream out = context().openFileOutput("user.dat", Context.MODE_PRIVATE)) {
			out.write((String.join("\n", lines) + "\n").getBytes());
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static KeyChineseChessMainMenuActivity startMenu() {
		return Robolectric.buildActivity(KeyChineseChessMainMenuActivity.class).setup().get();
	}

	/** The activity that the last click of from started, created as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Main menu, level screen, then the game screen of the highest unlocked level, with coins saved beforehand. */
	static KeyChineseChessActivity openGame(int coins, int level) throws Exception {
		writeUserDat(Integer.toString(coins), Integer.toString(level), "5", "5", "1", "1");
		context().getSharedPreferences("girlchess", Context.MODE_PRIVATE).edit().putBoolean("girlchess", false).commit();
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.gameStartButton));
		KeyChineseChessSingleGameActivity levels = next(menu, KeyChineseChessSingleGameActivity.class);
		click(levels.findViewById(LevelScreenTest.BUTTONS[level - 1]));
		return next(levels, KeyChineseChessActivity.class);
	}

	static void click(View view) {
		assertTrue(view.performClick());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the board view at the grid point of row and column, as the view places it. */
	static void tap(int row, int col) {
		KeyChineseChessView view = KeyChineseChessActivity.chessView;
		float x = (KeyChineseChessView.boardOffsetX + col * KeyChineseChessView.cellSize) * KeyChineseChessView.screenWidth / 360f;
		float y = (KeyChineseChessView.boardOffsetY + row * KeyChineseChessView.cellSize) * KeyChineseChessView.screenHeight / 600f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Moves a red piece by two taps, then waits for black's reply to reach the board. */
	static void play(int fromRow, int fromCol, int toRow, int toCol) throws InterruptedException {
		int before = KeyChineseChessView.moveHistory.size();
		tap(fromRow, fromCol);
		tap(toRow, toCol);
		awaitReply(before + 2);
	}

	/** Waits until black's reply is recorded and its message reaches the main looper, then runs it. */
	static void awaitReply(int moves) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while ((KeyChineseChessView.moveHistory.size() < moves || shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		idle();
	}

	/** Runs what the game's timers post until done holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
	}

	static boolean toastShown(String text) {
		return ShadowToast.showedCustomToast(text, android.R.id.text1);
	}

	/** Empties the board, then puts piece p at row r, column c for each triple r, c, p. */
	static void place(int... triples) {
		for (int[] row : KeyChineseChessView.board)
			java.util.Arrays.fill(row, 0);
		for (int i = 0; i < triples.length; i += 3)
			KeyChineseChessView.board[triples[i]][triples[i + 1]] = triples[i + 2];
	}
}
