/*
 * Shows one saved login record (user name, password and URL read from files in the record folder
 * given by the caller) and offers actions on it. onCreate reads the extras, decrypts id.txt and
 * pass.txt with MASTERPASS, and wires the buttons. SmartLogin goes through avviso, which may show
 * a notice dialog, and then buttonnext. buttonnext posts two notifications whose taps open
 * Copiapass and Copiaid1, copies the user name to the clipboard and opens the URL in the browser.
 * The home, edit and back actions start another screen, pass MASTERPASS on and finish this one.
 */
package it.the23.myremembers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LoadActivity extends Activity {
	/**
	 * recordfolder, name and MASTERPASS come from the launching intent; pass and id are only
	 * filled when buttonnext takes a snapshot of the fields.
	 */
	String recordfolder = "", name = "", MASTERPASS = "", pass="", id="";
	EditText txtid, txtpass, txturl;
	NotificationManager mNotificationManager;
	/**
	 * Id 1 is the password notification and id 2 the user name notification; MainActivity also
	 * cancels id 1 when back is first pressed.
	 */
	private static final int SIMPLE_NOTIFICATION_ID = 1;
	private static final int SIMPLE_NOTIFICATION_ID2 = 2;
	/**
	 * The preference stores "checked" or "NOT checked" from the dialog checkbox, and avviso reads
	 * it to decide whether the dialog is skipped.
	 */
	private static final String MY_PREFERENCES = "MyPref";
	private static final String TEXT_DATA_KEY = "textData";
	public CheckBox dontShowAgain;



	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_load);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titolo);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"MYRIADAB.TTF");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "myr.TTF");
		// The caller must put extras on the intent; with none, getExtras returns null and the next
		// line throws NullPointerException.
		Bundle extras = getIntent().getExtras();
		recordfolder = extras.getString("recordfolder");
		name = extras.getString("name");
		MASTERPASS = extras.getString("MASTERPASS");
		TextView txtname = (TextView) findViewById(R.id.label_descrizione);
		txtname.setText(name);
		txtname.setTypeface(font);
		Button copiaid = (Button) findViewById(R.id.buttonCopiaId);
		Button copiapass = (Button) findViewById(R.id.buttonCopiaPass);
		Button smartb = (Button) findViewById(R.id.button_salva_new);
		Button bhome = (Button) findViewById(R.id.buttonHome);
		bhome.setBackgroundResource(R.drawable.tastohome_load);
		smartb.setBackgroundResource(R.drawable.bsmart);
		txtid = (EditText) findViewById(R.id.textNomeUtente);
		txtid.setTypeface(font1);
		txtpass = (EditText) findViewById(R.id.textPassword);
		txtpass.setTypeface(font1);
		txturl = (EditText) findViewById(R.id.textURL);
		txturl.setTypeface(font1);
		TextView labelid = (TextView) findViewById(R.id.label_nomeutente);
		TextView labelurl = (TextView) findViewById(R.id.label_url);
		TextView labelpass = (TextView) findViewById(R.id.textViewtipo);

		labelid.setTypeface(font);
		labelurl.setTypeface(font);
		labelpass.setTypeface(font);

		// Not clickable and not focusable, so the three fields only display data; values are
		// changed through ModificaActivity.
		txtid.setClickable(false);
		txtid.setFocusable(false);
		txtpass.setClickable(false);
		txtpass.setFocusable(false);
		txturl.setClickable(false);
		txturl.setFocusable(false);

		setTitle(name);
		System.out.println("Folder" + recordfolder);

		// Each record folder holds id.txt and pass.txt encrypted with MASTERPASS and url.txt as
		// plain text.
		final File fileid = new File(recordfolder + "/id.txt");
		final File filepass = new File(recordfolder + "/pass.txt");
		final File fileurl = new File(recordfolder + "/url.txt");

		// Goes back to Home with MASTERPASS and finishes, so this screen is not left on the back
		// stack.
		bhome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoadActivity.this, Home.class);
				intent.putExtra("MASTERPASS", MASTERPASS);
				// ritorna spostamento alla schermata iniziale dopo fine azione
				startActivity(intent);
				LoadActivity.this.finish();

			}
		});
		// Copio ID negli appunti al click di copiaid
		copiaid.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Below Honeycomb (API 11) only android.text.ClipboardManager exists; from API 11
				// the android.content version is used; both take plain text through setText.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(txtid.getText().toString());
				} else {
					android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cm.setText(txtid.getText().toString());
				}
				Toast.makeText(
						LoadActivity.this.getApplicationContext(),
						"Nome utente copiato negli appunti", Toast.LENGTH_SHORT)
						.show();
			}
		});
		// Copiup Password negli appunti al click su copiapass
		copiapass.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Same API split as the user name copy, applied to the decrypted password text.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(txtpass.getText().toString());
				} else {
					android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cm.setText(txtpass.getText().toString());
				}
				Toast.makeText(
						LoadActivity.this.getApplicationContext(),
						"Password copiata negli appunti", Toast.LENGTH_SHORT)
						.show();

			}
		});

		// Modifica elementi seleziionati al click di modifica
		Button bmodifica = (Button) findViewById(R.id.buttonModifica);
		// immagine custom bmodifica
		bmodifica.setBackgroundResource(R.drawable.bmodifica);
		// Hands the three file paths, folder, name and key to ModificaActivity, then finishes this
		// screen.
		bmodifica.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(LoadActivity.this,
						ModificaActivity.class);
				intent.putExtra("fileid", fileid.toString());
				intent.putExtra("filepass", filepass.toString());
				intent.putExtra("fileurl", fileurl.toString());
				intent.putExtra("MASTERPASS", MASTERPASS);
				intent.putExtra("recordfolder", recordfolder);
				intent.putExtra("name", name);
				// ritorna spostamento alla schermata iniziale dopo fine azione
				startActivity(intent);
				LoadActivity.this.finish();

			}
		});
		// Verifico esistenza file e copio valore nel campo
		boolean exists = fileid.exists();
		if (!exists) {
			System.out.println("Non esiste : " + exists);
		} else {
			System.out.println("Esiste : " + exists);
			try {
				String decript = AES.decrypt(MASTERPASS, leggi(fileid));
				txtid.setText(decript);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// Verifico esistenza file e copio valore nel campo
		boolean exists1 = fileurl.exists();
		if (!exists1) {
			System.out.println("Non esiste : " + exists1);
		} else {
			System.out.println("Esiste : " + exists1);
			txturl.setText(leggi(fileurl));
		}
		// Verifico esistenza file e copio valore nel campo
		boolean exists2 = filepass.exists();
		if (!exists2) {
			System.out.println("Non esiste : " + exists2);
		} else {
			System.out.println("Esiste : " + exists2);
			try {
				String decript = AES.decrypt(MASTERPASS, leggi(filepass));
				txtpass.setText(decript);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		// Fetched here so that buttonnext, reached only through the SmartLogin button, can post
		// and cancel notifications.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		smartb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				avviso();
				
				

			}
		});

	}

	/**
	 * Runs the SmartLogin steps in order: posts the password and user name notifications, copies
	 * the user name to the clipboard, opens the URL and finishes. It reads the current text of the
	 * fields, so later edits are not reflected in notifications already posted.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void buttonnext(){
		System.out.println("continuo con button");
		pass = txtpass.getText().toString();
		id = txtid.getText().toString();
		// Clears any earlier password notification before a new one is posted under the same id 1.
		mNotificationManager.cancel(SIMPLE_NOTIFICATION_ID);
		notificapass(pass);
		notificaID(id);
		// Copio ID negli appunti -
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(txtid.getText().toString());
			System.out.println("Primostack");
		} else {
			android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cm.setText(txtid.getText().toString());
		}
		Toast.makeText(getApplicationContext(),
				"Nome utente copiat negli appunti", Toast.LENGTH_SHORT).show();

		// Copio e incollo URL nel browser Internet senza premere su GO
		String url = txturl.getText().toString();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse((url.contains("://") ? "" : "http://") + url));
		startActivity(browserIntent);
		// Finishes this screen after handing off to the browser; the notifications stay for
		// copying the data later.
		finish();
		
	}
	
	/**
	 * Either shows a notice dialog whose "Vai" button saves the checkbox state and calls
	 * buttonnext, or calls buttonnext at once when the saved state is "checked". The dialog needs
	 * the custom layout with the skip checkbox.
	 */
	public void avviso(){

		
		final AlertDialog.Builder adb = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		LayoutInflater adbInflater = LayoutInflater.from(LoadActivity.this);
        View checkboxLayout = adbInflater.inflate(R.layout.checkbox, null);
        // Stored in a field because the button listener reads the checkbox state when it is
        // clicked, not when the dialog is built.
        dontShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip);
        adb.setView(checkboxLayout);
        adb.setTitle("Avviso");
        adb.setMessage(Html.fromHtml("Premendo il tasto 'SmartLogin',  copi il < Nome Utente > negli appunti .'Potrai incollarlo nella pagina che il tuo Browser Internet aprirà. Per copiare e quindi incollare la < Password > ti basterà aprire il centro notifiche e cliccare su < SmartLogin PASSWORD> "));
        // commit writes the choice synchronously before buttonnext runs; an unchecked box stores
        // "NOT checked", so the dialog keeps appearing.
        adb.setPositiveButton("Vai", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                        String checkBoxResult = "NOT checked";
                        if (dontShowAgain.isChecked())
                                checkBoxResult = "checked";
                        SharedPreferences settings =getSharedPreferences(MY_PREFERENCES,  MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(TEXT_DATA_KEY, checkBoxResult);
                        editor.commit();
                        System.out.println("Ciao");
                        buttonnext();
           }
      });
        // With no saved key the default "No Preferences!" is returned, which is not "checked", so
        // the first use always shows the dialog; the match ignores case.
        SharedPreferences settings1 = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        String skipMessage = settings1.getString(TEXT_DATA_KEY, "No Preferences!");       
        if (!skipMessage.equalsIgnoreCase("checked")){
        	
        	
        	
                adb.show();
                       
        }
        else{
                System.out.println("Checked");
                buttonnext();
        }
				
			 
	}
	
	
	/**
	 * Posts notification id 1; tapping it starts Copiapass with the password and MASTERPASS as
	 * extras.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void notificapass(String pass) {

		// prepare intent which copiah
		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
		notificationBuilder.setContentTitle("SmartLogin - PASSWORD");
		notificationBuilder.setContentText("Clicca qui per copiare la Password ");

		notificationBuilder
				.setTicker("SmartLogIn - MyRemebers");
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder
				.setSmallIcon(R.drawable.creep_1);
		// The password travels as plain text in an extra of the notification intent.
		Intent notificationIntent = new Intent(getApplicationContext(), Copiapass.class);
		notificationIntent.putExtra("pass", pass);
		notificationIntent.putExtra("MASTERPASS", MASTERPASS);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_UPDATE_CURRENT swaps in the new extras if a PendingIntent for the same
				// target already exists, so a tap delivers the latest password; request code 0 is
				// shared with notificaID, but the different target classes keep the two apart.
				PendingIntent pendingNotificationIntent = PendingIntent
						.getActivity(this.getApplicationContext(), 0,
								notificationIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(pendingNotificationIntent);
				// Sound, vibration and lights use the device defaults; vibration needs the VIBRATE
				// permission.
				notificationBuilder.setDefaults(Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS); // must
																			// requires
																			// VIBRATE
																			// permission
				// publish the notification
				mNotificationManager.notify(SIMPLE_NOTIFICATION_ID,
						notificationBuilder.build());
	}
	
	
	
	/**
	 * Posts notification id 2; tapping it starts Copiaid1 with the user name and MASTERPASS.
	 * Unlike the password notification, it sets no sound or vibration defaults.
	 */
	private void notificaID(String id) {

		// prepare intent which copiah
		final NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this);
		notificationBuilder2.setContentTitle("SmartLogin - ID");
		notificationBuilder2.setContentText("Clicca qui per copiare i tuoi dati ");

		notificationBuilder2
				.setTicker("SmartLogIN - vRemebers");
		notificationBuilder2.setWhen(System.currentTimeMillis());
		notificationBuilder2
				.setSmallIcon(R.drawable.creep_1);
		Intent notificationIntent2 = new Intent(getApplicationContext(), Copiaid1.class);
		notificationIntent2.putExtra("id", id);
		notificationIntent2.putExtra("MASTERPASS", MASTERPASS);
				notificationIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				PendingIntent pendingNotificationIntent2 = PendingIntent
						.getActivity(this.getApplicationContext(), 0,
								notificationIntent2,
								PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder2.setContentIntent(pendingNotificationIntent2);
				// publish the notification
				mNotificationManager.notify(SIMPLE_NOTIFICATION_ID2,
						notificationBuilder2.build());
	}


	// Legge file.txt
	public String leggi(File file) {
		// Returns the file's lines joined with no separator, e.g. "ab" and "cd" become "abcd";
		// returns null when the path is not a regular file or reading throws IOException.
		String testo = null;

		try {
			if (file.isFile()) {
				BufferedReader input = new BufferedReader(new FileReader(file));
				StringBuffer buffer = new StringBuffer();
				String text;

				// readLine drops the line breaks, so multi-line content becomes one string.
				while ((text = input.readLine()) != null) {
					buffer.append(text);
				}
				input.close();
				testo = buffer.toString();

				System.out.println(buffer.toString());
			}
		} catch (IOException e) {
			// Gestito l'errore
		}
		return testo;
	}
	

	/**
	 * Back goes to Home with MASTERPASS instead of to the previous screen, and finishes this one.
	 */
	public void onBackPressed() {
		Intent in1 = new Intent(this, Home.class);
		in1.putExtra("MASTERPASS", MASTERPASS);
		startActivity(in1);
		finish();
	}

	/**
	 * Inflates R.menu.activity_load; returning true shows the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_load, menu);
		return true;
	}

}
