/*
 * Holds the master password handed in by the caller and leads on to Home in one of two ways: a
 * button that plays a full-screen AdColony video ad, shown after two seconds, or a skip button,
 * shown after six. Both the skip button and the end of an ad attempt start Home with the same
 * MASTERPASS extra, so the password moves between screens only through intents.
 */
package it.the23.myremembers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

public class MobActivity extends Activity implements AdColonyAdListener, AdColonyAdAvailabilityListener {
    private RelativeLayout layout;
    /**
     * Please replace this App ID with your own.
     */
    public static final String APP_ID = "YOUR_ADCOLONY_APP_ID";

    /**
     * Please replace these Zone IDs with your own.
     */
    public static final String ZONE_1 = "YOUR_ADCOLONY_ZONE_ID";
    String MASTERPASS;
    Button bno;

    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_mob);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titolo);
        Bundle extra = getIntent().getExtras();
        // Requires an Intent with extras; without them getExtras() returns null and this line
        // throws.
        MASTERPASS = extra.getString("MASTERPASS");

        /// Ad availability listener
        AdColony.addAdAvailabilityListener(this);
       
        
        Typeface font = Typeface.createFromAsset( getAssets(), "cham.ttf");
        TextView text1 = (TextView) findViewById(R.id.textView1);
        text1.setTypeface(font);
        bno = (Button) findViewById(R.id.button1);
        Button bsi = (Button) findViewById(R.id.show_video);
        bno.setTypeface(font);
        bsi.setTypeface(font);
        bno.setClickable(false);
               
        bsi.setVisibility(View.INVISIBLE);
        bsi.postDelayed(new Runnable() {
			public void run() {
				bsi.setVisibility(View.VISIBLE);
			}
		}, 2000);

        bsi.setOnClickListener(new View.OnClickListener() {
            // Show a fullscreen AdColonyVideoAd for Zone ZONE_1. 
            public void onClick(View v) {
                 // Passing this activity as listener routes the ad's start and finish callbacks to
                 // the methods below.
                 AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_1).withListener(MobActivity.this);
                 ad.show();
            }
        });
        // The skip button stays hidden for six seconds, four longer than the ad button, before it
        // can be tapped.
        bno.setVisibility(View.INVISIBLE);
        bno.postDelayed(new Runnable() {
			public void run() {
				bno.setVisibility(View.VISIBLE);
			}
		}, 6000);

		bno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MobActivity.this, Home.class);
                intent.putExtra("MASTERPASS", MASTERPASS);
                startActivity(intent);
                // finish() removes this screen from the back stack once Home is started.
                finish();
            }
        });

        
    }
    /**
     * Replaces the skip button's label with the given text.
     */
    public void setb(String sec){
        bno.setText(sec);
    }       

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_mob, menu);
        return true;
    }
	/**
	 * Registered in onCreate but ignores every change; the ad button appears on its timer whatever
	 * the availability.
	 */
	@Override
	public void onAdColonyAdAvailabilityChange(boolean arg0, String arg1) {

	}
		
	/**
	 * Opens Home with the master password once the ad attempt ends; unlike the skip button it does
	 * not call finish(), so this screen stays on the back stack.
	 */
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd arg0) {
		Intent intent = new Intent(MobActivity.this, Home.class);
        intent.putExtra("MASTERPASS", MASTERPASS);
        startActivity(intent);
        Toast.makeText(MobActivity.this, "Grazie!!!!" , Toast.LENGTH_SHORT).show();
		
	}
	@Override
	public void onAdColonyAdStarted(AdColonyAd arg0) {
		
	}
}
