/*
 * Checks that AES.encrypt gives one line with no whitespace that the same master password
 * decrypts, and that other keys either decrypt to different text or make decrypt throw, as a
 * failed padding check does.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AESTest extends AppTestBase {

	@Test
	public void onlyTheRightKeyGivesBackTheText() throws Exception {
		String secret = AES.encrypt(MASTERPASS, "testo segreto");
		assertTrue(secret.matches("\\S+"));
		assertEquals("testo segreto", AES.decrypt(MASTERPASS, secret));
		for (String key : new String[] { "Segreta", "" }) {
			try {
				assertNotEquals("testo segreto", AES.decrypt(key, secret));
			} catch (Exception refused) {
				// a wrong key may also be refused outright
			}
		}
	}
}
