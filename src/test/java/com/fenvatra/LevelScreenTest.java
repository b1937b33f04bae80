/*
 * Robolectric tests for the level-select screen. Each test writes user.dat with the unlocked level
 * in its second field, opens the menu, taps start and takes the level screen that follows. Buttons
 * are then judged by the drawable resource their background came from, by their layout, and by
 * what a click starts or changes in GameState.level and Shared.store. The billing class's static
 * answer, set before a click, chooses whether an unlock is paid.
 */
package com.fenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LevelScreenTest extends GameTestBase {
	/**
	 * Slot i of each array belongs to level i + 1, so the three arrays must keep the same order.
	 */
	static final int[] BUTTONS = { R.id.degree_1, R.id.degree_2, R.id.degree_3, R.id.degree_4, R.id.degree_5, R.id.degree_6, R.id.degree_7, R.id.degree_8, R.id.degree_9, R.id.degree_10 };
	static final int[] PASSED = { R.drawable.pass_1, R.drawable.pass_2, R.drawable.pass_3, R.drawable.pass_4, R.drawable.pass_5, R.drawable.pass_6, R.drawable.pass_7, R.drawable.pass_8, R.drawable.pass_9, R.drawable.pass_10 };
	/**
	 * Slot 0 is 0 because level 1 is never expected locked here; the wallet raises a saved level
	 * of 0 to 1.
	 */
	static final int[] LOCKED = { 0, R.drawable.nopass_2, R.drawable.nopass_3, R.drawable.nopass_4, R.drawable.nopass_5, R.drawable.nopass_6, R.drawable.nopass_7, R.drawable.nopass_8, R.drawable.nopass_9, R.drawable.nopass_10 };

	static KeyChineseChessSingleGameActivity openLevels(String unlocked) throws Exception {
		// The fields are coins, unlocked level, music volume, effect volume, sound-on flag and
		// music-on flag, the order MainMenuTest reads back.
		writeUserDat("0", unlocked, "5", "5", "1", "1");
		KeyChineseChessMainMenuActivity menu = startMenu();
		click(menu.findViewById(R.id.gameStartButton));
		return next(menu, KeyChineseChessSingleGameActivity.class);
	}

	static int image(KeyChineseChessSingleGameActivity levels, int level) {
		View button = levels.findViewById(BUTTONS[level - 1]);
		// getCreatedFromResId gives the resource the background was inflated from, which is
		// compared with the PASSED and LOCKED entries.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	/** The laid-out button has its image's full height and lies within the content, or a ScrollView holds it. */
	static void assertSeenOrScrolledTo(KeyChineseChessSingleGameActivity levels, int level) {
		View button = levels.findViewById(BUTTONS[level - 1]);
		// A button squeezed below its image's intrinsic height fails here before its position is
		// checked.
		assertEquals("height of level " + level, button.getBackground().getIntrinsicHeight(), button.getHeight());
		ViewGroup content = levels.findViewById(android.R.id.content);
		// Any ScrollView between the button and the content means the user can scroll to it, so
		// the bounds check is skipped.
		for (View above = button; above != content; above = (View) above.getParent())
			if (above instanceof ScrollView)
				return;
		Rect place = new Rect();
		button.getDrawingRect(place);
		// This converts the button's rect into content coordinates; a button whose bottom lands at
		// 900 in content 800 high fails.
		content.offsetDescendantRectToMyCoords(button, place);
		assertTrue("level " + level + " within the content", place.top >= 0 && place.bottom <= content.getHeight());
	}

	@Test
	public void showsPassedUpToTheSavedLevelAndLockedAfter() throws Exception {
		KeyChineseChessSingleGameActivity levels = openLevels("4");
		for (int level = 1; level <= 10; level++) {
			// With saved level 4, levels 1 to 4 expect pass images and 5 to 10 the locked ones.
			assertEquals("level " + level, level <= 4 ? PASSED[level - 1] : LOCKED[level - 1], image(levels, level));
			assertSeenOrScrolledTo(levels, level);
		}
	}

	@Test
	public void unlockedLevelStartsTheGameAtThatLevel() throws Exception {
		KeyChineseChessSingleGameActivity levels = openLevels("4");
		click(levels.findViewById(R.id.degree_3));
		// Robolectric records the intent of the next started activity instead of starting it.
		assertEquals(KeyChineseChessActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, GameState.level);
	}

	@Test
	public void lockedLevelGoesToBillingWhichAnswersUnpaid() throws Exception {
		KeyChineseChessSingleGameActivity levels = openLevels("4");
		click(levels.findViewById(R.id.degree_6));
		// The locked level sends a billing request whose answer "fail" is both shown in the toast
		// and passed to the callback, so no game starts, the level stays 4 and level 5 stays
		// locked.
		assertEquals("Payment 0002: fail", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(levels).getNextStartedActivity());
		assertEquals(4, Shared.store.getLevel());
		assertEquals(R.drawable.nopass_5, image(levels, 5));
	}

	@Test
	public void paidUnlockOpensTheNextLevel() throws Exception {
		KeyChineseChessSingleGameActivity levels = openLevels("4");
		// answer is static, so it sets the result of every request made after it in this process.
		com.bx.pay.a_2.answer("success");
		// A paid unlock on level 8 raises the saved level by one, from 4 to 5, not to 8: level 5
		// shows passed and 6 stays locked.
		click(levels.findViewById(R.id.degree_8));
		assertEquals(5, Shared.store.getLevel());
		assertEquals(R.drawable.pass_5, image(levels, 5));
		assertEquals(R.drawable.nopass_6, image(levels, 6));
		click(levels.findViewById(R.id.degree_5));
		assertEquals(5, GameState.level);
	}
}
