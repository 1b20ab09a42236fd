package fr.drateria.dul.j.android.soundboard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.R;
import fr.drateria.dul.j.android.soundboard.services.SoundboardService;

/**
 * Soundboard class to manage about menu and help.
 *
 */
public class SoundboardActivity extends Activity {
	/**
	 * Result code used to unwind the whole activity stack.
	 */
	private static final int QUIT = 10;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Every screen is locked to portrait.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//We check the result code of the other activities
		if(resultCode == QUIT){
			quit();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.help:
	    	AlertDialog.Builder help_alert = new AlertDialog.Builder(this);
			help_alert.setTitle("Help...");
			help_alert.setPositiveButton("OK",	
				    new DialogInterface.OnClickListener(){ 
						public void onClick(DialogInterface dialog, int which) {} 
						});
			help_alert.setMessage(R.string.help);
			help_alert.show();

	        return true;
	    case R.id.moreapps:
	    	this.more_apps();

	        return true;
	    case R.id.about:
	    	
	    	AlertDialog.Builder about_alert = new AlertDialog.Builder(this);
			about_alert.setTitle("About...");
			about_alert.setPositiveButton("OK",	
				    new DialogInterface.OnClickListener(){ 
						public void onClick(DialogInterface dialog, int which) {} 
						});
			about_alert.setNeutralButton("More apps...", new DialogInterface.OnClickListener() { 
			    public void onClick(DialogInterface dialog, 
			                              int whichButton) { 
			        SoundboardActivity.this.more_apps();
			    } 
			});
			about_alert.setMessage(R.string.about);
			about_alert.show();

	        return true;
	    case R.id.quit:
	        this.quitProperly();

	        return true;
	    default:
	        return false;
	    }
	}
	
	/**
	 * Send the intent to display more apps.
	 */
	protected void more_apps(){
		// Search for the developer publication
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Sample Dev\""));

		//Call the intent
		startActivity(intent);
	}
	
	/**
	 * Stop and release the player then stop the service
	 * and quit.
	 */
	protected void quitProperly(){
		//We stop the player
		try{
			// Errors are caught, so quitting still works when there is no player.
			MediaPlayerSingleton player = MediaPlayerSingleton.get();
			player.stop();
			player.release();
		}
		catch (Exception e) {
			Log.e(getClass().toString(), "error to stop the player leaving the app");
		}
		
		//We stop the service
		Intent intent = new Intent(this, SoundboardService.class);
		// Starting before stopping makes sure the stop is sent even when the service was not
		// running.
		startService(intent);
		stopService(intent);
		
		this.quit();
	}
	
	/**
	 * Jumps to the previous activity
	 */
	protected void quit(){
		// The parent sees QUIT in onActivityResult and finishes as well.
		this.setResult(QUIT);
		this.finish();
	}

}
