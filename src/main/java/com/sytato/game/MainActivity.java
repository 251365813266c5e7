/*
 * Shows a full-screen WebView, loads the target_url extra only when the launching intent carries
 * one, then registers the device with GCM under the project id.
 */
package com.sytato.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		if (getIntent().hasExtra("target_url")) {
			webView.loadUrl(getIntent().getStringExtra("target_url"));
		}
		GCMRegistrar.register(this, Constants.PROJECT_ID);
	}
}
