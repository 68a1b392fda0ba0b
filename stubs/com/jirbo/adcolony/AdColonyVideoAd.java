// Stand-in for the AdColony ad service, which is not rebuilt here: show() plays nothing and
// reports the attempt finished to its listener.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
	private AdColonyAdListener listener;

	// No zone serves an ad here, so the zone is not kept.
	public AdColonyVideoAd(String zone) {
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
