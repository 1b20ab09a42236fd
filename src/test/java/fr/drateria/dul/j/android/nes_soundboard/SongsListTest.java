package fr.drateria.dul.j.android.nes_soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.drateria.dul.j.android.soundboard.activity.AlbumsList;
import fr.drateria.dul.j.android.soundboard.activity.SongsList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongsListTest {

	@After
	public void resetPlayer() {
		Host.reset();
	}

	private static SongsList songsOf(int game) {
		NESSoundboard games = Host.launch();
		Host.tap(games, game);
		return Host.follow(games, SongsList.class);
	}

	private static void assertRows(SongsList songs, String game, String... titles) {
		ListView list = (ListView) songs.findViewById(R.id.listviewmusics);
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
			assertEquals(game, ((TextView) row.findViewById(R.id.album)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.img);
			assertEquals(R.drawable.music_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void aTappedGameShowsItsTunesInOrder() {
		assertRows(songsOf(11), "Tetris", "1", "2", "3");
	}

	@Test
	public void withoutAGameItShowsTheFirst() {
		Host.launch();
		SongsList songs = Robolectric.buildActivity(SongsList.class).setup().get();
		assertRows(songs, "Donkey Kong",
				"Die", "Game Start", "Hammer", "Intro", "Level 1", "Level 3", "Stage Start");
	}

	@Test
	public void withoutAPlayerItSaysSoAndQuits() {
		SongsList songs = Robolectric.buildActivity(SongsList.class).setup().get();

		assertEquals("Can't load the collection", ShadowToast.getTextOfLatestToast());
		assertTrue(songs.isFinishing());
	}

	@Test
	public void backOpensTheGamesList() {
		SongsList songs = songsOf(3);

		songs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.follow(songs, AlbumsList.class);
	}
}
