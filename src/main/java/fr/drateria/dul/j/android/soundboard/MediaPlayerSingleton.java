/*
 * Drives playback over a two-level album and song index into the gallery, keeping one shared
 * instance that init must create before get returns it. setSong and the next/previous methods move
 * the indexes and then call load, which replaces the Android MediaPlayer with one built from the
 * current song's raw resource and notifies the listeners. The random and album-only flags decide
 * whether a move stays in the current album and whether it wraps or jumps. On completion the
 * player advances itself, and start is reissued after a move only when playback was already
 * running.
 */
package fr.drateria.dul.j.android.soundboard;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import fr.drateria.dul.j.android.soundboard.exceptions.OutOfCollectionException;

import java.util.ArrayList;

public class MediaPlayerSingleton implements MediaPlayer.OnCompletionListener{

	//Variables for Singleton Pattern
	private static MediaPlayerSingleton instance = null;
	
	//Additional Variables
	private Context context = null;
	private Gallery collection = null;
	private ArrayList<OnChangeListener> listeners = new ArrayList<OnChangeListener>();
	
	//Variables for MediaPlayer
	private MediaPlayer mp = null;
	/**
	 * When true, moving past either end of an album wraps within that album instead of changing
	 * album, and random picks stay in the current album.
	 */
	private boolean just_play_album = false;
	private boolean random = false;
	private int currentSong;
	private int currentAlbum;
	private boolean isPlaying = false;
	/**
	 * Count of consecutive failed loads; it goes back to 0 on a successful load.
	 */
	private int error = 0;
	
	private MediaPlayerSingleton(Context c, Gallery collection){
		this.context = c;
		this.collection = collection;
	}
	
	//Call this method first
	public static void init(Context c, Gallery collection){
		if(instance == null){instance = new MediaPlayerSingleton(c, collection);}
	}
	
	//Call this method after init()
	public static MediaPlayerSingleton get(){return instance;}
	
	/**
	 * Requires init to have run first, since instance is dereferenced here; afterwards get returns
	 * null until init runs again.
	 */
	public static void reset(){
		if(instance.mp != null){
			instance.stop();
			instance.release();
		}
		instance = null;
	}
	
	public Gallery getCollection(){
		return collection;
	}
	
	public void addOnChangeListener(OnChangeListener l){listeners.add(l);}
	public void removeOnChangeListener(OnChangeListener l){listeners.remove(l);}
	
	private void load(){
		if(mp != null){
			mp.stop();
			mp.release();
		}
		mp = null;
		// MediaPlayer.create returns null when the resource cannot be prepared; that case is
		// handled below.
		mp = MediaPlayer.create(context, collection.get(currentAlbum).get(currentSong).getRawSong());
		if(mp != null){
			error = 0;
			mp.setOnCompletionListener(this);
			for(OnChangeListener l : listeners){
				l.onChange();
			}
		}
		else if(error <=5){
			Log.e("MediaPlayer", "Load of "+collection.get(currentAlbum).getName()+" - "+collection.get(currentAlbum).get(currentSong).getTitle()+" returns null");
			error++;
			nextSong();
		}
	}
	
	public boolean error(){
		return (error > 5);
	}
	
	public boolean isRandom(){
		return random;
	}
	
	public void random(boolean b){
		random = b;
	}
	
	public boolean isJustAlbumPlayed(){
		return just_play_album;
	}
	
	public void justAlbumPlayed(boolean b){this.just_play_album = b;}
	
	public String getSongTitle(){
		return collection.get(currentAlbum).get(currentSong).getTitle();
	}
	
	public int getSongPos(){
		return currentSong;
	}
	
	public String getAlbumName(){
		return collection.get(currentAlbum).getName();
	}
	
	public int getAlbumPos(){
		return currentAlbum;
	}
	
	public int getCurrentPosition(){
		return (mp!=null) ? mp.getCurrentPosition() : 0;
	}
	
	public int getDuration(){
		return (mp!=null) ? mp.getDuration() : 0;
	}
	
	public boolean isPlaying(){return this.isPlaying;}
	
	public void setSong(int posAlbum, int posSong){
		this.currentAlbum = posAlbum;
		this.currentSong = posSong;
		this.load();
	}
	
	public void start(){
		if(mp != null){
			try{
				mp.start();
				this.isPlaying = true;
			}catch(IllegalStateException e){
				Log.e("MediaPlayer", "IllegalStateException in start method");
			}
		}
	}
	
	public void pause(){
		if(mp != null){
			try{
				mp.pause();
				this.isPlaying = false;
			}catch(IllegalStateException e){
				Log.e("MediaPlayer", "IllegalStateException in pause method");
			}
		}
	}
	
	public void playPause(){
		if(isPlaying){pause();}
		else{start();}
	}
	
	public void stop(){
		if(mp != null){
			try{
				mp.stop();
				this.isPlaying = false;
			}catch(IllegalStateException e){
				Log.e("MediaPlayer", "IllegalStateException in stop method");
			}
		}
	}
	
	public void release(){
		if(mp != null){
			mp.release();
			mp = null;
		}
	}
	
	public void nextSong(){
		if(random){loadRandomSong();}
		else{
			try {
				this.currentSong = collection.get(currentAlbum).getNextPosition(currentSong);
			} catch (OutOfCollectionException e1) {
				// Wraps to the album's first song rather than moving on to the next album.
				if(just_play_album){
					this.currentSong = e1.getInvertPos();
				}
				else{
					nextAlbum();
				}
			}
		}
		// load replaces the player, so start is reissued to keep playing if it was playing before.
		this.load();
		if(isPlaying){start();}
	}
	
	public void previousSong(){
		if(random){loadRandomSong();}
		else{
			try {
				this.currentSong = collection.get(currentAlbum).getPreviousPosition(currentSong);
			} catch (OutOfCollectionException e) {
				if(just_play_album){
					this.currentSong = e.getInvertPos();
				}
				else{
					previousAlbum();
				}
			}
		}
		this.load();
		if(isPlaying){start();}
	}
	
	/**
	 * Only moves the indexes: the song resets to 0 and the last album wraps to the first, while
	 * loading is left to the caller.
	 */
	public void nextAlbum(){
		this.currentSong = 0;
		try{this.currentAlbum = collection.getNextPosition(currentAlbum);}
		catch(OutOfCollectionException e){this.currentAlbum = e.getInvertPos();}
	}
	
	/**
	 * This also lands on song 0, not on the last song of the previous album.
	 */
	public void previousAlbum(){
		this.currentSong = 0;
		try{this.currentAlbum = collection.getPreviousPosition(currentAlbum);}
		catch(OutOfCollectionException e){this.currentAlbum = e.getInvertPos();}
	}
	
	private void loadRandomSong(){
		//Album choice
		if(!just_play_album){
			this.currentAlbum = collection.getRandomPosition();
		}
		// Picks among the chosen album's songs; when the album-only flag is off, the album is
		// chosen at random as well.
		this.currentSong = collection.get(currentAlbum).getRandomPosition();
	}
	
	public void seekTo(int pos){
		if(mp != null){mp.seekTo(pos);}
	}
	
	public interface OnChangeListener{
		public void onChange();
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		nextSong();
	}
}
