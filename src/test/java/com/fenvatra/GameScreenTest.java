/*
 * Drives the game screen end to end under Robolectric, from a level opened with a set number of
 * coins through moves, paid help, results and closing. Taps go through the base class helpers.
 * Black's replies come from the real search and are awaited. Timers run by idling the main looper,
 * and coins, level and settings are read back from the shared store, user.dat and the level
 * screen.
 */
package com.fenvatra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;

public class GameScreenTest extends GameTestBase {
	/**
	 * Starting board with row 0 as black's back rank: black pieces are 1 to 7 and red pieces 8 to
	 * 14, e.g. the kings 1 and 8 in column 4.
	 */
	static final int[][] OPENING = {
		{ 2, 3, 6, 5, 1, 5, 6, 3, 2 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 4, 0, 0, 0, 0, 0, 4, 0 },
		{ 7, 0, 7, 0, 7, 0, 7, 0, 7 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 14, 0, 14, 0, 14, 0, 14, 0, 14 }, { 0, 11, 0, 0, 0, 0, 0, 11, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
		{ 9, 10, 13, 12, 8, 12, 13, 10, 9 } };

	static int score(KeyChineseChessActivity game) {
		// The score field shows the coin count, as openGame(17, 3) reading back 17 shows.
		return Integer.parseInt(((TextView) game.findViewById(R.id.score)).getText().toString());
	}

	static void start(KeyChineseChessActivity game) {
		click(game.findViewById(R.id.gameStart));
	}

	static PopupWindow popup() {
		// The latest PopupWindow shown, used for the give-chess and settings popups.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View dialogButton(int id) {
		// Looks the id up in the latest dialog's decor view, the give-up and exit confirmations
		// here.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
	}

	static boolean shown(int id) {
		return GameState.activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void openingALevelShowsItsImagesCoinsAndTheOpening() throws Exception {
		KeyChineseChessActivity game = openGame(17, 3);
		Object title = ((ImageView) game.findViewById(R.id.leftTitle)).getDrawable();
		assertEquals(R.drawable.left_title2, shadowOf((BitmapDrawable) title).getCreatedFromResId());
		Bitmap panel = ((BitmapDrawable) ((ImageView) game.findViewById(R.id.levelpanel)).getDrawable()).getBitmap();
		// The panel bitmap is made from another bitmap decoded from levelpanel3, so its resource
		// is found two shadows deep.
		assertEquals(R.drawable.levelpanel3, shadowOf(shadowOf(panel).getCreatedFromBitmap()).getCreatedFromResId());
		assertEquals(17, score(game));
		assertArrayEquals(OPENING, KeyChineseChessView.board);
		assertTrue(game.findViewById(R.id.gameStart).isShown());
	}

	static CheckBox tick(int id) {
		// performClick toggles the box, so ticking the same box twice clears it again.
		CheckBox box = popup().getContentView().findViewById(id);
		box.performClick();
		return box;
	}

	@Test
	public void giveChessTakesTheCostsAndRemovesThePieces() throws Exception {
		KeyChineseChessActivity game = openGame(30, 1);
		click(game.findViewById(R.id.givechess));
		for (int id : new int[] { R.id.checkbox_soldier, R.id.checkbox_official, R.id.checkbox_elephant, R.id.checkbox_horse, R.id.checkbox_cannon, R.id.checkbox_vehicle })
			tick(id);
		click(popup().getContentView().findViewById(R.id.button_ok));
		// One box of each kind costs 21 coins together, 30 leaving 9, and the score shows the new
		// count.
		assertEquals(9, Shared.store.getCoins());
		assertEquals(9, score(game));
		assertFalse(popup().isShowing());
		// Each tick removes one black piece: the soldier at 3,2, the official at 0,3, the elephant
		// at 0,2, the horse at 0,1, the cannon at 2,1 and the vehicle at 0,0.
		for (int[] square : new int[][] { { 3, 2 }, { 0, 3 }, { 0, 2 }, { 0, 1 }, { 2, 1 }, { 0, 0 } })
			assertEquals(0, KeyChineseChessView.board[square[0]][square[1]]);
	}

	@Test
	public void giveChessWithTooFewCoinsGoesToBillingAndChangesNothing() throws Exception {
		KeyChineseChessActivity game = openGame(4, 1);
		click(game.findViewById(R.id.givechess));
		tick(R.id.checkbox_cannon);
		click(popup().getContentView().findViewById(R.id.button_ok));
		// The payment answer is set to fail in the base class, so with only 4 coins the cannon
		// goes to payment, this toast shows, and nothing changes.
		assertEquals("Payment 0001: fail", ShadowToast.getTextOfLatestToast());
		assertEquals(4, Shared.store.getCoins());
		assertArrayEquals(OPENING, KeyChineseChessView.board);
	}

	@Test
	public void giveChessCancelClearsTheTicksAndIsRefusedAfterTheStart() throws Exception {
		KeyChineseChessActivity game = openGame(30, 1);
		click(game.findViewById(R.id.givechess));
		tick(R.id.checkbox_horse);
		click(popup().getContentView().findViewById(R.id.button_error));
		assertFalse(popup().isShowing());
		click(game.findViewById(R.id.givechess));
		// Cancelling clears the ticks, so the reopened popup starts empty and confirming with
		// nothing ticked costs nothing.
		assertFalse(((CheckBox) popup().getContentView().findViewById(R.id.checkbox_horse)).isChecked());
		click(popup().getContentView().findViewById(R.id.button_ok));
		assertEquals(30, Shared.store.getCoins());
		assertArrayEquals(OPENING, KeyChineseChessView.board);

		start(game);
		click(game.findViewById(R.id.givechess));
		// After the start, the same button only shows the already-started toast.
		assertTrue(toastShown("游戏已开始"));
	}

	@Test
	public void onlyTheStartLetsThePlayerMove() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		tap(9, 0);
		tap(8, 0);
		assertArrayEquals(OPENING, KeyChineseChessView.board);
		start(game);
		assertFalse(game.findViewById(R.id.gameStart).isShown());
		assertTrue(GameState.playerCanMove);
		// The red rook 9 steps from row 9 to row 8 in column 0, and its record is the first in
		// moveHistory.
		play(9, 0, 8, 0);
		assertEquals(9, KeyChineseChessView.moveHistory.get(0).piece);
		assertEquals(8, KeyChineseChessView.moveHistory.get(0).to.x);
	}

	@Test
	public void tappingARedPieceShowsItsTargetsAndAMoveGetsBlacksReply() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		tap(9, 1);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		KeyChineseChessActivity.chessView.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// The ring around the horse, then a dot on each of its two targets.
		assertEquals(3, drawn.getCirclePaintHistoryCount());
		// Grid points map to pixels as offset plus index times cellSize, scaled by screen size
		// over 360 by 600, as tap does.
		float sx = KeyChineseChessView.screenWidth / 360f, sy = KeyChineseChessView.screenHeight / 600f;
		for (int i = 1; i <= 2; i++) {
			// The horse 10 at row 9, column 1 reaches row 7 at columns 0 and 2.
			assertEquals((KeyChineseChessView.boardOffsetY + 7 * KeyChineseChessView.cellSize) * sy, drawn.getDrawnCircle(i).centerY, 0.01);
			assertEquals((KeyChineseChessView.boardOffsetX + (i == 1 ? 0 : 2) * KeyChineseChessView.cellSize) * sx, drawn.getDrawnCircle(i).centerX, 0.01);
		}

		// An illegal target leaves the board as it was.
		tap(5, 5);
		assertArrayEquals(OPENING, KeyChineseChessView.board);

		// The cannon takes the horse over its screen; black replies on the board.
		play(7, 1, 0, 1);
		assertEquals(11, KeyChineseChessView.moveHistory.get(0).piece);
		assertEquals(3, KeyChineseChessView.moveHistory.get(0).captured);
		assertEquals(0, KeyChineseChessView.board[7][1]);
		KeyChineseChessView view = KeyChineseChessActivity.chessView;
		// Two records, red's capture and black's reply; the reply stands on its target, its start
		// square is empty, and red may move again.
		assertEquals(2, KeyChineseChessView.moveHistory.size());
		assertTrue(view.aiMove.piece >= 1 && view.aiMove.piece <= 7);
		assertEquals(view.aiMove.piece, KeyChineseChessView.board[view.aiMove.to.x][view.aiMove.to.y]);
		assertEquals(0, KeyChineseChessView.board[view.aiMove.from.x][view.aiMove.from.y]);
		assertTrue(GameState.playerCanMove);
	}

	@Test
	public void aMoveThatGivesCheckShowsTheCheckMark() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		// The red rook moving from 5,0 to 0,0 checks the black king at 0,4 along row 0, whose
		// columns 1 to 3 are empty.
		place(0, 4, 1, 3, 8, 7, 9, 3, 8, 5, 0, 9);
		tap(5, 0);
		tap(0, 0);
		assertTrue(shown(R.id.killKing));
		awaitReply(2);
		// A timer takes the mark down after black's reply, so posted work runs until it goes.
		waitFor(() -> !shown(R.id.killKing));
		assertFalse(shown(R.id.killKing));
	}

	@Test
	public void takingTheBlackKingWinsCoinsUnlocksTheNextLevelAndCloses() throws Exception {
		KeyChineseChessActivity game = openGame(5, 3);
		start(game);
		// The red rook at 5,4 faces the black king at 0,4 up an empty column 4.
		place(0, 4, 1, 9, 3, 8, 5, 4, 9);
		tap(5, 4);
		tap(0, 4);
		assertTrue(shown(R.id.redLive));
		// The win adds 3 coins here, 5 to 8, and unlocks level 4, saved as user.dat's second line
		// and shown as pass_4 on the level screen.
		assertEquals(8, Shared.store.getCoins());
		assertEquals(4, Shared.store.getLevel());
		assertEquals("4", Files.readAllLines(context().getFileStreamPath("user.dat").toPath()).get(1));
		View fourth = GameState.singleGameActivity.findViewById(R.id.degree_4);
		assertEquals(R.drawable.pass_4, shadowOf(fourth.getBackground()).getCreatedFromResId());
		assertFalse(game.isFinishing());
		// The screen closes on a delay, not at once.
		waitFor(game::isFinishing);
		assertTrue(game.isFinishing());
	}

	@Test
	public void blackTakingTheRedKingLosesAndCloses() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		// Moving the red rook from 5,0 to 5,1 leaves the black rook at 2,3 a clear column 3 down
		// to the red king at 9,3.
		place(0, 4, 1, 2, 3, 2, 9, 3, 8, 5, 0, 9);
		play(5, 0, 5, 1);
		assertEquals(2, KeyChineseChessView.board[9][3]);
		assertTrue(shown(R.id.blackLive));
		assertFalse(GameState.playerCanMove);
		waitFor(game::isFinishing);
		assertTrue(game.isFinishing());
	}

	@Test
	public void takingTheLastAttackerWithNoneLeftIsADraw() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		// The red elephant 13 takes black's only attacker, the 7 at 7,4, leaving two kings and an
		// elephant; the draw mark shows and red may not move.
		place(0, 4, 1, 7, 4, 7, 9, 3, 8, 9, 2, 13);
		tap(9, 2);
		tap(7, 4);
		assertTrue(shown(R.id.allLive));
		assertFalse(GameState.playerCanMove);
	}

	@Test
	public void undoCostsACoinAndPutsBackBothMoves() throws Exception {
		KeyChineseChessActivity game = openGame(1, 1);
		start(game);
		// The horse goes 9,1 to 7,2; one undo then takes back both red's move and black's reply
		// for 1 coin.
		play(9, 1, 7, 2);
		click(game.findViewById(R.id.forgive));
		assertEquals(0, Shared.store.getCoins());
		assertEquals(0, score(game));
		assertArrayEquals(OPENING, KeyChineseChessView.board);

		play(9, 1, 7, 2);
		// A row-by-row copy of the board after the second move; with 0 coins the undo payment
		// fails, and the board must still match it.
		int[][] after = new int[10][];
		for (int r = 0; r < 10; r++)
			after[r] = KeyChineseChessView.board[r].clone();
		click(game.findViewById(R.id.forgive));
		assertEquals("Payment 0001: fail", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(after, KeyChineseChessView.board);
	}

	@Test
	public void giveUpTakesTwoCoinsAndCloses() throws Exception {
		KeyChineseChessActivity game = openGame(5, 1);
		start(game);
		click(game.findViewById(R.id.giveup));
		click(dialogButton(R.id.exitdialog_button_ok));
		// Giving up costs 2 coins, 5 leaving 3, closes the screen and clears started.
		assertEquals(3, Shared.store.getCoins());
		assertTrue(game.isFinishing());
		assertFalse(GameState.started);

		// The next game: giving chess works again, and with fewer than two coins giving up takes all.
		game = Robolectric.buildActivity(KeyChineseChessActivity.class, new Intent()).setup().get();
		// Because started was cleared, giving chess opens again; the soldier costs 1 coin, 3 to 2.
		click(game.findViewById(R.id.givechess));
		tick(R.id.checkbox_soldier);
		click(popup().getContentView().findViewById(R.id.button_ok));
		assertEquals(2, Shared.store.getCoins());
		assertEquals(0, KeyChineseChessView.board[3][2]);
		Shared.store.getWallet().setCoins(1);
		start(game);
		click(game.findViewById(R.id.giveup));
		click(dialogButton(R.id.exitdialog_button_ok));
		assertEquals(0, Shared.store.getCoins());
	}

	@Test
	public void giveUpCancelKeepsTheGame() throws Exception {
		KeyChineseChessActivity game = openGame(5, 1);
		start(game);
		click(game.findViewById(R.id.giveup));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel only dismisses the dialog; the game goes on, started stays set and the 5 coins
		// stay.
		click(dialogButton(R.id.exitdialog_button_cancle));
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		assertTrue(GameState.started);
		assertEquals(5, Shared.store.getCoins());
	}

	@Test
	public void exitClosesBeforeTheStartAndIsRefusedAfter() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		click(game.findViewById(R.id.exit));
		click(dialogButton(R.id.exitdialog_button_ok));
		assertTrue(game.isFinishing());

		// Made again, as on a configuration change: the old screen's idle reminder ends with it.
		ActivityController<KeyChineseChessActivity> screen = Robolectric.buildActivity(KeyChineseChessActivity.class, new Intent()).setup();
		Thread reminder = (Thread) field(screen.get(), "idleTimer");
		screen.recreate();
		// Waits up to 5 seconds for the old screen's reminder thread to end after recreate.
		reminder.join(5000);
		assertFalse(reminder.isAlive());
		game = screen.get();
		start(game);
		click(game.findViewById(R.id.exit));
		// After the start, exit shows the already-started toast and the screen stays open.
		assertTrue(toastShown("游戏已开始"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void settingsPopupShowsAndWritesTheSettings() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		// These are set after openGame loaded both flags as 1 and both volumes as 5, so the popup
		// must show the current values.
		Shared.settings.setSoundOn(false);
		Shared.settings.setSoundVolume(3);
		click(game.findViewById(R.id.setting));
		View content = popup().getContentView();
		CheckBox music = content.findViewById(R.id.checkbox_music_degree);
		CheckBox effects = content.findViewById(R.id.checkbox_single_degree);
		SeekBar musicBar = content.findViewById(R.id.seekbar_Music);
		SeekBar effectBar = content.findViewById(R.id.seekbar_Single);
		assertTrue(music.isChecked());
		assertFalse(effects.isChecked());
		assertEquals(5, musicBar.getProgress());
		assertEquals(3, effectBar.getProgress());

		// Music volume 5 reaches the player as 0.5, the volume over 10; music off sets it to 0,
		// and turning it back on restores 0.5.
		MediaPlayer player = MainMenuTest.backgroundMusic();
		music.performClick();
		assertFalse(Shared.settings.isMusicOn());
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		music.performClick();
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.001);
		effects.performClick();
		assertTrue(Shared.settings.isSoundOn());
		musicBar.setProgress(8);
		assertEquals(8, Shared.settings.getMusicVolume());
		assertEquals(0.8f, shadowOf(player).getLeftVolume(), 0.001);
		// A progress of 10 is held to 9 in the settings, and the effect bar leaves the music
		// volume at 8.
		effectBar.setProgress(10);
		assertEquals(9, Shared.settings.getSoundVolume());
		assertEquals(8, Shared.settings.getMusicVolume());
	}

	@Test
	public void theLevelTitleOpensTheRewardScreenWhereAStrokeErases() throws Exception {
		KeyChineseChessActivity game = openGame(0, 3);
		click(game.findViewById(R.id.leftTitle));
		RemoveClothActivity reward = next(game, RemoveClothActivity.class);
		View cloth = ((ViewGroup) reward.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.c1, shadowOf(cloth.getBackground()).getCreatedFromResId());

		long now = SystemClock.uptimeMillis();
		cloth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0));
		cloth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 100, 0));
		cloth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 100, 0));
		// The stroke is drawn on the cloth's own canvas as one path with a zero-alpha paint and a
		// transfer mode, starting at x 50, so it erases along the way.
		ShadowCanvas canvas = shadowOf((Canvas) field(cloth, "clothCanvas"));
		assertEquals(1, canvas.getPathPaintHistoryCount());
		assertEquals(0, canvas.getDrawnPathPaint(0).getAlpha());
		assertNotNull(canvas.getDrawnPathPaint(0).getXfermode());
		assertEquals(50f, shadowOf(canvas.getDrawnPath(0)).getPoints().get(0).getX(), 0);
		assertTrue(((MediaPlayer) field(reward, "mediaPlayer")).isPlaying());
	}

	static Object field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones; otherwise it throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void theIdleReminderShowsTheTiredToast() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		// Message 2 on the screen's handler brings up the reminder; idling runs it and shows the
		// toast.
		game.uiHandler.sendEmptyMessage(2);
		idle();
		assertTrue(toastShown("累了吧，点击左上角美女放松下"));
	}

	@Test
	public void afterRepeatedChecksTheNextSearchAvoidsTheHintMove() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		// Black king 0,4 and rook 0,0 face the red king 9,3, the red rook 5,0 and a red soldier 14
		// at 6,8; the hint below is the rook's capture at 5,0.
		place(0, 4, 1, 0, 0, 2, 9, 3, 8, 5, 0, 9, 6, 8, 14);
		KeyChineseChessView view = KeyChineseChessActivity.chessView;
		// Black's checks and red's replies as the game records them, repeating a position.
		for (int i = 0; i < 6; i++)
			view.history.history.add(new int[10][9]);
		view.hintMove.from.x = 0;
		view.hintMove.from.y = 0;
		view.hintMove.to.x = 5;
		view.hintMove.to.y = 0;
		int before = KeyChineseChessView.moveHistory.size();
		tap(6, 8);
		tap(5, 8);
		// Read right after red's move, index 0 holds the newest record, ahead of the six added
		// above.
		int[][] recorded = (int[][]) view.history.history.get(0);
		awaitReply(before + 2);
		// With the hint avoided, the rook at 5,0 is not taken, and the flag is cleared after the
		// search.
		assertEquals(9, KeyChineseChessView.board[5][0]);
		assertNotEquals(5, view.aiMove.to.x);
		assertFalse(view.avoidHintMove);
		// The position is recorded as it stood, before black's reply
		assertEquals(view.aiMove.piece, recorded[view.aiMove.from.x][view.aiMove.from.y]);
	}

	@Test
	public void blacksCheckIsRecordedAsTheBoardStood() throws Exception {
		KeyChineseChessActivity game = openGame(0, 1);
		start(game);
		// Black king 0,3, soldier 3,0 and rook 2 at 5,4 face the red king 9,4 and the red rook
		// 5,8.
		place(0, 3, 1, 3, 0, 7, 5, 4, 2, 9, 4, 8, 5, 8, 9);
		KeyChineseChessView view = KeyChineseChessActivity.chessView;
		// aiMove is set to a reply already on the board, 4,4 to 5,4, so message 0 only runs what
		// follows black's move.
		view.aiMove.from.x = 4;
		view.aiMove.from.y = 4;
		view.aiMove.to.x = 5;
		view.aiMove.to.y = 4;
		view.aiHandler.sendEmptyMessage(0);
		idle();
		// The rook at 5,4 faces the red king up column 4, so the check mark shows and the position
		// is recorded.
		assertTrue(shown(R.id.killKing));
		int[][] recorded = (int[][]) view.history.history.get(0);
		play(5, 8, 5, 4);
		assertEquals(9, KeyChineseChessView.board[5][4]);
		// The record keeps 2 at 5,4 after red's rook takes there, so it is a copy, not the live
		// board.
		assertEquals(2, recorded[5][4]);
	}
}
