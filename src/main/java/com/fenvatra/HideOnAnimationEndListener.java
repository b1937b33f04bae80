/*
 * Hides the activity's shared static move image once an animation finishes, using GONE so it stops
 * taking layout space; the start and repeat callbacks do nothing.
 */
package com.fenvatra;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {

	HideOnAnimationEndListener() {
	}

	public final void onAnimationEnd(Animation animation) {
		KeyChineseChessActivity.moveImage.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

}
