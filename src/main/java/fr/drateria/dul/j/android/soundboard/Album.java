/*
 * Holds an album's cover resource, name and description alongside the inherited song list, and
 * flattens the songs into string maps, one per track, for display.
 */
package fr.drateria.dul.j.android.soundboard;

import java.util.ArrayList;
import java.util.HashMap;

public class Album extends Collection<Song>{

	private int cover;
	private String name;
	private String description;
	
	public Album(int cover, String name, String description) {
		this.cover = cover;
		this.name = name;
		this.description = description;
	}
	
	public int getCover() {
		return cover;
	}

	public String getName() {
		return toString();
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Each map carries the song's index as pos, the shared music icon id, this album's name, the
	 * title and the raw sound id, all as strings; an empty album gives an empty list.
	 */
	public ArrayList<HashMap<String, String>> getList(){
		ArrayList<HashMap<String, String>> list_hashmap = new ArrayList<HashMap<String, String>>();
		
		for(int i=0; i<list.size(); i++){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pos", Integer.toString(i));
			map.put("img", Integer.toString(R.drawable.music_icon));
			map.put("album", name);
			map.put("title", list.get(i).getTitle());
			map.put("raw", Integer.toString(list.get(i).getRawSong()));
			list_hashmap.add(map);
		}
		
		return list_hashmap;
	}
	
	public String toString(){
		return name;
	}
}
