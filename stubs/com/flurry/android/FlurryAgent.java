/*
 * Stand-in for the Flurry analytics SDK, which is not served with these calls: it sends nothing
 * and writes each call to android.util.Log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.i(TAG, "logEvent " + eventId);
	}
}
