package it.the23.myremembers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Menu;
import android.widget.Toast;

/**
 * Copia negli appunti la password ricevuta nell'intent e riporta l'utente
 * alla home passando la masterpass.
 */
@SuppressLint("NewApi")
public class Copiapass extends Activity {
	private static final int SIMPLE_NOTIFICATION_ID = 1;
	NotificationManager mNotificationManager;
	String msg = null;
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copaid);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(SIMPLE_NOTIFICATION_ID);
		onNewIntent(getIntent());

	}

	@Override
	public void onNewIntent(Intent intent) {
		// Ottengo i dati passati all'intent
		Bundle extras = intent.getExtras();
		// cerco le informazioni con "pass" come chiave
		if (extras != null && extras.containsKey("pass")) {
			// Recupero la password del record
			msg = extras.getString("pass");
			// Recupero la masterpass da passare alla home
			String MASTERPASS = extras.getString("MASTERPASS");
			// Metodo per la copia delle informazioni negli appunti del
			// dispositivo in base alla versione di Android
			if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				clipboard.setText(msg);
				System.out
						.println("Primostack");
			} else {
				android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				cm.setText(msg);
			}
			// creo un messaggio di conferma per l'utente
			Toast.makeText(getApplicationContext(),
					"Password copiata negli appunti", Toast.LENGTH_SHORT)
					.show();
			// Rindirizzo l'utente verso la pagina principale passando la
			// masterpass, necessaria per decifrare le informazioni
			Intent intenthome = new Intent(this, Home.class);
			intenthome.putExtra("MASTERPASS", MASTERPASS);
			startActivity(intenthome);
			// Sposta in background e termina l'attività
			moveTaskToBack(true);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_copaid, menu);
		return true;
	}

}
