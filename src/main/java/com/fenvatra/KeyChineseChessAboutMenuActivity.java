/*
 * Shows the about menu layout, and after the superclass calls it passes the activity to
 * com.umeng.a.a_2's a on pause and to its b on resume.
 */
package com.fenvatra;

import android.app.Activity;
import android.os.Bundle;

import com.selvobex.xiang.R;

public class KeyChineseChessAboutMenuActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key_about_menu);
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
