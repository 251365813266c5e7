/*
 * Handles Google Cloud Messaging callbacks. onMessage turns each push into a notification that
 * opens MainActivity when tapped, carrying any "url" extra along, and then briefly wakes the
 * screen. onRegistered keeps the registration token in Constants.TOKEN and in private shared
 * preferences. It posts a TokenEvent on the default EventBus only when the token differs from the
 * stored one. onError only logs, and onUnregistered does nothing.
 */
package com.sytato.game;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onError(Context context, String errorId) {
		Log.e("Registration", "Got an error!");
		Log.e("Registration", context.toString() + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("onMessage", context.toString() + " " + intent.toString());

		// The push's "url" extra is passed on under the name "target_url". NEW_TASK is needed
		// because the activity is started from a service context.
		Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.hasExtra("url")) {
			String url = intent.getStringExtra("url");
			myIntent.putExtra("target_url", url);
		}

		// Defaults to empty text so the notification still shows when the push has no "message"
		// extra.
		String message = "";
		if (intent.hasExtra("message")) {
			message = intent.getStringExtra("message");
		}

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		int icon = R.drawable.ic_launcher;
		// On Lollipop and later a separate small_icon is used for the status bar. Older versions
		// use the launcher icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			icon = R.drawable.small_icon;
		}
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				this).setAutoCancel(true).setSmallIcon(icon)
				.setContentTitle(Constants.NOTIFICATION_TITLE)
				.setContentText(message).setContentIntent(contentIntent)
				.setDefaults(android.app.Notification.DEFAULT_SOUND);

		// Lollipop-only styling: the accent colour is parsed from Constants.COLOR_NOTI_CIRCLE, and
		// the launcher icon is shown as the large icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder.setColor(Color.parseColor(Constants.COLOR_NOTI_CIRCLE));
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			builder.setLargeIcon(bm);
		}

		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is always R.string.app_name, so each new push replaces the previous notification
		// instead of stacking.
		manager.notify(R.string.app_name, builder.getNotification());

		// ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on as the notification
		// arrives.
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		@SuppressWarnings("deprecation")
		final PowerManager.WakeLock wakeLock = pm
				.newWakeLock(PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
		wakeLock.acquire();

		// Release the lock
		Timer timer = new Timer();
		// After 5000 ms the task releases the wake lock and cancels the timer, so the timer's
		// background thread ends too.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				wakeLock.release();
				timer.cancel();
			}
		};
		timer.schedule(task, 5000);
	}

	@Override
	protected void onRegistered(Context context, String token) {
		Log.i("Registration", "Just registered!");
		Log.i("Registration", context.toString() + token);

		Constants.TOKEN = token;

		SharedPreferences prefs = getSharedPreferences(
				"sytato.custom.app.game", Context.MODE_PRIVATE);
		// Subscribers are notified only when the token changes, so re-registering with the same
		// token posts no event.
		if (!token.equals(prefs.getString("token", ""))) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("token", token);
			// commit writes synchronously, so the new token is already saved before the event is
			// posted.
			editor.commit();

			EventBus.getDefault().post(new TokenEvent());
		}

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {

	}

}
