package fr.drateria.dul.j.android.soundboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Top-level list of albums; a tap opens SongsList for that album, and Back finishes with the QUIT
 * result so the whole chain unwinds.
 */
public class AlbumsList extends ListActivity {
	private static final int CODE = 1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		MediaPlayerSingleton player = MediaPlayerSingleton.get();
				
		if(player != null){
			ArrayList<HashMap<String, String>> albumsCollection = player.getCollection().getList();
			
			SimpleAdapter adapter = new SimpleAdapter(this.getBaseContext(), 
					albumsCollection, R.layout.itemalbumslist,
					new String[] {"img", "name", "description"}, 
					new int[] {R.id.img, R.id.name, R.id.description}
					);
		
			// listView was created by ListActivity.onCreate, so super.onCreate must run before
			// this line.
			listView.setAdapter(adapter);
		}
		else{
			Toast.makeText(this.getBaseContext(), "MediaPlayer not initialized", Toast.LENGTH_LONG).show();
			
			// Without a player there is nothing to list, so the app is shut down rather than
			// showing an empty screen.
			quitProperly();
		}
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back sets the QUIT result, so every activity below this one also finishes in
			// onActivityResult.
			this.quit();
			res = true;
		}
		else{
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
    @Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		
    	//We get the mapInfo associate with the position in the listview
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) listView
				.getItemAtPosition(position);

		//we put the "pos" information inside a bundle
		Bundle bundle = new Bundle();
		// The "pos" value is stored as a string in the row map, so it is parsed here; a missing or
		// non-numeric value throws.
		bundle.putInt("posAlbumSelected",
				Integer.parseInt(map.get("pos")));
		
		// Launch SongsList Activity
		Intent intent = new Intent(this, SongsList.class);
		intent.putExtras(bundle); // put the bundle in the intent
		// Any activity started from here that finishes with QUIT makes this one quit too, via
		// SoundboardActivity.onActivityResult.
		this.startActivityForResult(intent, AlbumsList.CODE);

	}
    
}
