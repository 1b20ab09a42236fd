package fr.drateria.dul.j.android.soundboard.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import fr.drateria.dul.j.android.soundboard.Album;
import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Song list for one album; a tap plays the song, and a long press saves it as a ringtone,
 * notification, alarm or music file.
 */
public class SongsList extends ListActivity {
	private static final int CODE = 2;
	
	private int posAlbum;
	private MediaPlayerSingleton player;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Needs listView, which exists only after super.onCreate.
		registerForContextMenu(listView);

		// Defaults to the first album when no position came in the intent.
		posAlbum = 0;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("posAlbumSelected")){
				// The app was launched by the AlbumsList activity
				posAlbum = bundle.getInt("posAlbumSelected");
			}						
		}

		player = MediaPlayerSingleton.get();
		
		if(player == null){
			Toast.makeText(this.getBaseContext(), "Can't load the collection", Toast.LENGTH_LONG).show();
			
			this.quitProperly();
		}
		else{
			// An album position outside the collection is not checked here.
			Album album = player.getCollection().get(posAlbum);
			
			//We fill the SimpleAdapter for the Album selected
			SimpleAdapter adapter = new SimpleAdapter(this.getBaseContext(), 
					album.getList(),
					R.layout.itemmusicslist, 
					new String[] { "img", "album", "title"},
					new int[] {R.id.img, R.id.album, R.id.title}
			);
	 
			listView.setAdapter(adapter);
		}
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, AlbumsList.class);
			// Back opens a new AlbumsList rather than finishing.
			startActivityForResult(intent, SongsList.CODE);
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
		// Any failure while building the intent, such as a bad "pos" value, is logged and the tap
		// is ignored.
		try{
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(position);
			
			Bundle bundle = new Bundle();
			   
			bundle.putInt("posAlbumSelected",posAlbum);
			bundle.putInt("posSongSelected",Integer.parseInt(map.get("pos")));
			
	
			Intent intent = new Intent(this, MediaPlayerActivity.class);
			intent.putExtras(bundle); 
			this.startActivityForResult(intent, SongsList.CODE);
		}
		catch (Exception e) {
			Log.e("SongsList", "error to set the player");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Save as...");
		menu.add(0, v.getId(), 0, "Ringtone");
		menu.add(0, v.getId(), 0, "Notification");
		menu.add(0, v.getId(), 0, "Alarm");
		menu.add(0, v.getId(), 0, "Music");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) listView.getItemAtPosition(info.position);

		// "raw" holds the raw resource id as a string.
		int raw = Integer.parseInt(map.get("raw"));
		// -2 is only a placeholder; each menu title that is handled replaces it before use.
		int saveAs = -2;
		boolean res;
		
		//Define the type of ringtone 
		if(item.getTitle()=="Ringtone")
			saveAs = RingtoneManager.TYPE_RINGTONE;
		else if(item.getTitle()=="Alarm")
			saveAs = RingtoneManager.TYPE_ALARM;
		else if(item.getTitle()=="Notification")
			saveAs = RingtoneManager.TYPE_NOTIFICATION;
		else if(item.getTitle()=="Music")
			saveAs = -1;		
		else
			return false;	//operation not supported

		if(this.saveAs(raw, map.get("title"), saveAs)){
			Toast.makeText(this.getBaseContext(), 
					map.get("title")+" saved as "+item.getTitle(), 
					Toast.LENGTH_SHORT).show();
			res = true;
		}
		else{
			Toast.makeText(getBaseContext(),
					"Error to save "+map.get("title")+" as "+item.getTitle()+".\nCheck your sdcard...", 
					Toast.LENGTH_SHORT).show();
			res = false;
		}
		
		return res;
	}

	/**
	 * Save the specified resource raw as a ringtone/notification/alarm given by the type.<br>
	 * TYPE_RINGTONE	-> 1<br>
	 * TYPE_NOTIFICATION 	-> 2<br> 
	 * TYPE_ALARM		-> 4<br>
	 * <br> 
	 * -1 to save as a simple music.
	 * @param toCopy
	 * @param name
	 * @param type
	 * @return a boolean return true if no error
	 */
	public boolean saveAs(int toCopy, String name, int type){
		// The folder is picked by type; any type that is not ringtone, notification or alarm,
		// including -1, goes to the music folder.
		final String NOTIF_PATH = 	"/sdcard/media/audio/notifications/";
		final String RING_PATH = 	"/sdcard/media/audio/ringtones/";
		// Each path ends with "/", since path+filename is joined below without a separator.
		final String ALARM_PATH = 	"/sdcard/media/audio/alarms/";
		final String MUSIC_PATH = 	"/sdcard/music/";
		
		InputStream fIn;
		byte[] buffer;
		String filename, path;
		boolean saved = false;
		
		// select the destination path in function of the operation to do
		switch(type){
			case RingtoneManager.TYPE_RINGTONE:
				path = RING_PATH;
				break;
			case RingtoneManager.TYPE_NOTIFICATION:
				path = NOTIF_PATH;
				break;
			case RingtoneManager.TYPE_ALARM:
				path = ALARM_PATH;
				break;
			default:
				path = MUSIC_PATH;
		}
		
		// get the ressource as a stream
		fIn = getBaseContext().getResources().openRawResource(toCopy);
		
		// convert the stream to a byte[]
		try {
			// The whole resource is read with one available()/read pair, assuming both return the
			// full length.
			buffer = new byte[fIn.available()];
			
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			// Every failure returns saved, which is still false until the last step succeeds.
			return saved;
		}
		
		//and then write the byte[] to a file
		filename = name + ".mid";
		
		// First ensure the directory exists
		if(!new File(path).exists())
			new File(path).mkdirs();

		// Write the stream into the file
		FileOutputStream save = null;
		try {
			save = new FileOutputStream(path+filename);

			save.write(buffer);
			save.flush();
			save.close();		
		} catch (FileNotFoundException e) {
			return saved;
		} catch (IOException e) {
			try { save.close(); } catch (IOException e2) {}
			return saved;
		}        

		// and update the scanner (with an absolute path (file://...))
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + path+filename)));
 
		// and we set the file as ringtone
		File file = new File(path, filename);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.ARTIST, "http://publisher.example");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/midi");
 
		// Only the flag that matches the chosen type is true; music saves (-1) set IS_MUSIC alone.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
		values.put(MediaStore.Audio.Media.IS_MUSIC, type == -1);
 
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
 
		try{
			
			// delete any mediastore entries with the same path first
			this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
			uri = this.getContentResolver().insert(uri, values);
			
			// -1 means a plain music file, so no default sound is changed.
			if(type != -1)
				RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
			
			saved = true;
		}
		catch(Exception e){
			Log.e("SongsList", "error to register "+file.getAbsolutePath()+" in the media store", e);
		}
		
		return saved;
	}	
	
}
