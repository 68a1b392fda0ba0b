package it.the23.myremembers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Credito extends Activity {

	EditText desctxt, ntxt, csvtxt, datatxt, pintxt, ibantxt;
	Button add, del;
	File sysfolder = null;
	File rootfolder = null;
	String vfolder = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credito);

		try {
			// Ottengo le informazioni strutturali del progetto
			vfolder = "/vRemember";
			rootfolder = new File(getFilesDir().toString() + vfolder);
			sysfolder = new File(rootfolder.getAbsolutePath() + "/system");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ottengo i campi editext tramite l'id
		desctxt = (EditText) findViewById(R.id.EditText01);
		ntxt = (EditText) findViewById(R.id.EditText04);
		datatxt = (EditText) findViewById(R.id.EditText03);
		csvtxt = (EditText) findViewById(R.id.EditText02);
		pintxt = (EditText) findViewById(R.id.EditText05);
		ibantxt = (EditText) findViewById(R.id.ncarta);

		// Sistema per salvare i dati col click del tasto dedicato
		add = (Button) findViewById(R.id.button_salva_new);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ottengo la master pass che e' stata inserita dall'utente nel
				// login
				// questa passw e' molto importante per comunicare tra le
				// classi
				Bundle extras = getIntent().getExtras();
				String MASTERPASS = extras.getString("MASTERPASS");
				// Per recuperare il valore delle stringhe
				// senza ":", che Home legge come separatore tra i record
				String desc = "02" + desctxt.getText().toString().trim().replace(":", "");
				String n = ntxt.getText().toString();
				String data = datatxt.getText().toString();
				String csv = csvtxt.getText().toString();
				String pin = pintxt.getText().toString();
				String iban = ibantxt.getText().toString();
				// Crezione del percorso
				File recordfolder = new File(sysfolder.getAbsolutePath() + "/"
						+ desc.substring(2, desc.length()));
				File filen = new File(recordfolder.getAbsoluteFile() + "/n.txt");
				File filedata = new File(recordfolder.getAbsoluteFile()
						+ "/data.txt");
				File filecsv = new File(recordfolder.getAbsoluteFile()
						+ "/csv.txt");
				File filepin = new File(recordfolder.getAbsoluteFile()
						+ "/pin.txt");
				File fileiban = new File(recordfolder.getAbsoluteFile()
						+ "/iban.txt");
				File filerecord = new File(sysfolder.getAbsoluteFile() + "/"
						+ "recordname.txt");
				// Un nome gia' usato e' rifiutato, come in New: i file si scrivono in append
				if (recordfolder.exists()) {
					Toast.makeText(Credito.this,
							"Un Record con lo stesso nome esiste gia modificare il campo Descrizione per salvare",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (sysfolder.exists()) {
					creafolder(recordfolder);
				} else {
					creafolder(sysfolder);
					creafolder(recordfolder);
				}
				scrivichiaro(desc, filerecord);
				scrivi(n, filen);
				scrivi(data, filedata);
				scrivi(csv, filecsv);
				scrivi(pin, filepin);
				scrivi(iban, fileiban);
				// Toast per avvisare l'utente
				Toast messaggio = Toast.makeText(Credito.this,
						desc.substring(2, desc.length())
								+ "è stato creato con successo",
						Toast.LENGTH_SHORT);
				messaggio.show();
				// Instanziamo e lanciamo l'Intent per tornare alla home
				Intent intent = new Intent(Credito.this, Home.class);
				// Varibile trasferita nell'Intent di ritorno alla home
				intent.putExtra("MASTERPASS", MASTERPASS);
				startActivity(intent);
			}
		});
	}

	// Metodo per la scrittura nel singolo file, cifrando il testo con la
	// masterpass
	public void scrivi(String testo, File file) {
		// Ottengo la masterpass che e' stata inserita dall'utente nel login
		// questa passw e' molto importante per comunicare tra le classi
		Bundle extras = getIntent().getExtras();
		String MASTERPASS = extras.getString("MASTERPASS");
		// Cifratura con AES usando la masterpass
		try {
			testo = AES.encrypt(MASTERPASS, testo);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			/*
			 * Scrivo in append con la property "true"
			 */
			FileWriter fw = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fw);
			/* Scrittura effettiva della stringa nel file */
			bw.write(testo + "\n");
			bw.close();
			fw.close();
		} catch (IOException e) {
			// Errore nel caso in cui si verifichino errori in I/O
			System.out.println("Errore");
			e.printStackTrace();
		}
	}

	// Metodo per la scrittura nel singolo file, senza cifratura
	public void scrivichiaro(String testo, File file) {
		try {
			/*
			 * Scrivo in append con la property "true"
			 */
			FileWriter fw = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fw);
			/* Scrittura effettiva della stringa nel file */
			bw.write(testo + "\n");
			bw.close();
			fw.close();
		} catch (IOException e) {
			// Errore nel caso in cui si verifichino errori in I/O
			System.out.println("Errore");
			e.printStackTrace();
		}
	}

	// Funzione per la creazione del folder
	public void creafolder(File folder) {
		folder.mkdir();
		System.out.println("Il percorso " + folder + " è stato creato");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_credito, menu);
		return true;
	}
}
