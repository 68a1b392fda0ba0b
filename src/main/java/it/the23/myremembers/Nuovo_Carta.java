package it.the23.myremembers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * Shows the nuova_carta layout and its menu; this class holds no state.
 */
public class Nuovo_Carta extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nuova_carta);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_nuovo__carta, menu);
		return true;
	}

}
