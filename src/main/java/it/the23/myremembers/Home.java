package it.the23.myremembers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Schermata principale: mostra in una ListView i record salvati e permette di
 * crearne di nuovi, eliminarli o aprirli in base al loro tipo.
 */
@SuppressWarnings("deprecation")
public class Home extends Activity implements OnItemClickListener {
	// Varibili inizalizzate, con l'accortezza di leggere sempre
	// l'organizzazione del progetto
	String filesdir = null;
	String vfolder = null;
	File filerecord = null;
	AlertDialog.Builder builder = null;
	String[] record = null;
	// Tipo di ciascun record (1 sito web, 2 carta di credito)
	int[] tipi = null;
	String MASTERPASS = null;
	// Variabile definita per la ListView
	ListView listView;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_home);
		// Configurazione del builder per la creazione della finestra di
		// cancellazione
		builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.AlertDialogCustom));
		// Configurazione dei percorsi grazie al settaggio delle variabili
		try {
			filesdir = getFilesDir().toString();
			vfolder = "/vRemember";
			filerecord = new File(filesdir + vfolder + "/system", "recordname.txt");
			record = leggiriga(filerecord);

			tipi = new int[record.length];

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Configurazione del titolo attravero FEATURE-> Flat-desgin
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titolo);
		listView = (ListView) findViewById(R.id.personListView);
		listView.setOnItemClickListener(this);
		setTitle("vRemember");
		// Recupero la masterpass dall'Intent
		Bundle extras = getIntent().getExtras();
		MASTERPASS = extras.getString("MASTERPASS");

		// Tasto per l'inserimento di un nuovo record, avviamento classe "New"
		Button buttonadd = (Button) findViewById(R.id.button_salva_new);
		buttonadd.setBackgroundResource(R.drawable.bnew);
		buttonadd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Home.this, New.class);
				intent.putExtra("MASTERPASS", MASTERPASS);
				startActivity(intent);
			}
		});
		// Tasto per l'eliminazione dei record
		Button buttondel = (Button) findViewById(R.id.buttonHome);
		buttondel.setBackgroundResource(R.drawable.tastodel);
		buttondel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final boolean states[] = new boolean[record.length];
				for (int i = 0; i < record.length; i++)
					states[i] = false;

				builder.setMultiChoiceItems(record, states,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialogInterface,
									int item, boolean state) {
							}
						});

				builder.setPositiveButton("Elimina",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								for (int i = 0; i < record.length; i++)
									if (states[i]) {
										System.out.println("Cancellato");

										File dir = new File(
												filesdir
														+ vfolder
														+ "/system/"
														+ record[i]);
										File id = new File(dir.toString(),
												"id.txt");
										File url = new File(dir.toString(),
												"url.txt");
										File pass = new File(dir.toString(),
												"pass.txt");
										System.out.println(dir.toString());
										id.delete();
										url.delete();
										pass.delete();
										// e quelli di una carta di credito
										for (String f : new String[] { "n.txt", "data.txt", "csv.txt", "pin.txt", "iban.txt" })
											new File(dir, f).delete();
										dir.delete();
										record[i] = null;
									}

								// Riscrivo il file con i soli record non
								// eliminati
								filerecord.delete();
								for (int x = 0; x < record.length; x++) {
									if (record[x] != null) {
										try {
											/*
											 * Scrivo in append con la
											 * property "true"
											 */
											FileWriter fw = new FileWriter(
													filerecord, true);
											BufferedWriter bw = new BufferedWriter(
													fw);
											// Mantengo il prefisso del tipo
											String testo = (tipi[x] == 2 ? "02"
													: "01") + record[x];
											/*
											 * Scrittura effettiva della stringa
											 * nel file
											 */
											bw.write(testo + "\n");
											bw.close();
											fw.close();
										} catch (IOException e) {
											// Errore nel caso in cui si
											// verifichino errori in I/O
											System.out.println("Errore");
											e.printStackTrace();
										}
									}
								}
								Intent intent = new Intent(
										Home.this,
										Home.class);
								intent.putExtra("MASTERPASS", MASTERPASS);
								startActivity(intent);
								finish();
							}
						});

				builder.setNegativeButton("Annulla",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				builder.setTitle("Elimina record");
				builder.show();
			}
		});
		// In base alle 2 posizioni all'inizio di ogni record si assegna il
		// tipo in "tipi" e si rimuove il prefisso
		for (int i = 0; i < record.length; i++) {
			// Verifico se è un record di tipo Sito Web
			if (record[i].substring(0, 2).equalsIgnoreCase("01")) {
				tipi[i] = 1;
				record[i] = record[i].substring(2, record[i].length());
			} else if (record[i].substring(0, 2).equalsIgnoreCase("02")) {
				tipi[i] = 2;
				record[i] = record[i].substring(2, record[i].length());
			}
			// se tipi[i] è 2 il tipo è carta di credito, se è 1 sito web
			else {
				System.out.println("Sito web" + record[i].substring(0, 2));
			}
		}
		// Inizializzazione della lista
		ArrayList<Person> personList = new ArrayList<Person>();
		File dir = null;
		File fileurl = null;
		// Blocco di codice eseguito per la differenziazione in base al tipo
		// (tipi[i]) dei record
		for (int i = 0; i < record.length; i++) {
			String url = "";
			if (tipi[i] == 1) {
				dir = new File(filesdir + vfolder + "/system/" + record[i]);
				fileurl = new File(dir.toString(), "url.txt");
				url = leggi(fileurl) ;
			} else if (tipi[i] == 2) {
				dir = new File(filesdir + vfolder + "/system/" + record[i]);
				fileurl = new File(dir.toString(), "url.txt");
				url = leggi(fileurl);
			}
			personList.add(new Person(record[i], url, R.drawable.creep_1));
		}

		// Costruisco i dati per l'adapter
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < personList.size(); i++) {
			Person p = personList.get(i);
			// Card map Contains the <key,object> pairs
			HashMap<String, Object> personMap = new HashMap<String, Object>();
			personMap.put("image", p.getPhotoRes());
			personMap.put("name", p.getName());
			personMap.put("surname", p.getUrl());
			data.add(personMap);
		}

		// Vettore delle fonti da cui attingere
		String[] from = { "image", "name", "surname" };

		// int-Vettore delle diverse strutture
		int[] to = { R.id.personImage, R.id.personName, R.id.personSurname };

		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				data, R.layout.person_item, from, to);

		// Add adapter to listView
		listView.setAdapter(adapter);
		Button tastouser = (Button) findViewById(R.id.buttonModifica);
		tastouser.setBackgroundResource(R.drawable.tastouser);
		tastouser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Torniamo alla MainActivity
				Intent intent = new Intent(Home.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	// Restituisce l'ultimo indice in cui compare la stringa cercata, 0 se non
	// presente
	public static int cercatipo(String[] stringcerca, String stringa) {
		// ritorniamo l' indice
		int indice = 0;
		// lavoriamo sul singolo indice
		for (int i = 0; i < stringcerca.length; i++) {
			// lavoriamo sulla stringa utilizzata
			if (stringcerca[i].equalsIgnoreCase(stringa)) {
				indice = i;
			}
		}
		return indice;
	}

	// Leggo l'intero contenuto di un file in una stringa
	public String leggi(File file) {
		String testo = null;
		try {
			if (file.isFile()) {
				BufferedReader input = new BufferedReader(new FileReader(file));
				StringBuffer buffer = new StringBuffer();
				String text;
				while ((text = input.readLine()) != null) {
					buffer.append(text);
				}
				input.close();
				testo = buffer.toString();
				System.out.println(buffer.toString());
			}
		} catch (IOException e) {
		}
		return testo;
	}

	// Leggo riga per riga il contenuto di un file con l'utilizzo del separatore
	// ":" per ottenere un vettore di stringhe che contengono il nome dei record
	// presenti nel rispettivo file
	public static String[] leggiriga(File nomefile) {
		int i = 0;
		try {
			// Alloco il canale della lettura
			BufferedReader reader = new BufferedReader(new FileReader(nomefile));
			String linea;
			// Eseguo un ciclo fino alla fine del file
			while ((linea = reader.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(
						linea, ":");
				// cerco all'interno della stringa linea il separatore ":"
				while (st.hasMoreTokens()) {
					// stampo le parole sequenzialmente
					System.out.println(st.nextToken());
					// i conta i valori, in modo da conoscere la grandezza
					// del vettore senza bisogno di un file .txt ausiliario
					i++;
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// creazione del vettore di record
		String vet[] = new String[i];
		System.out.println(i + "questa");
		try {
			// varibile dichiarata per lo scorrimento tra le posizioni del file
			int ic = 0;
			// Alloco il canale della lettura
			BufferedReader reader = new BufferedReader(new FileReader(nomefile));
			String linea;
			// Eseguo un ciclo fino alla fine del file
			while ((linea = reader.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(
						linea, ":");
				// cerco all'interno della stringa linea il separatore ":"
				while (st.hasMoreTokens()) {
					// in ogni cella del vettore salvo il record
					vet[ic] = st.nextToken();
					System.out.println(vet[ic] + "scritto nella cella  " + ic);
					ic++;
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ritorno del vettore di stringhe
		return vet;
	}

	// Al click su un item richiamo "LoadActivity" o "LoadCredito" in base al
	// tipo di record visualizzato
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ottengo la scritta dell'elemento selezionato
		String text = listView.getItemAtPosition(position).toString();
		System.out.println(text);
		// Il nome segue il secondo "name=" (il primo è dentro "surname=")
		String rec = text.split("name=")[2];
		rec = rec.replace("}", "");

		Toast.makeText(getApplicationContext(), rec, Toast.LENGTH_SHORT).show();

		// Percorso /vRemember/system/record
		File filerecord1 = new File(filesdir + vfolder + "/system/" + rec);
		String stringa = filerecord1.getAbsolutePath();
		int indicetipo = cercatipo(record, rec);

		if (tipi[indicetipo] == 1) {

			System.out.println("Indice tipo 01");
			// Instanziamo l'Intent per aprire il record
			Intent intent = new Intent(this, LoadActivity.class);
			intent.putExtra("recordfolder", stringa);
			System.out.println("23333" + stringa);
			intent.putExtra("name", rec);
			intent.putExtra("MASTERPASS", MASTERPASS);
			intent.putExtra("idclass", "home");
			// Lancio l'Intent mediante il passaggio delle varibili contenute
			// nell'Intent
			startActivity(intent);
			finish();
		} else {
			System.out.println("Tipo 02");
			// Instanziamo l'Intent per aprire la carta di credito
			Intent intent = new Intent(this, LoadCredito.class);
			intent.putExtra("recordfolder", stringa);
			System.out.println("Credito" + stringa);
			intent.putExtra("name", rec);
			intent.putExtra("MASTERPASS", MASTERPASS);
			// Lancio l'Intent mediante il passaggio delle varibili contenute
			// nell'Intent
			startActivity(intent);
			finish();
		}
	}

	// Chiude l'activity
	protected void Quit() {
		super.finish();
	}

	// Questo metodo viene richiamato con la pressione del tasto Indietro
	@Override
	public void onBackPressed() {
		// Dichiariamo l'oggetto di tipo intent utilizzato per decidere quale
		// unità chiamare
		Intent in1 = new Intent(this, MainActivity.class);
		// Lanciamo l'intent
		startActivity(in1);
		// Chiudiamo questa activity
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home, menu);
		return true;
	}
}
