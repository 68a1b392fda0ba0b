/*
 * Starts each screen with the extras it reads and checks where its home, user and back controls
 * lead, and that its options menu is built. On Home, both the user button and back return to
 * MainActivity. On New, LoadActivity, LoadCredito and ModificaActivity, back leads to Home, and on
 * New the user button leads to MainActivity.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** Every screen's back, home and user buttons, and its options menu. */
public class NavigationTest extends AppTestBase {

	@Test
	public void theCardScreenOpensItsLayout() {
		Nuovo_Carta screen = start(Nuovo_Carta.class);
		// Nuovo_Carta is checked only for a content view with one root and for its menu.
		assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
		assertTrue(screen.onCreateOptionsMenu(new RoboMenu()));
	}

	@Test
	public void backHomeAndUserButtonsGoWhereTheCodeSays() throws Exception {
		String[] extras = { "MASTERPASS", MASTERPASS };
		Home home = start(Home.class, extras);
		click(home, R.id.buttonModifica);
		opens(MainActivity.class);
		home.onBackPressed();
		opens(MainActivity.class);

		// New is given an existing vRemember folder, as NewRecordTest does.
		root().mkdirs();
		New form = start(New.class, extras);
		click(form, R.id.buttonHome);
		opensHome();
		click(form, R.id.buttonModifica);
		opens(MainActivity.class);
		form.onBackPressed();
		opensHome();

		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		String[] record = { "recordfolder", banca.getAbsolutePath(), "name", "Banca", "MASTERPASS", MASTERPASS };
		LoadActivity load = start(LoadActivity.class, record);
		click(load, R.id.buttonHome);
		opensHome();
		load.onBackPressed();
		opensHome();

		// LoadCredito gets a web login's folder; only its back button is used here.
		start(LoadCredito.class, record).onBackPressed();
		opensHome();

		ModificaActivity edit = start(ModificaActivity.class, "fileid", banca + "/id.txt", "filepass",
				banca + "/pass.txt", "fileurl", banca + "/url.txt", "recordfolder", banca.getAbsolutePath(), "name",
				"Banca", "MASTERPASS", MASTERPASS);
		click(edit, R.id.buttonHome);
		opensHome();
		edit.onBackPressed();
		opensHome();
	}

	@Test
	public void everyScreensMenuInflates() throws Exception {
		account();
		File banca = web("Banca", "www.banca.it", "mario", "pw1");
		// One set of extras holding every key these tests pass to any of these screens, so each
		// screen finds the ones it reads.
		String[] record = { "recordfolder", banca.getAbsolutePath(), "name", "Banca", "MASTERPASS", MASTERPASS,
				"fileid", banca + "/id.txt", "filepass", banca + "/pass.txt", "fileurl", banca + "/url.txt" };
		Class<?>[] screens = { MainActivity.class, newacc.class, MobActivity.class, Home.class, New.class,
				Credito.class, LoadActivity.class, LoadCredito.class, ModificaActivity.class, Copiapass.class,
				Copiaid1.class };
		for (Class<?> type : screens) {
			Activity screen = start(type.asSubclass(Activity.class), record);
			// The screen's class name labels a failure.
			assertTrue(type.getSimpleName(), screen.onCreateOptionsMenu(new RoboMenu()));
		}
	}
}
