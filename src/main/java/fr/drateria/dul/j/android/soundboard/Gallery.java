package fr.drateria.dul.j.android.soundboard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An ordered list of albums; getTitle returns toString, so the title and the string form always
 * agree.
 */
public class Gallery extends Collection<Album>{

	private String title;
	private int cover;
	
	public Gallery(String title, int cover) {
		this.title = title;
		this.cover = cover;
	}
	
	public String getTitle() {
		return toString();
	}
	
	/**
	 * One map per album, in list order; "pos" is the album index, "img" is its cover resource id
	 * as a decimal string.
	 */
	public ArrayList<HashMap<String, String>> getList(){
		// An empty gallery gives an empty list, never null.
		ArrayList<HashMap<String, String>> list_hashmap = new ArrayList<HashMap<String, String>>();
		
		for(int i=0; i<list.size(); i++){
			// A fresh map for each album, so a caller can change one row without changing the
			// others.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pos", Integer.toString(i));
			map.put("img", Integer.toString(list.get(i).getCover()));
			map.put("name", list.get(i).getName());
			map.put("description", list.get(i).getDescription());
			list_hashmap.add(map);
		}
		
		return list_hashmap;
	}
	
	public String toString(){
		return title;
	}
}
