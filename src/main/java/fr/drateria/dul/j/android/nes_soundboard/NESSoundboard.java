/*
 * Builds the gallery titled by the app-name string and registers it, with the base context, in the
 * player singleton before the inherited onCreate runs.
 */
package fr.drateria.dul.j.android.nes_soundboard;

import android.os.Bundle;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.activity.AlbumsList;

public class NESSoundboard extends AlbumsList {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NESSongs resource=new NESSongs(getString(R.string.app_name));
		MediaPlayerSingleton.init(this.getBaseContext(), resource.getCollection());
		super.onCreate(savedInstanceState);
	}

}
