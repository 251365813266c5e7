/*
 * Robolectric tests that drive the app through the helpers in Launch. They cover launching with
 * registration, which stores the token, the logging of registration errors, push messages that
 * become notifications whose tap opens the carried URL, and a fixed expected value from
 * SecurityUtils.generateToken. Each intent goes straight to GCMIntentService, so every check reads
 * back preferences, logs, notifications or started activities.
 */
package com.sytato.game;

import static com.sytato.game.Launch.*;
import static org.junit.Assert.*;

import android.app.Notification;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Counts the TokenEvent posts that arrive while this instance is registered on the default
	 * EventBus.
	 */
	int events;

	public void onEvent(TokenEvent event) {
		events++;
	}

	@Test
	public void openRegistersAndStoresNewToken() {
		EventBus.getDefault().register(this);
		openAndRegister();
		handle(new Intent().putExtra("registration_id", "b"));
		EventBus.getDefault().unregister(this);
		assertEquals("b", token());
		assertEquals("b", Constants.TOKEN);
		// The test expects one event for each registration, first the id delivered at launch and
		// then the replacement "b".
		assertEquals(2, events);
	}

	@Test
	public void registrationErrorIsLogged() {
		handle(new Intent().putExtra("error", "E1"));
		// Index 1 means the error line must be the second log entry under the Registration tag.
		assertTrue(ShadowLog.getLogsForTag("Registration").get(1).msg.endsWith("E1"));
	}

	@Test
	public void messageNotifiesAndOpensUrl() throws Exception {
		handle(push().putExtra("message", "m").putExtra("url", "http://p/"));
		Notification n = notification();
		assertEquals(Constants.NOTIFICATION_TITLE + "m", "" + n.extras.get("android.title") + n.extras.get("android.text"));
		assertEquals(0xFFD3D3D3, n.color);
		assertEquals(R.drawable.small_icon, n.getSmallIcon().getResId());
		assertNotNull(n.getLargeIcon());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals("http://p/", open(tap(n)));
		// A push with neither message nor url must still notify, with empty text, and tapping it
		// must open MainActivity without a target_url extra.
		handle(push());
		Intent plain = tap(notification());
		assertEquals("", notification().extras.get("android.text"));
		assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
		assertFalse(plain.hasExtra("target_url"));
	}

	@Test
	public void tokenIsMd5OfCompanyCallAndSalt() {
		assertEquals("0fa7394366d2c03eaef7dbb2a47eb066", SecurityUtils.generateToken("game", "info"));
	}
}
