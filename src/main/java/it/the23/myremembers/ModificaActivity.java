package it.the23.myremembers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Edits one record. The id and pass files hold AES text keyed by MASTERPASS; the url file holds
 * plain text.
 */
public class ModificaActivity extends Activity {
	EditText txtid;
	EditText txtpass;
	EditText txturl;
	TextView textrecord;
	String fileid;
	String filepass;
	String fileurl;
	String recordfolder;
	String record;
	String id;
	String pass;
	String url;
	String name;
	String MASTERPASS;
	Button bhome;
	Button bannulla;
	Button bconferma;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_load);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titolo);

		// inizializzazione dei tasti e di altri elementi nell'xml
		bhome = (Button) findViewById(R.id.buttonHome);
		bhome.setBackgroundResource(R.drawable.tastohome_load);
		bannulla = (Button) findViewById(R.id.buttonModifica);
		bannulla.setBackgroundResource(R.drawable.bannulla);
		bannulla.setText("Annulla");
		bconferma = (Button) findViewById(R.id.button_salva_new);
		bconferma.setBackgroundResource(R.drawable.bsalva_modifica);
		bconferma.setText("Salva");
		textrecord = (TextView) findViewById(R.id.label_descrizione);
		txtid = (EditText) findViewById(R.id.textNomeUtente);
		txtpass = (EditText) findViewById(R.id.textPassword);
		txturl = (EditText) findViewById(R.id.textURL);
		
		// These copy buttons belong to the shared activity_load layout and are hidden while
		// editing.
		View copiaid = findViewById(R.id.buttonCopiaId);
		copiaid.setVisibility(View.GONE);
		View copiapass = findViewById(R.id.buttonCopiaPass);
		copiapass.setVisibility(View.GONE);
		
		// Extras carry the paths of the record's three files, its folder, its display name and
		// MASTERPASS.
		Bundle extras = getIntent().getExtras();
		fileid = extras.getString("fileid");
		filepass = extras.getString("filepass");
		fileurl = extras.getString("fileurl");
		recordfolder = extras.getString("recordfolder");
		MASTERPASS = extras.getString("MASTERPASS");
		name = extras.getString("name");

		// Every value is read before any field is set, so an exception from a read or decrypt
		// leaves all fields as the layout had them.
		try {
			// il passaggio dei dati al file elemento
			id = AES.decrypt(MASTERPASS, leggi(new File(fileid))); // apertura
																	// file e
																	// transito
																	// variabile
			pass = AES.decrypt(MASTERPASS, leggi(new File(filepass))); // lo
																		// stesso
			url = leggi(new File(fileurl));
			// The folder value is read but only the name extra is displayed.
			record = leggi(new File(recordfolder));

			// impostazione di dati nell'xml
			txtid.setText(id);
			txtpass.setText(pass);
			txturl.setText(url);
			textrecord.setText(name);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// comandi dei tasti
		bhome.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent in2 = new Intent(ModificaActivity.this, Home.class);
				in2.putExtra("MASTERPASS", MASTERPASS);
				startActivity(in2);

			}
		});
		// Returns to the view screen with the folder and name, so it can load the same record
		// again.
		bannulla.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(ModificaActivity.this, LoadActivity.class);
				intent.putExtra("recordfolder", recordfolder);
				intent.putExtra("name", name);
				intent.putExtra("MASTERPASS", MASTERPASS);
				startActivity(intent);
			}
		});

		bconferma.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// An exception stops the remaining writes and keeps this screen, with a message,
				// so the values can be saved again; encryption runs before any file is deleted.
				try {
					String nuovoid = AES.encrypt(MASTERPASS, txtid.getText().toString());
					String nuovapass = AES.encrypt(MASTERPASS, txtpass.getText().toString());

					// The files must be deleted first because scrivi appends. Otherwise an old "abc"
					// plus a new "xyz" would read back as "abcxyz", since leggi joins the lines.
					new File(fileid).delete(); // elimina i file
					new File(filepass).delete();
					new File(fileurl).delete();

					scrivi(nuovoid,
							new File(fileid)); // scrive i file nel nuovo
												// contenuto letto
					scrivi(nuovapass,
							new File(filepass));
					
					// The url stays unencrypted, matching the plain read in onCreate.
					scrivi(txturl.getText().toString(),
							new File(fileurl));

				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Errore, modifiche non salvate", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				Intent intent = new Intent(ModificaActivity.this, Home.class);
				intent.putExtra("MASTERPASS", MASTERPASS);
				Toast.makeText(getApplicationContext(),
						"Modifiche salvate con successo", Toast.LENGTH_SHORT)
						.show();
				startActivity(intent);
			}
		});
	}

	// permette la scrittura delparamentro t nel file f1
	public void scrivi(String t, File f1) throws IOException {
		try {
			FileWriter fw = new FileWriter(f1, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(t + "\n");
			bw.close();
			fw.close();
		} catch (IOException ioe) {
			System.out.println("Errore");
			ioe.printStackTrace();
			throw ioe;
		}
	}

	// leggi il contenuto del file
	public String leggi(File f) {
		String testo = null;
		BufferedReader input = null;
		try {
			if (f.isFile()) {
				input = new BufferedReader(new FileReader(f));
				StringBuffer buffer = new StringBuffer();
				String text;

				while ((text = input.readLine()) != null)
					buffer.append(text);
				input.close(); // importante
				// buffer dei dati letti nel file
				testo = buffer.toString(); // trasmissioni a string converte buffer
										// to string
				System.out.println(buffer.toString()); // mostra il contenuto
														// del file
			}
		}

		catch (IOException e1) {

		}
		return testo;
	}

	/**
	 * Back always goes to Home with MASTERPASS and closes this screen.
	 */
	public void onBackPressed() {
		Intent in1 = new Intent(ModificaActivity.this, Home.class);
		in1.putExtra("MASTERPASS", MASTERPASS);
		startActivity(in1);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_modifica, menu);
		return true;
	}

}
