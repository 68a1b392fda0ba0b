/*
 * Drives MainActivity, the launcher screen, through the account it reads from vRemember/id. With
 * no account it opens newacc, whose save writes id.txt in plain text and pass.txt as the master
 * password encrypted under itself, then returns to MainActivity. With an account, the typed
 * password leads to MobActivity, which gets it as the MASTERPASS extra. Spaces are dropped from
 * the password both when it is saved and when it is typed at log in.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** First run, log in and leaving the app, from the launcher. */
public class AccessTest extends AppTestBase {

	@Test
	public void firstRunCreatesTheAccountAndReturnsToLogin() throws Exception {
		start(MainActivity.class);
		Activity newAccount = open(opens(newacc.class));
		type(newAccount, R.id.ncarta, "mario");
		type(newAccount, R.id.data, "seg reta");
		click(newAccount, R.id.button_salva_new);
		opens(MainActivity.class);
		// saved twice: the second save replaces the first
		click(newAccount, R.id.button_salva_new);

		// id.txt holds the name alone, with no newline, even after two saves.
		assertEquals("mario", read(new File(root(), "id/id.txt")));
		String pass = read(new File(root(), "id/pass.txt"));
		assertFalse(pass.contains(MASTERPASS));
		assertEquals(MASTERPASS, AES.decrypt(MASTERPASS, pass));
		MainActivity login = open(opens(MainActivity.class));
		// spaces don't count, as at log in
		type(login, R.id.textURL, "seg reta");
		click(login, R.id.button_salva_new);
		// The password typed as "seg reta" reaches MobActivity as MASTERPASS, with its space gone.
		assertEquals(MASTERPASS, opens(MobActivity.class).getStringExtra("MASTERPASS"));
	}

	@Test
	public void theRightPasswordLogsIn() throws Exception {
		account();
		MainActivity login = start(MainActivity.class);
		assertEquals("mario", text(login, R.id.label_url));
		type(login, R.id.textURL, MASTERPASS);
		click(login, R.id.button_salva_new);

		assertEquals(MASTERPASS, opens(MobActivity.class).getStringExtra("MASTERPASS"));
	}

	@Test
	public void aWrongOrEmptyPasswordOrNoAccountIsRefused() throws Exception {
		// back from the account screen, before any account is saved
		MainActivity login = start(MainActivity.class);
		// Without an account MainActivity opens newacc as soon as it starts; taking that intent
		// here keeps it from passing for the result of the click.
		opens(newacc.class);
		click(login, R.id.button_salva_new);
		assertEquals("Password Errata", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		account();
		for (String pass : new String[] { "sbagliata", "" }) {
			type(login, R.id.textURL, pass);
			click(login, R.id.button_salva_new);
			assertEquals("Password Errata", ShadowToast.getTextOfLatestToast());
			assertNull(next());
		}
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		account();
		MainActivity login = start(MainActivity.class);
		// The first back only warns; the second one finishes the screen.
		login.onBackPressed();
		assertEquals("Premere di nuovo per uscire", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		login.onBackPressed();
		assertTrue(login.isFinishing());
	}
}
