/*
 * Checks MobActivity's skip button, which appears once six seconds have passed, and its video
 * button, which reaches Home when the ad attempt ends.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The ad screen between log in and Home. */
public class MobActivityTest extends AppTestBase {

	@Test
	public void skipShowsAfterSixSecondsAndOpensHome() {
		MobActivity ads = start(MobActivity.class, "MASTERPASS", MASTERPASS);
		View skip = ads.findViewById(R.id.button1);
		// At 5.9 seconds the button is still hidden; the next 100 ms bring the clock to 6 seconds
		// and make it visible.
		ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
		assertEquals(View.INVISIBLE, skip.getVisibility());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, skip.getVisibility());

		skip.performClick();
		opensHome();
		assertTrue(ads.isFinishing());
	}

	@Test
	public void theVideoOpensHomeOnceTheAdAttemptEnds() {
		MobActivity ads = start(MobActivity.class, "MASTERPASS", MASTERPASS);
		// AdColonyVideoAd.show() reports the attempt finished at once, so Home opens without
		// waiting.
		click(ads, R.id.show_video);
		opensHome();
	}
}
