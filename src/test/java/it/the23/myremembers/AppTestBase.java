/*
 * Gives each test the app's Robolectric context and helpers that write the account, the record
 * list and the records into the app's private vRemember folder in the form the app reads. Other
 * helpers start screens, read the intents they started and drive their views. Records are
 * encrypted with MASTERPASS, so any screen given that extra can decrypt them. Started intents
 * queue in the shadow application and next() takes them one at a time, so each test checks them in
 * the order the app started them.
 */
package it.the23.myremembers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens and lays out its files as the app itself writes them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static final String MASTERPASS = "segreta";
	/**
	 * The order matches the values passed to card: number, date, csv, pin, iban.
	 */
	static final String[] CARD_FILES = { "n.txt", "data.txt", "csv.txt", "pin.txt", "iban.txt" };

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File root() {
		return new File(app().getFilesDir(), "vRemember");
	}

	static File system() {
		return new File(root(), "system");
	}

	/**
	 * One line per record: a two-digit type, 01 for a web login and 02 for a card, then the
	 * record's name, which is also its folder under system.
	 */
	static File recordname() {
		return new File(system(), "recordname.txt");
	}

	/**
	 * Appends rather than overwrites, so repeated calls build recordname line by line; each line
	 * ends in a newline.
	 */
	static void write(File file, String line) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file, true);
		writer.write(line + "\n");
		writer.close();
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * trim drops the newline that write put after the ciphertext.
	 */
	static String decrypt(File dir, String name) throws Exception {
		return AES.decrypt(MASTERPASS, read(new File(dir, name)).trim());
	}

	/** The account that newacc writes. */
	static void account() throws Exception {
		// These files get no trailing newline and replace any earlier ones, unlike the files that
		// write produces.
		new File(root(), "id").mkdirs();
		Files.write(new File(root(), "id/id.txt").toPath(), "mario".getBytes("UTF-8"));
		Files.write(new File(root(), "id/pass.txt").toPath(), AES.encrypt(MASTERPASS, MASTERPASS).getBytes("UTF-8"));
	}

	/** A web login as New saves it. */
	static File web(String name, String url, String id, String pass) throws Exception {
		File dir = new File(system(), name);
		write(recordname(), "01" + name);
		write(new File(dir, "url.txt"), url);
		write(new File(dir, "id.txt"), AES.encrypt(MASTERPASS, id));
		write(new File(dir, "pass.txt"), AES.encrypt(MASTERPASS, pass));
		return dir;
	}

	/** A credit card as Credito saves it: number, date, csv, pin, iban. */
	static File card(String name, String... values) throws Exception {
		File dir = new File(system(), name);
		write(recordname(), "02" + name);
		// values needs at least five entries; fewer throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < CARD_FILES.length; i++) {
			write(new File(dir, CARD_FILES[i]), AES.encrypt(MASTERPASS, values[i]));
		}
		return dir;
	}

	static <T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(app(), type);
		// extras come as key, value pairs; an odd count throws on the last key.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() takes the screen through create, start and resume, so its views are filled
		// before the test reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that an intent of the app names, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The intent must name its component; with none, getComponent is null and this throws.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next() {
		// Removes and returns the oldest started intent not yet taken, or null when none is left.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The next screen started must be of this type. */
	static Intent opens(Class<?> type) {
		Intent intent = next();
		assertNotNull("nothing was started, expected " + type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The next screen started must be Home, with the master password. */
	static void opensHome() {
		assertEquals(MASTERPASS, opens(Home.class).getStringExtra("MASTERPASS"));
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static ClipboardManager clipboard() {
		return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	static String clip() {
		return clipboard().getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** The notification the app posted under this id. */
	static Notification notification(int id) {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}
}
