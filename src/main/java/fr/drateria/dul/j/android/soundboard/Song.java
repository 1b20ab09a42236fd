/*
 * Pairs a title with a raw sound resource id and gives each song an id from a static counter, 0,
 * 1, 2 in creation order.
 */
package fr.drateria.dul.j.android.soundboard;

public class Song {
	
	private static int current_id = 0;
	private int id;
	private int raw_song;
	private String title;
	
	public Song(String title, int raw_song){
		this.id = current_id++;
		this.title = title;
		this.raw_song = raw_song;
	}
	
	public int getId(){return this.id;}
	public int getRawSong(){return this.raw_song;}
	public String getTitle(){return toString();}
	
	public String toString(){return title;}
}
