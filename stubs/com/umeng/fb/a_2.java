package com.umeng.fb;

/**
 * Stand-in for the Umeng feedback SDK: how a reply to the user's feedback is announced.
 */
public enum a_2 {
	NotificationBar
}
