// Stand-in for the GCM client library and push service: hands a fresh registration id to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

	public static void register(Context context, String... senderIds) {
		// Unlike the library, which asks Google's GCM service, this stub starts the app's service
		// directly.
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", senderIds[0] + ":" + UUID.randomUUID()));
	}
}
