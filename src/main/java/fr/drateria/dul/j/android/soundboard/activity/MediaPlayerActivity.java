/*
 * Shows and controls the song held by the shared MediaPlayerSingleton, with play/pause, next,
 * previous, album-only and random toggles and a seek bar. onCreate reads album and song positions
 * from the intent extras, sets and starts that song, and starts SoundboardService; the play/pause
 * button later starts or stops the service to match isPlaying. Between onResume and onPause the
 * activity is registered as the player's change listener, and a Runnable reposts itself on
 * mHandler every 100 ms to redraw the texts, the button image and the seek bar. Back opens
 * SongsList for the current album rather than finishing.
 */
package fr.drateria.dul.j.android.soundboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.admob.android.ads.AdView;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.R;
import fr.drateria.dul.j.android.soundboard.services.SoundboardService;

public class MediaPlayerActivity extends SoundboardActivity implements MediaPlayerSingleton.OnChangeListener {
	/**
	 * Request code used when Back opens SongsList; a QUIT result from it reaches
	 * SoundboardActivity.onActivityResult, which then quits this activity too.
	 */
	private static final int CODE = 3;

	/**
	 * Built while the activity is created, so it is bound to the UI thread and refresher can
	 * safely update views from it.
	 */
	private Handler mHandler = new Handler();
	
	private ImageButton playPause, next, previous;
	private SeekBar timeBar;
	private MediaPlayerSingleton player;
	private TextView title, album, currentTime, totalTime;
	
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.player);
		
		player = MediaPlayerSingleton.get();
		
		// Without a player no view or listener is set up; quitProperly sets the QUIT result and
		// finishes.
		if(player == null){
			Toast.makeText(this.getBaseContext(), "Can't load the collection", Toast.LENGTH_LONG).show();
			
			this.quitProperly();
		}
		else{
			// get the info from the intent (from the bundle)
			// and then set the current sound
			Bundle val = getIntent().getExtras();
			// The song is only changed when both positions are present; otherwise the player keeps
			// its current song and the screen just shows it.
			if (!(val == null))
				if (val.containsKey("posAlbumSelected")
						&& val.containsKey("posSongSelected")) {
					player.setSong(val.getInt("posAlbumSelected"),
							val.getInt("posSongSelected"));
					
					player.start();
					
					// Start the service to keep the app in the system
					Intent intent = new Intent(this, SoundboardService.class);
					startService(intent);
				}
	
			ToggleButton tg_album = (ToggleButton) findViewById(R.id.player_albumButton);
			// Both toggles start from the player's own flags, so reopening the screen shows the
			// modes already in effect.
			tg_album.setChecked(player.isJustAlbumPlayed());	//We initialize the button with the value of the player
			ToggleButton tg_random = (ToggleButton) findViewById(R.id.player_randomButton);
			tg_random.setChecked(player.isRandom());	//We initialize the button with the value of the player
	
			View.OnClickListener albumListener = new View.OnClickListener() {
				public void onClick(View v) {
					player.justAlbumPlayed(((ToggleButton) v).isChecked());
				}
			};
	
			View.OnClickListener randomListener = new View.OnClickListener() {
				public void onClick(View v) {
					player.random(((ToggleButton) v).isChecked());
				}
			};
	
			tg_album.setOnClickListener(albumListener);
			tg_random.setOnClickListener(randomListener);
	
			previous = (ImageButton) findViewById(R.id.player_previous);
			playPause = (ImageButton) findViewById(R.id.player_playpause);
			next = (ImageButton) findViewById(R.id.player_next);
	
			View.OnClickListener previousListener = new View.OnClickListener() {
				public void onClick(View v) {
					player.previousSong();
				}
			};
			previous.setOnClickListener(previousListener);
	
			View.OnClickListener nextListener = new View.OnClickListener() {
				public void onClick(View v) {
					player.nextSong();
				}
			};
			next.setOnClickListener(nextListener);
	
			View.OnClickListener playPauseListener = new View.OnClickListener() {
				public void onClick(View v) {
	
					player.playPause();
					
					// playPause has already flipped the state here, so the service keeps running
					// only while a song is playing.
					if(player.isPlaying()){
						// Start the service to keep the app in the system
						Intent intent = new Intent(MediaPlayerActivity.this, SoundboardService.class);
						startService(intent);
					}
					else{
						Intent intent = new Intent(MediaPlayerActivity.this, SoundboardService.class);
						stopService(intent);
					}
				}
			};
			playPause.setOnClickListener(playPauseListener);
	
			timeBar = (SeekBar) findViewById(R.id.player_timeBar);
			timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				}
	
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
	
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Seeking happens once, when the thumb is released, not on every progress
					// change; progress is in milliseconds because refresh sets the bar's max to
					// the duration.
					player.seekTo(seekBar.getProgress());
				}
	
			});
	
			title = (TextView) findViewById(R.id.player_title);
			album = (TextView) findViewById(R.id.player_album);
			currentTime = (TextView) findViewById(R.id.player_currentTime);
			totalTime = (TextView) findViewById(R.id.player_totalTime);
	
			AdView ad_admob = (AdView) findViewById(R.id.ad);
			ad_admob.setRequestInterval(20);	//the refresh of the ads is set to 20secs
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// Undoes both registrations made in onResume, so no listener or refresh loop outlives the
		// visible activity.
		player.removeOnChangeListener(this);
		mHandler.removeCallbacks(refresher);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		player.addOnChangeListener(this);
		// Removing first keeps a second post of refresher from making two refresh loops.
		mHandler.removeCallbacks(refresher);
		mHandler.post(refresher);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	 /* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean res = false;
		 
	        if(keyCode == KeyEvent.KEYCODE_BACK){
	        	Bundle bundle = new Bundle();
	        	// Only the album position is sent, so SongsList lists the album of the song now
	        	// playing.
	        	bundle.putInt("posAlbumSelected",player.getAlbumPos());
	        	  
	        	Intent intent = new Intent(this, SongsList.class);
	        	intent.putExtras(bundle);
	        	this.startActivityForResult(intent, MediaPlayerActivity.CODE);
	            res = true;
	        } else {
	        	res = super.onKeyDown(keyCode, event);
	        }
	        
	        return res;
	    }

	/**
	 * Any exception from refresh is logged and swallowed so that the loop still reposts itself; it
	 * runs every 100 ms until onPause removes it.
	 */
	Runnable refresher = new Runnable() {
		public void run() {
			try {
				refresh();
			} catch (Exception e) {
				Log.e("MediaPlayerActivity", "Error during the refresh");
			}
			
			mHandler.postDelayed(this, 100);
		}
	};
	
	/**
	 * Refresh the GUI in function of the song played
	 */
	private void refresh(){
		// In the error state only the two labels change; the button image, times and seek bar keep
		// their last values.
		if(this.player.error()){
			title.setText("Error - MIDI Files");
			album.setText("Not supported on your device");
		}
		else{
			title.setText(player.getSongTitle());
			album.setText(player.getAlbumName());
			if (player.isPlaying()) {
				playPause.setImageResource(R.drawable.ic_media_pause);
			} else {
				playPause.setImageResource(R.drawable.ic_media_play);
			}
			
			currentTime.setText(toTimeText(player.getCurrentPosition()));
			totalTime.setText(toTimeText(player.getDuration()));
			
			// The max is set before the progress so the position is compared with the current
			// song's length, e.g. max 180000 then progress 45000 places the thumb at a quarter.
			timeBar.setMax(player.getDuration());
			timeBar.setProgress(player.getCurrentPosition());
		}
	}

	/**
	 * Format the milliseconds time into a string under the format mm:ss
	 * @param ms (int)
	 * @return mm:ss (String)
	 */
	private static String toTimeText(int ms) {
		// Example: 125999 ms gives 125 s, so min "2" and sec "5", padded to "2:05"; minutes are
		// never padded or wrapped, so 3600000 ms gives "60:00".
		int totalSeconds = ms / 1000;
		String min = Integer.toString(totalSeconds / 60);
		String sec = Integer.toString(totalSeconds % 60);

		if (sec.length() < 2) {
			sec = '0' + sec;
		}

		return min + ":" + sec;
	}

	/* (non-Javadoc)
	 * @see fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton.OnChangeListener#onChange()
	 */
	@Override
	public void onChange() {
		// Redraws as soon as the player reports a change, instead of waiting for the next 100 ms
		// tick.
		this.refresh();
	}
	
}
