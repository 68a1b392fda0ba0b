package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
	public void copiaidCopiesTheIdAndOpensHome() {
		start(Copiaid1.class, "id", "mario", "MASTERPASS", MASTERPASS);
		assertEquals("mario", clip());
		opensHome();
	}
}
