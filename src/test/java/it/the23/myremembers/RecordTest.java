package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Viewing, using and editing a saved record. */
public class RecordTest extends AppTestBase {

	/**
	 * Starts LoadActivity with the same extras that a click on a Home row passes.
	 */
	static LoadActivity load(File dir, String name) {
		return start(LoadActivity.class, "recordfolder", dir.getAbsolutePath(), "name", name, "MASTERPASS", MASTERPASS);
	}

	@Test
	public void aCardIsShownDecrypted() throws Exception {
		File visa = card("Visa", "4111", "12/30", "123", "9999", "IT60X");
		LoadCredito screen = start(LoadCredito.class, "recordfolder", visa.getAbsolutePath(), "name", "Visa",
				"MASTERPASS", MASTERPASS);
		assertEquals("Visa", text(screen, R.id.label_descrizione));
		assertEquals("4111", text(screen, R.id.ncarta));
		assertEquals("12/30", text(screen, R.id.data));
		assertEquals("123", text(screen, R.id.csv));
		assertEquals("9999", text(screen, R.id.pin));
		assertEquals("IT60X", text(screen, R.id.iban));
	}

	@Test
	public void aWebLoginIsShownDecryptedAndCopied() throws Exception {
		LoadActivity screen = load(web("Banca", "www.banca.it", "mario", "pw1"), "Banca");
		assertEquals("Banca", text(screen, R.id.label_descrizione));
		// The url is shown as stored, while the id and the password come back decrypted.
		assertEquals("www.banca.it", text(screen, R.id.textURL));
		assertEquals("mario", text(screen, R.id.textNomeUtente));
		assertEquals("pw1", text(screen, R.id.textPassword));

		click(screen, R.id.buttonCopiaId);
		assertEquals("mario", clip());
		click(screen, R.id.buttonCopiaPass);
		assertEquals("pw1", clip());
	}

	@Test
	public void smartLoginNotifiesThePasswordCopiesTheIdAndOpensTheSite() throws Exception {
		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		click(load(banca, "Banca"), R.id.button_salva_new);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Avviso", shadowOf(notice).getTitle());
		((CheckBox) notice.findViewById(R.id.skip)).setChecked(true);
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run pending work so the notification, the clipboard and the browser
		// intent are in place.
		ShadowLooper.idleMainLooper();

		Notification notification = notification(1);
		Intent copy = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Copiapass.class.getName(), copy.getComponent().getClassName());
		assertEquals("pw1", copy.getStringExtra("pass"));
		assertEquals(MASTERPASS, copy.getStringExtra("MASTERPASS"));
		assertEquals("mario", clip());
		Intent browser = next();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.banca.it", browser.getDataString());

		// the box was ticked: the notice is not shown again
		click(load(banca, "Banca"), R.id.button_salva_new);
		// The latest dialog is still the first one, even though a fresh LoadActivity was started.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("http://www.banca.it", next().getDataString());
	}

	@Test
	public void anEditSavesIdAndPasswordEncryptedAndCancelGoesBack() throws Exception {
		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		click(load(banca, "Banca"), R.id.buttonModifica);
		ModificaActivity edit = open(opens(ModificaActivity.class));
		assertEquals("Banca", text(edit, R.id.label_descrizione));
		assertEquals("mario", text(edit, R.id.textNomeUtente));
		assertEquals("pw1", text(edit, R.id.textPassword));
		assertEquals("www.banca.it", text(edit, R.id.textURL));

		type(edit, R.id.textNomeUtente, "luigi");
		type(edit, R.id.textPassword, "pw2");
		type(edit, R.id.textURL, "www.nuova.it");
		click(edit, R.id.button_salva_new);
		assertEquals("luigi", decrypt(banca, "id.txt"));
		assertEquals("pw2", decrypt(banca, "pass.txt"));
		// The url file is replaced, not appended to, and keeps its trailing newline.
		assertEquals("www.nuova.it\n", read(new File(banca, "url.txt")));
		opensHome();

		// On this screen buttonModifica leaves the edit and reopens LoadActivity on the same
		// record.
		click(edit, R.id.buttonModifica);
		Intent back = opens(LoadActivity.class);
		assertEquals(banca.getAbsolutePath(), back.getStringExtra("recordfolder"));
		assertEquals("Banca", back.getStringExtra("name"));
		assertEquals(MASTERPASS, back.getStringExtra("MASTERPASS"));
	}
}
