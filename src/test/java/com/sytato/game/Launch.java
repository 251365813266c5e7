/*
 * Shared Robolectric helpers that act as the device. They launch MainActivity, run
 * GCMIntentService on a given intent, and read back the stored token, the first posted
 * notification and the activity that a notification tap starts. The start test runs one full path:
 * launch and registration, a push built from the message and url system properties, then a tap. It
 * prints the token, the notification title and text, and the loaded URL.
 */
package com.sytato.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

// The README's start.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String open(Intent intent) {
		ViewGroup content = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(android.R.id.content);
		// Child 0 of the content view is the WebView that MainActivity set as its content.
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	static void openAndRegister() {
		open(app().getPackageManager().getLaunchIntentForPackage("com.sytato.game"));
		// MainActivity's register call queues a GCMIntentService start with a registration intent,
		// and running that service here delivers the id.
		handle(shadowOf(app()).getNextStartedService());
	}

	static Intent push() {
		return new Intent("com.google.android.c2dm.intent.RECEIVE");
	}

	static void handle(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		// The service's work and any callbacks it posts run on loopers, so idling every looper
		// finishes them before the caller checks any results.
		for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
	}

	static String token() {
		return app().getSharedPreferences("sytato.custom.app.game", 0).getString("token", null);
	}

	static Notification notification() {
		return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
	}

	static Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		openAndRegister();
		handle(push().putExtra("message", System.getProperty("message")).putExtra("url", System.getProperty("url")));
		Notification n = notification();
		System.out.println("token: " + token()
				+ "\ntitle: " + n.extras.get("android.title") + "\ntext: " + n.extras.get("android.text")
				+ "\nurl: " + open(tap(n)));
	}
}
