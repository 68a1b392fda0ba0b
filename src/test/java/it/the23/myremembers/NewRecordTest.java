/*
 * Creates records through New and Credito and checks the files they write under vRemember/system.
 * New first asks for a record type: choice 0 keeps the web form on New, and choice 1 opens
 * Credito. A save appends a typed line to recordname and names the folder after the description
 * with colons and spaces removed. It writes the url as plain text and every other value encrypted
 * with the master password, then opens Home.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a web login or a credit card from Home's new button. */
public class NewRecordTest extends AppTestBase {

	static New newRecord(int choice) {
		root().mkdirs();
		New form = start(New.class, "MASTERPASS", MASTERPASS);
		AlertDialog kind = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(kind.isShowing());
		assertEquals("Scegli il tipo di dati", shadowOf(kind).getTitle());
		shadowOf(kind).clickOnItem(choice);
		return form;
	}

	static void fill(Activity form, String name, String url, String id, String pass) {
		type(form, R.id.text_descrizione, name);
		type(form, R.id.text_url_new, url);
		type(form, R.id.text_id_new, id);
		type(form, R.id.text_password, pass);
	}

	@Test
	public void homesNewButtonSavesAWebLogin() throws Exception {
		click(start(Home.class, "MASTERPASS", MASTERPASS), R.id.button_salva_new);
		assertEquals(MASTERPASS, opens(New.class).getStringExtra("MASTERPASS"));
		New form = newRecord(0);
		// Choosing a web login starts no other screen.
		assertNull(next());
		fill(form, "My: Bank", "www.bank.it", "mario rossi", "pw 1");
		click(form, R.id.button_salva_new);

		// The description "My: Bank" is saved as MyBank.
		File dir = new File(system(), "MyBank");
		assertEquals("01MyBank\n", read(recordname()));
		assertEquals("www.bank.it\n", read(new File(dir, "url.txt")));
		// Spaces inside the id and the password are kept; only the name loses them.
		assertEquals("mario rossi", decrypt(dir, "id.txt"));
		assertEquals("pw 1", decrypt(dir, "pass.txt"));
		opensHome();
	}

	@Test
	public void anEmptyFieldOrAUsedNameIsRefused() throws Exception {
		web("MyBank", "www.bank.it", "mario", "pw1");
		New form = newRecord(0);
		// An empty password alone is enough to refuse the save.
		fill(form, "Posta", "www.posta.it", "luigi", "");
		click(form, R.id.button_salva_new);
		assertEquals("Uno o più campi sono vuoti , si prega di riempirli !", ShadowToast.getTextOfLatestToast());

		// "My Bank" reduces to the existing MyBank, so it counts as a duplicate.
		fill(form, "My Bank", "www.other.it", "luigi", "pw2");
		click(form, R.id.button_salva_new);
		assertEquals("Un Record con lo stesso nome esiste gia modificare il campo Descrizione per salvare",
				ShadowToast.getTextOfLatestToast());
		// Neither refusal changed recordname or the existing record's url, and neither started a
		// screen.
		assertEquals("01MyBank\n", read(recordname()));
		assertEquals("www.bank.it\n", read(new File(system(), "MyBank/url.txt")));
		assertNull(next());
	}

	@Test
	public void theCardChoiceSavesACreditCard() throws Exception {
		newRecord(1);
		Credito card = open(opens(Credito.class));
		// The fields take the name, number, date, csv, pin and iban in that order, the last five
		// matching CARD_FILES.
		type(card, R.id.EditText01, "Vi:sa");
		type(card, R.id.EditText04, "4111");
		type(card, R.id.EditText03, "12/30");
		type(card, R.id.EditText02, "123");
		type(card, R.id.EditText05, "9999");
		type(card, R.id.ncarta, "IT60X");
		click(card, R.id.button_salva_new);

		File dir = new File(system(), "Visa");
		assertEquals("02Visa\n", read(recordname()));
		String[] values = { "4111", "12/30", "123", "9999", "IT60X" };
		opensHome();
		// a second save under the same name is refused and the card stays readable
		click(card, R.id.button_salva_new);
		assertEquals("Un Record con lo stesso nome esiste gia modificare il campo Descrizione per salvare",
				ShadowToast.getTextOfLatestToast());
		assertNull(next());
		assertEquals("02Visa\n", read(recordname()));
		// The refused save left every card file decrypting to its first value.
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], decrypt(dir, CARD_FILES[i]));
		}
	}
}
