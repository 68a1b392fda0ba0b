/*
 * Builds records with AppTestBase, starts Home with the master password and checks its list and
 * its delete dialog. Rows follow the order of the lines in recordname. Each row's type prefix
 * decides which screen a click opens: 01 opens LoadActivity, 02 opens LoadCredito, both with the
 * record folder, the name and the master password. Deleting rewrites recordname without the chosen
 * lines and removes the chosen folders.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Home's list of records: rows, opening one by its type, deleting some. */
public class HomeTest extends AppTestBase {

	static ListView list(Home home) {
		return (ListView) home.findViewById(R.id.personListView);
	}

	static String row(ListView list, int position, int id) {
		// Passing no recycled view makes the adapter build the row itself, so the read does not
		// depend on the list having laid out its children.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsOneRowPerRecordWithNameAndUrl() throws Exception {
		web("Banca", "www.banca.it", "mario", "pw1");
		card("Visa", "4111", "12/30", "123", "9999", "IT60X");
		ListView list = list(start(Home.class, "MASTERPASS", MASTERPASS));

		assertEquals(2, list.getCount());
		assertEquals("Banca", row(list, 0, R.id.personName));
		// The second text of a web row holds its url.
		assertEquals("www.banca.it", row(list, 0, R.id.personSurname));
		assertEquals("Visa", row(list, 1, R.id.personName));
	}

	@Test
	public void aRowOpensTheScreenOfItsType() throws Exception {
		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		File visa = card("Visa", "4111", "12/30", "123", "9999", "IT60X");

		shadowOf(list(start(Home.class, "MASTERPASS", MASTERPASS))).performItemClick(0);
		Intent load = opens(LoadActivity.class);
		assertEquals(banca.getAbsolutePath(), load.getStringExtra("recordfolder"));
		assertEquals("Banca", load.getStringExtra("name"));
		assertEquals(MASTERPASS, load.getStringExtra("MASTERPASS"));

		shadowOf(list(start(Home.class, "MASTERPASS", MASTERPASS))).performItemClick(1);
		Intent credito = opens(LoadCredito.class);
		assertEquals(visa.getAbsolutePath(), credito.getStringExtra("recordfolder"));
		assertEquals("Visa", credito.getStringExtra("name"));
		assertEquals(MASTERPASS, credito.getStringExtra("MASTERPASS"));
	}

	@Test
	public void deleteRemovesTheChosenRecordsAndKeepsTheOthersTypes() throws Exception {
		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		File visa = card("Visa", "4111", "12/30", "123", "9999", "IT60X");
		web("Posta", "www.posta.it", "luigi", "pw2");
		card("Amex", "3782", "01/29", "456", "1111", "IT02Y");
		Home home = start(Home.class, "MASTERPASS", MASTERPASS);

		click(home, R.id.buttonHome);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog lists every record by its name, in recordname order, without the type prefix.
		assertArrayEquals(new CharSequence[] { "Banca", "Visa", "Posta", "Amex" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run any pending work before the files are checked.
		ShadowLooper.idleMainLooper();

		// The remaining lines keep their own prefixes, so Posta stays a web login and Amex stays a
		// card.
		assertEquals("01Posta\n02Amex\n", read(recordname()));
		assertFalse(banca.exists());
		assertFalse(visa.exists());
		opensHome();
		// Posta has moved to position 0 and still opens LoadActivity; Amex, now at position 1,
		// still opens LoadCredito.
		shadowOf(list(start(Home.class, "MASTERPASS", MASTERPASS))).performItemClick(0);
		opens(LoadActivity.class);
		shadowOf(list(start(Home.class, "MASTERPASS", MASTERPASS))).performItemClick(1);
		opens(LoadCredito.class);
	}
}
