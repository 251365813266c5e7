/*
 * Shared static app settings; most are fixed, but TOKEN and the context field are plain mutable
 * statics that other classes can write at runtime.
 */
package com.sytato.game;

import android.content.Context;

public class Constants {
	public static Context context;
	public static final String COMPANY = "game";
	public static final String PROJECT_ID = "YOUR_PROJECT_ID";
	/**
	 * GCMIntentService.onRegistered overwrites this with each registration token it receives.
	 */
	public static String TOKEN = "";
	public final static String NOTIFICATION_TITLE = "game inmobiliaria";
	public static final int DELAY_SPLASH = 5;
	public static String COLOR_NOTI_CIRCLE = "#D3D3D3";
}
