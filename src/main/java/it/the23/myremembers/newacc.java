/*
 * Lets the user create an account. onCreate builds paths to a folder and an id subfolder under the
 * app's files directory, and wires up the save button. On click, the folders are made, the entered
 * id and the encrypted password are each written to their own text file, and MainActivity is
 * started.
 */
package it.the23.myremembers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class newacc extends Activity {

    /**
     * Set in onCreate and read later by the save button's click listener.
     */
    String id,pass,vfolder =null,idfolders=null;
    File rootfolder= null,idfolder=null,fileid=null,filepass=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newacc);
		Typeface font =  Typeface.createFromAsset( getAssets(), "cham.ttf" );
        try {
            File filesdir = this.getFilesDir();
            vfolder="/vRemember";
            idfolders="/id";
            rootfolder = new File(filesdir+vfolder);
            idfolder=new File(filesdir+vfolder+idfolders);
            fileid=new File(filesdir+vfolder+"/id","id.txt");
            filepass=new File(filesdir+vfolder+"/id","pass.txt");

        }catch (Exception e){
            e.printStackTrace();
        }
        setTitle("Crea un nuovo Account");
        final Button button1 = (Button) findViewById(R.id.button_salva_new);
        final EditText txtid = (EditText) findViewById(R.id.ncarta);
        final EditText txtpass = (EditText) findViewById(R.id.data);
        txtid.setTypeface(font);txtpass.setTypeface(font);button1.setTypeface(font);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root goes first because mkdir makes only one level, so the id subfolder
                // needs its parent to exist; a folder that already exists is left unchanged.
                creafolder(rootfolder);
                creafolder(idfolder);
                // Unlike the password, the id is stored exactly as typed, spaces included.
                id=txtid.getText().toString();
                try {
                    // its spaces are dropped, as the login drops them
                    pass=txtpass.getText().toString().replace(" ", "");
                    // the password is encrypted using itself as the key
                    pass=AES.encrypt(pass,pass);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Files are written after the folders they live in are created above.
                scrivi(id,fileid);
                scrivi(pass,filepass);

                Intent intent = new Intent(newacc.this,MainActivity.class);
                startActivity(intent);
            }
        });

	}

    public void creafolder(File folder){
        folder.mkdir();
        System.out.println("Il percorso "+folder+ " \u00e8 stato creato");
    }

    /**
     * FileWriter without append truncates the file, so each save replaces any earlier id or
     * password.
     */
    public void scrivi(String testo,File file){
        try
        {
            FileWriter fw = new FileWriter(file);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(testo);
            bw.close();
            fw.close();
        }
        catch (IOException e)
        {
            System.out.println("Errore");
            e.printStackTrace();
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Reuses the main activity's menu resource.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}
