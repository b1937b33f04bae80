/*
 * Shows one support button whose clicks call two static methods on com.umeng.fb.b_2, and forwards
 * pause and resume to com.umeng.a.a_2.
 */
package com.fenvatra;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.selvobex.xiang.R;
import com.umeng.fb.b_2;

public class KeyChineseChessSupportMenuActivity extends Activity implements
			View.OnClickListener {

		private ImageButton supportUsButton;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.key_support_menu);
			supportUsButton = (ImageButton) this.findViewById(R.id.support_us_btn);
			supportUsButton.setOnClickListener(this);
			supportUsButton.setOnTouchListener(new SupportYixiaTouchListener(this));
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.support_us_btn:
				b_2.b();
				b_2.a(this);
				break;
			default:
				break;
			}
		}

		/**
		 * Pause and resume are reported after the superclass calls, in the same way as the other
		 * menu activities.
		 */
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
