package it.the23.myremembers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

/**
 * Copia negli appunti l'id ricevuto nell'intent e riporta l'utente alla home
 * passando la masterpass.
 */
public class Copiaid1 extends Activity {
	private static final int SIMPLE_NOTIFICATION_ID1 = 1;

	NotificationManager mNotificationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_copiaid);
		// get service
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// gestisco l'intent ricevuto
		onNewIntent(getIntent());
	}

	@SuppressLint("NewApi")
	@Override
	public void onNewIntent(Intent intent) {
		// Ottengo i dati passati all'intent
		Bundle extras = intent.getExtras();
		// cerco le informazioni con "id" come chiave
		if (extras != null && extras.containsKey("id")) {
			// Recupero l'id del record
			String msg = extras.getString("id");
			// Recupero la masterpass
			String MASTERPASS = extras.getString("MASTERPASS");
			System.out.println(msg);
			// Richiamo il servizio per copiare l'id negli appunti
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(msg);
			// creiamo un messagio di conferma
			Toast.makeText(getApplicationContext(), "Id copiata negli appunti",
					Toast.LENGTH_SHORT).show();
			// Rindirizzamento alla home con inserimento della master pass
			Intent intenthome = new Intent(this, Home.class);
			intenthome.putExtra("MASTERPASS", MASTERPASS);
			startActivity(intenthome);
			// Sposta l'applicazione in background
			moveTaskToBack(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_copiaid, menu);
		return true;
	}
}
