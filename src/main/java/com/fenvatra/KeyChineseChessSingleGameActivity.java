/*
 * Shows ten level buttons whose images and click behaviour depend on the highest level kept in
 * Shared.store. onCreate sets the layout and calls initDegreeButtons, which caches that level in
 * maxLevel and styles each button. onClick then either stores the chosen level in GameState.level
 * and opens KeyChineseChessActivity, or, for a level still locked, calls showUnlockPayment. The
 * activity also registers itself in GameState.singleGameActivity.
 */
package com.fenvatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.bx.pay.a_2;
import com.fenvatra.board.GameState;
import com.fenvatra.board.Shared;
import com.selvobex.xiang.R;

public class KeyChineseChessSingleGameActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Only degree1Button is private; all ten button fields are filled by initDegreeButtons.
	 */
	private ImageButton degree1Button = null;
	ImageButton degree2Button = null;
	ImageButton degree3Button = null;
	ImageButton degree4Button = null;
	ImageButton degree5Button = null;
	ImageButton degree6Button = null;
	ImageButton degree7Button = null;
	ImageButton degree8Button = null;
	ImageButton degree9Button = null;
	ImageButton degree10Button = null;
	/**
	 * Highest unlocked level as read in initDegreeButtons; level n is open when maxLevel is at
	 * least n, so with the default 1 only level 1 plays. onClick reads this cached copy, not
	 * Shared.store, so it stays as it was until initDegreeButtons runs again.
	 */
	int maxLevel = 1;
	Handler handler = new PassLevelHandler(this);
	
	/**
	 * Looks the button up again on each call and sets the pass or nopass image. The click listener
	 * is attached in both cases, so a locked button still reaches onClick, which sends it to
	 * showUnlockPayment. The methods for levels 3 to 10 below follow the same pattern.
	 */
	private void updateDegree2Button(boolean isPass) {
		degree2Button = (ImageButton) this.findViewById(R.id.degree_2);
		if (isPass) {
			degree2Button
					.setBackgroundResource(R.drawable.pass_2);
		} else {
			degree2Button
					.setBackgroundResource(R.drawable.nopass_2);
		}
		degree2Button.setOnClickListener(this);
	}

	/**
	 * Reached from onClick whenever the tapped level is above the unlocked range; the outcome goes
	 * to a PurchaseResultListener holding this activity.
	 */
	private void showUnlockPayment() {
		a_2 loader = new a_2(this);
		loader.a("0002", new PurchaseResultListener(this));
	}
	
	private void updateDegree3Button(boolean isPass) {
		degree3Button = (ImageButton) this.findViewById(R.id.degree_3);
		if (isPass) {
			degree3Button
					.setBackgroundResource(R.drawable.pass_3);
		} else {
			degree3Button
					.setBackgroundResource(R.drawable.nopass_3);
		}
		degree3Button.setOnClickListener(this);
	}
	private void updateDegree4Button(boolean isPass) {
		degree4Button = (ImageButton) this.findViewById(R.id.degree_4);
		if (isPass) {
			degree4Button
					.setBackgroundResource(R.drawable.pass_4);
		} else {
			degree4Button
					.setBackgroundResource(R.drawable.nopass_4);
		}
		degree4Button.setOnClickListener(this);
	}
	
	private void updateDegree5Button(boolean isPass) {
		degree5Button = (ImageButton) this.findViewById(R.id.degree_5);
		if (isPass) {
			degree5Button
					.setBackgroundResource(R.drawable.pass_5);
		} else {
			degree5Button
					.setBackgroundResource(R.drawable.nopass_5);
		}
		degree5Button.setOnClickListener(this);
	}
	
	private void updateDegree6Button(boolean isPass) {
		degree6Button = (ImageButton) this.findViewById(R.id.degree_6);
		if (isPass) {
			degree6Button
					.setBackgroundResource(R.drawable.pass_6);
		} else {
			degree6Button
					.setBackgroundResource(R.drawable.nopass_6);
		}
		degree6Button.setOnClickListener(this);
	}
	
	private void updateDegree7Button(boolean isPass) {
		degree7Button = (ImageButton) this.findViewById(R.id.degree_7);
		if (isPass) {
			degree7Button
					.setBackgroundResource(R.drawable.pass_7);
		} else {
			degree7Button
					.setBackgroundResource(R.drawable.nopass_7);
		}
		degree7Button.setOnClickListener(this);
	}
	
	private void updateDegree8Button(boolean isPass) {
		degree8Button = (ImageButton) this.findViewById(R.id.degree_8);
		if (isPass) {
			degree8Button
					.setBackgroundResource(R.drawable.pass_8);
		} else {
			degree8Button
					.setBackgroundResource(R.drawable.nopass_8);
		}
		degree8Button.setOnClickListener(this);
	}
	
	private void updateDegree9Button(boolean isPass) {
		degree9Button = (ImageButton) this.findViewById(R.id.degree_9);
		if (isPass) {
			degree9Button
					.setBackgroundResource(R.drawable.pass_9);
		} else {
			degree9Button
					.setBackgroundResource(R.drawable.nopass_9);
		}
		degree9Button.setOnClickListener(this);
	}
	
	private void updateDegree10Button(boolean isPass) {
		degree10Button = (ImageButton) this.findViewById(R.id.degree_10);
		if (isPass) {
			degree10Button
					.setBackgroundResource(R.drawable.pass_10);
		} else {
			degree10Button
					.setBackgroundResource(R.drawable.nopass_10);
		}
		degree10Button.setOnClickListener(this);
	}
	
	/**
	 * Must run after setContentView, because each findViewById here would otherwise return null
	 * and the setBackgroundResource calls would throw. Level 1 is always drawn as passed and is
	 * the only button given a ButtonAlphaTouchListener.
	 */
	public final void initDegreeButtons() {
		maxLevel = Shared.store.getLevel();
		degree1Button = (ImageButton) this.findViewById(R.id.degree_1);
		degree1Button.setBackgroundResource(R.drawable.pass_1);
		degree1Button.setOnClickListener(this);
		degree1Button.setOnTouchListener(new ButtonAlphaTouchListener(this));
		// Each test is maxLevel > n-1 for level n: with maxLevel 3, levels 2 and 3 get pass images
		// and levels 4 to 10 get nopass images.
		if (maxLevel > 1) {
			updateDegree2Button(true);
		} else {
			updateDegree2Button(false);
		}
		if (maxLevel > 2) {
			updateDegree3Button(true);
		} else {
			updateDegree3Button(false);
		}
		if (maxLevel > 3) {
			updateDegree4Button(true);
		} else {
			updateDegree4Button(false);
		}
		if (maxLevel > 4) {
			updateDegree5Button(true);
		} else {
			updateDegree5Button(false);
		}
		if (maxLevel > 5) {
			updateDegree6Button(true);
		} else {
			updateDegree6Button(false);
		}
		if (maxLevel > 6) {
			updateDegree7Button(true);
		} else {
			updateDegree7Button(false);
		}
		if (maxLevel > 7) {
			updateDegree8Button(true);
		} else {
			updateDegree8Button(false);
		}
		if (maxLevel > 8) {
			updateDegree9Button(true);
		} else {
			updateDegree9Button(false);
		}
		if (maxLevel > 9) {
			updateDegree10Button(true);
		} else {
			updateDegree10Button(false);
		}
	}

	// 监听
	@Override
	public void onClick(View v) {
		// The level reaches KeyChineseChessActivity through GameState.level, not through intent
		// extras, so it is set before startActivity. Level 1 needs no check; the tests below
		// repeat the thresholds used in initDegreeButtons.
		switch (v.getId()) {
		case R.id.degree_1:
			Intent degree1Intent = new Intent(this,
					KeyChineseChessActivity.class);
			GameState.level = 1;
			startActivity(degree1Intent);
			break;
		case R.id.degree_2:
			// With maxLevel 1, tapping level 2 fails this test and calls showUnlockPayment instead
			// of opening the game.
			if (maxLevel > 1) {
				Intent degree2Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 2;
				startActivity(degree2Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_3:
			if (maxLevel > 2) {
				Intent degree3Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 3;
				startActivity(degree3Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_4:
			if (maxLevel > 3) {
				Intent degree4Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 4;
				startActivity(degree4Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_5:
			if (maxLevel > 4) {
				Intent degree5Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 5;
				startActivity(degree5Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_6:
			if (maxLevel > 5) {
				Intent degree6Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 6;
				startActivity(degree6Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_7:
			if (maxLevel > 6) {
				Intent degree7Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 7;
				startActivity(degree7Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_8:
			if (maxLevel > 7) {
				Intent degree8Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 8;
				startActivity(degree8Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_9:
			if (maxLevel > 8) {
				Intent degree9Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 9;
				startActivity(degree9Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		case R.id.degree_10:
			if (maxLevel > 9) {
				Intent degree10Intent = new Intent(this,
						KeyChineseChessActivity.class);
				GameState.level = 10;
				startActivity(degree10Intent);
			} else {
				this.showUnlockPayment();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_singlegame_menu);
		
		// Each new instance reloads the unlocked level from Shared.store here.
		initDegreeButtons();
		GameState.singleGameActivity = this;
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Pause and resume are each forwarded to com.umeng.a.a_2 after the superclass call.
        com.umeng.a.a_2.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(this);
    }
}
