/*
 * Shows a saved card record by reading five files from the record folder given in the launching
 * intent and decrypting each one with MASTERPASS. onCreate builds the file paths and fills one
 * field per file through leggi, which also sets the MASTERPASS field that onBackPressed later
 * passes to Home.
 */
package it.the23.myremembers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LoadCredito extends Activity {
	String vfolder = "/vRemember";
	// set in onCreate: getFilesDir() needs the attached context
	File rootfolder;
	File sysfolder;
	TextView desctxt;
	EditText ntxt, datatxt, csvtxt, pintxt, ibantxt;
	/**
	 * Set only inside leggi, so it holds a value once onCreate has read the files.
	 */
	String MASTERPASS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootfolder = new File(getFilesDir().toString() + vfolder);
		sysfolder = new File(
				rootfolder.getAbsolutePath() + "/system");
		setContentView(R.layout.activity_load_credito);
		Bundle extras = getIntent().getExtras();
		String recordfolders = extras.getString("recordfolder");
		String name = extras.getString("name");
		desctxt = (TextView) findViewById(R.id.label_descrizione);
		ntxt = (EditText) findViewById(R.id.ncarta);
		datatxt = (EditText) findViewById(R.id.data);
		csvtxt = (EditText) findViewById(R.id.csv);
		pintxt = (EditText) findViewById(R.id.pin);
		ibantxt = (EditText) findViewById(R.id.iban);
		// One file per field: card number, date, csv, pin and iban, all inside the record folder.
		File recordfolder = new File(recordfolders);
		File filen = new File(recordfolder.getAbsoluteFile() + "/n.txt");
		File filedata = new File(recordfolder.getAbsoluteFile() + "/data.txt");
		File filecsv = new File(recordfolder.getAbsoluteFile() + "/csv.txt");
		File filepin = new File(recordfolder.getAbsoluteFile() + "/pin.txt");
		File fileiban = new File(recordfolder.getAbsoluteFile() + "/iban.txt");
		
		desctxt.setText(name);
		ntxt.setText(leggi(filen));
		datatxt.setText(leggi(filedata));
		csvtxt.setText(leggi(filecsv));
		pintxt.setText(leggi(filepin));
		ibantxt.setText(leggi(fileiban));

	}

	public String leggi(File file) {
		// Read again from the extras on every call; this is what sets the field used by
		// onBackPressed.
		MASTERPASS = getIntent().getExtras().getString("MASTERPASS");
		String testo = null;

		if (file.isFile()) {
			try {
				BufferedReader input = new BufferedReader(new FileReader(file));
				StringBuffer buffer = new StringBuffer();
				String text;
				while ((text = input.readLine()) != null) {
					buffer.append(text);
					
				}
				input.close();
				testo = buffer.toString();

				System.out.println(buffer.toString());
			} catch (IOException e) {
				// Gestito l'errore
			}
			

		}
		// A missing file leaves testo null before decryption; if decryption throws, the raw file
		// text (or null) is returned unchanged.
		try {
			testo = AES.decrypt(MASTERPASS, testo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return testo;
	}

	/**
	 * Returns to Home with the MASTERPASS stored by leggi and finishes this screen.
	 */
	public void onBackPressed() {
		Intent in1 = new Intent(this, Home.class);
		in1.putExtra("MASTERPASS", MASTERPASS);
		startActivity(in1);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_load_credito, menu);
		return true;
	}

}
