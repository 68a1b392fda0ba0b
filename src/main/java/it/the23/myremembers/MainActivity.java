/*
 * Login screen: on first run (no vRemember folder under the app files dir) it starts newacc,
 * otherwise it shows the text of id.txt. The button decrypts id/pass.txt with the typed password
 * and accepts the login only when the result equals that password, then opens MobActivity with it
 * as MASTERPASS. Back must be pressed twice to leave, and destroying this activity ends the whole
 * process.
 */
package it.the23.myremembers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

@TargetApi(Build.VERSION_CODES.FROYO)
public class MainActivity extends Activity {
	Button button1, buttonprova;
	static final int c = 0;
	/**
	 * False until the first back press; nothing resets it, so every later press exits.
	 */
	boolean control;
	File filesdir = null;
	String vfolder = null;
	File rootfolder = null;
	File fileid = null;
	File filepass = null;
	File filerecord = null;

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titolo);
		Typeface font = Typeface.createFromAsset(getAssets(), "cham.ttf");
		try{
		filesdir = getFilesDir();
		String vfolder = "/vRemember";
		rootfolder = new File(filesdir + vfolder);
		// pass.txt holds the master password encrypted with itself, which the login check relies
		// on.
		fileid = new File(filesdir + vfolder + "/id", "id.txt");
		filepass = new File(filesdir + vfolder + "/id", "pass.txt");
		filerecord = new File(filesdir + vfolder + "/system", "recordname.txt");
		
		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		AdColony.configure(this, "version:1.0,store:google", "YOUR_ADCOLONY_APP_ID", 
                 "YOUR_ADCOLONY_ZONE_ID");
		
		button1 = (Button) findViewById(R.id.button_salva_new);
		button1.setBackgroundResource(R.drawable.buttonx);
		final TextView txtid = (TextView) findViewById(R.id.label_url);
		final EditText editpass = (EditText) findViewById(R.id.textURL);
		
		txtid.setTypeface(font);
		
		editpass.setTypeface(font);

		
		// The vRemember folder marks an existing account; without it the account creation screen
		// is started on top of this one.
		boolean exists = rootfolder.exists();
		if (!exists) {
			
			System.out.println("Non esiste : " + exists);
			Intent intent = new Intent(
					MainActivity.this, newacc.class);
			
			startActivity(intent);
			
			
		}
		else {
			System.out.println("Esiste : " + exists);
			
			txtid.setText(leggi(fileid));
			
		}
		
		button1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				
				// Spaces are removed from the typed text and from the file text before comparing,
				// so "ab c" is checked as "abc" and also passed on in that form.
				String edit = editpass.getText().toString();
				String readpass = leggi(filepass); 
				edit = edit.replace(" ", "");
				if (readpass != null) readpass = readpass.replace(" ", "");
				try {
					// The typed password is the decryption key; a wrong key makes decrypt throw,
					// readpass becomes null and the check fails.
					readpass = AES.decrypt(edit, readpass);
				} catch (Exception e) {
					e.printStackTrace();
					// a password that doesn't decrypt the file never matches
					readpass = null;
				}
				
				// Succeeds only when decrypting with the typed password gives back that same
				// password.
				if(edit.equals(readpass)){
					Toast.makeText(MainActivity.this, "Login...", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(MainActivity.this, MobActivity.class);
					intent.putExtra("MASTERPASS", edit);
					startActivity(intent);
				}
				else{
					Toast.makeText(MainActivity.this, "Password Errata", Toast.LENGTH_LONG).show();
					}
				
			}
			
		});


	}
	public String[] leggiriga(File nomefile) {
		// First pass reads every line and counts its colon-separated tokens, e.g. "a:b" and "c"
		// give 3.
		int c = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader(nomefile));
			String linea;
			
			while((linea=reader.readLine())!=null){
				StringTokenizer st=new StringTokenizer(linea,":");
				while(st.hasMoreTokens()){
					System.out.println( st.nextToken()+"leggiriga");
					c++;
				}
			}

			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		String vet[] = new String[c];
		for(int i =0;i<c-1;i++){
			System.out.println((c+"questa"));
		
			try {
				BufferedReader reader = new BufferedReader(new FileReader(nomefile));
				String linea;
			
				while((linea=reader.readLine())!=null){
					StringTokenizer st=new StringTokenizer(linea,":");
					while(st.hasMoreTokens()){
						vet[c] = st.nextToken();
						
					}
				}
				
				
			} catch (Exception e) {
			e.printStackTrace();
			}
		}	
	
	
		return vet;
	}
	public String leggi(File file) {
		// Joins all lines with no separator; returns null when the path is not a regular file or
		// an IOException occurs.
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

				System.out.println(buffer.toString() + "  leggi()");
			}
		} catch (IOException e) {
			// Gestito l'errore
		}
		return testo;
	}
	
	public void onBackPressed() {
	
		// The first press only shows a toast and cancels the password notification (id 1, posted
		// by LoadActivity); the second press exits.
		if (!control) {
		control = true;
		Toast.makeText(MainActivity.this, "Premere di nuovo per uscire", Toast.LENGTH_SHORT).show();
		int SIMPLE_NOTIFICATION_ID = 1;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.cancel(SIMPLE_NOTIFICATION_ID);
		
		} 
		else {
			// killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission; finish then
			// leads to onDestroy.
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);  
			activityManager.killBackgroundProcesses("it.the23.myremembers");
			this.finish();
		}

	}
	@Override
	  public void onDestroy() {
	    super.onDestroy();
	    // Ends the app process whenever this activity is destroyed, including any other activities
	    // of the app still running.
	    android.os.Process.killProcess(android.os.Process.myPid());
	  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu resource.
		return true;
	}


}
