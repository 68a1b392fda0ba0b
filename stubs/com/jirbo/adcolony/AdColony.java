// Stand-in for the AdColony ad service, which is not rebuilt here: no ad is ever available or served.
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	// No ad ever becomes available, so the listener is never told of a change.
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}
}
