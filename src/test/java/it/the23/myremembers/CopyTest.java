/*
 * Checks that the screens the SmartLogin notifications open put their value on the clipboard and
 * then open Home with the master password.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipData;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The screens that put a value handed to them on the clipboard. */
public class CopyTest extends AppTestBase {

	@Test
	public void copiapassCopiesThePasswordAndOpensHome() {
		Copiapass copy = start(Copiapass.class, "pass", "pw1", "MASTERPASS", MASTERPASS);
		assertEquals("pw1", clip());
		opensHome();
		assertTrue(copy.isFinishing());
	}

	@Test
	public void smartLoginsIdNotificationOpensCopiaidWhichCopiesTheIdAndOpensHome() throws Exception {
		click(RecordTest.load(web("Banca", "www.banca.it", "mario", "pw1"), "Banca"), R.id.button_salva_new);
		// Confirms the notice without ticking its box.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Takes the browser intent so that opensHome below sees the intent the notification's
		// screen starts.
		next(); // the browser

		Notification notification = notification(2);
		assertEquals("SmartLogin - ID", shadowOf(notification).getContentTitle());
		// Overwrites the id that smart login already copied, so the check below proves the
		// notification's screen copied it again.
		clipboard().setPrimaryClip(ClipData.newPlainText("", "altro"));
		open(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals("mario", clip());
		opensHome();
	}
}
