/*
 * Collects a description, URL, user id and password, saves them as a new record on disk and
 * returns to Home. On save all four fields must be non-empty and no folder of that name may exist.
 * The record's name line is appended to recordname.txt, and url.txt, pass.txt and id.txt are
 * written into its folder. On open a data-type chooser appears; its credit card choice opens
 * Credito with the same password.
 */
package it.the23.myremembers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Creates a record as a folder under <filesDir>/vRemember/system. The folder is named after the
 * description with its spaces removed, and its colons, which Home reads as separators.
 */
public class New extends Activity {

	/**
	 * Dialog ids for showDialog; MESSAGE_DIALOG_START builds no dialog, and only CONFIRM_DIALOG is
	 * shown, at the end of onCreate.
	 */
	private static final int MESSAGE_DIALOG_START = 0;
	private static final int CONFIRM_DIALOG = 1;
	String MASTERPASS;
	File rootfolder = null;
	/**
	 * Parent of every record folder; it is made with mkdir on each save, which creates only the
	 * last level, so vRemember must already exist.
	 */
	File sysfolder = null;
	String vfolder = null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titolo);
		setTitle("Nuovo Archivio");

		
		try {
			//creazione root e system file
			vfolder = "/vRemember";
		     rootfolder = new File(getFilesDir().toString() + vfolder);
		     sysfolder = new File(rootfolder.getAbsolutePath()+ "/system");
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		Bundle extras = getIntent().getExtras();
		MASTERPASS = extras.getString("MASTERPASS");

		final Button button2 = (Button) findViewById(R.id.button_salva_new);
		button2.setBackgroundResource(R.drawable.bsalva_modifica);
		final EditText record = (EditText) findViewById(R.id.text_descrizione);
		final EditText editurl = (EditText) findViewById(R.id.text_url_new);
		final EditText editid = (EditText) findViewById(R.id.text_id_new);
		final EditText editpass = (EditText) findViewById(R.id.text_password);

		Button buttonhome = (Button) findViewById(R.id.buttonHome);
		buttonhome.setBackgroundResource(R.drawable.tastohome_load);
		buttonhome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent in2 = new Intent(New.this, Home.class);
				in2.putExtra("MASTERPASS", MASTERPASS);
				startActivity(in2);
				finish();

			}
		});
		
		button2.setOnClickListener(new OnClickListener() {

			// The checks are joined with non-short-circuit |, so every field is read; one empty
			// field is enough to show the toast and write nothing.
			public void onClick(View v) {

				// il salvataggio automatico successivo alla pressione del bt

				if (editurl.getText().toString().equals("") | editid.getText().toString().equals("")
						| record.getText().toString().equals("") | editpass.getText().toString().equals("")) {
					System.out.println("Vuotoo");
					Toast.makeText(getApplicationContext(),
							"Uno o più campi sono vuoti , si prega di riempirli !", Toast.LENGTH_SHORT)
							.show();

				} else {

					// The two-character prefix is kept in recordname.txt but stripped for the
					// folder name. Example: description "My Bank: main" gives namerecord
					// "01MyBankmain" and folder system/MyBankmain.
					String namerecord = "01"
							+ record.getText().toString().replace(" ", "").replace(":", "");
					String idtxt = editid.getText().toString();
					String urltxt = editurl.getText().toString()
							.replace(" ", "");
					String passtxt = editpass.getText().toString();

					File recordfolder = new File(sysfolder.getAbsolutePath()
							+ "/"
							+ (namerecord.substring(2, namerecord.length())));
					File fileid = new File(recordfolder.getAbsoluteFile()
							+ "/id.txt");
					File fileurl = new File(recordfolder.getAbsoluteFile()
							+ "/url.txt");
					File filepass = new File(recordfolder.getAbsoluteFile()
							+ "/pass.txt");
					File filerecord = new File(sysfolder.getAbsoluteFile()
							+ "/recordname.txt");
					creafolder(sysfolder);
					// Since spaces and colons are removed first, "My Bank" and "MyBank" map to the
					// same folder and the second is refused here.
					if (recordfolder.exists()) {
						Toast.makeText(
								New.this,
								"Un Record con lo stesso nome esiste gia modificare il campo Descrizione per salvare",
								Toast.LENGTH_LONG).show();
					} else {

						// scrivi here catches its own IOException, so a failed write does not
						// reach this catch; an encryption failure does, before any folder or file
						// exists.
						try {
							// Pass and id are encrypted with MASTERPASS, the same key
							// ModificaActivity decrypts with, before anything is written.
							String passcifrata = AES.encrypt(MASTERPASS, passtxt);
							String idcifrato = AES.encrypt(MASTERPASS, idtxt);
							creafolder(recordfolder);

							// recordname.txt is shared by all records and gains one line per record.
							scrivi(namerecord, filerecord);
							scrivi(urltxt, fileurl);
							scrivi(passcifrata, filepass); // scrive
																				// i
																				// dati
																				// nei
																				// file
							scrivi(idcifrato, fileid);
							System.out.println("criptato");
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("criptato erroer");
							Toast.makeText(New.this, "Errore, record non salvato",
									Toast.LENGTH_SHORT).show();
							return;
						}

						Toast.makeText(
								New.this,
								namerecord.substring(2,
										namerecord.length())
										+ "è stato creato con successo",
								Toast.LENGTH_SHORT).show();
						// finish() removes this form from the back stack once Home is started.
						Intent intent = new Intent(New.this, Home.class);
						intent.putExtra("MASTERPASS", MASTERPASS);
						startActivity(intent);
						finish();
					}
				}

			}
		});
		Button tastohome = (Button) findViewById(R.id.buttonModifica);
		tastohome.setBackgroundResource(R.drawable.tastohome_load);
		tastohome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent in2 = new Intent(New.this, Home.class);
				in2.putExtra("MASTERPASS", MASTERPASS);
				startActivity(in2);
				finish();

			}
		});

		// Looks up the same view as tastohome, so this background and click listener replace the
		// ones set just above; a tap opens MainActivity without the master password and leaves
		// this form open.
		Button tastouser = (Button) findViewById(R.id.buttonModifica);
		tastouser.setBackgroundResource(R.drawable.tastouser);
		tastouser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent1 = new Intent(New.this, MainActivity.class);
				startActivity(intent1);

			}
		});
		// Managed dialog: onCreateDialog builds it only on the first call for this id, and the
		// chooser appears over the empty form.
		showDialog(CONFIRM_DIALOG);
	}

	/**
	 * mkdir's boolean result is ignored, so the log line prints even when the folder already
	 * existed or could not be made.
	 */
	public void creafolder(File folder) {
		folder.mkdir();
		System.out.println("Il percorso " + folder + " è stato creato");
	}

	
	// permette la scrittura delparamentro t nel file f1
		public void scrivi(String t, File f1) {
			// Opens f1 in append mode and adds t plus a newline; an IOException is logged and not
			// rethrown, so callers carry on.
			try {
				FileWriter fw = new FileWriter(f1, true);
				BufferedWriter bw = new BufferedWriter(fw);
				bw.write(t + "\n");
				bw.close();
				fw.close();
			} catch (IOException ioe) {
				System.out.println("Errore");
				ioe.printStackTrace();
			}
		}
	@Override
	protected Dialog onCreateDialog(int id) {

		// This local shadows the field and is read again from the intent for use inside the item
		// listener.
		final String MASTERPASS = getIntent().getExtras().getString("MASTERPASS");
		Dialog dialog = null;
		switch (id) {
		case MESSAGE_DIALOG_START:

			break;
		case CONFIRM_DIALOG:
			// Three items, but the switch below handles only 0 and 1; choosing Sito Web shows a
			// toast and Ftp ID does nothing, and both leave the form as it is.
			final CharSequence[] items = { "SitoWeb", "Carta di credito",
					"Ftp ID" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Scegli il tipo di dati");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0: {
						Toast.makeText(New.this, "Selezionato: Sito Web",
								Toast.LENGTH_SHORT).show();
						break;
					}
					case 1: {
						Intent in2 = new Intent(New.this, Credito.class);
						in2.putExtra("MASTERPASS", MASTERPASS);
						startActivity(in2);
						Toast.makeText(New.this, "Selezionato: Carta di credito",
								Toast.LENGTH_SHORT).show();
						break;
					}
					}
				}
			});

			dialog = builder.create();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Back opens a new Home with the password instead of returning to the previous screen, and
	 * closes this form.
	 */
	public void onBackPressed() {
		Intent in1= new Intent(New.this, Home.class);
		in1.putExtra("MASTERPASS", MASTERPASS);
		startActivity(in1);
		finish();
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_new, menu);

		return true;
	}

}
