/*
 * Drives the game list that the launcher opens. It checks each row's name, subtitle and cover
 * against the expected thirteen, and that a tap passes the row index to the tunes list. It also
 * checks how the quit result code makes the activity stack unwind. Every test starts from
 * Host.launch except the last, which opens the albums list with no player set up.
 */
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

/**
 * Starts the app in its host as the launcher does; the README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class NESSoundboardTest {

	/** The result that unwinds the activity stack. */
	private static final int QUIT = 10;

	/**
	 * The player singleton outlives each test in the sandbox, so resetting it keeps one test's
	 * tune from leaking into the next.
	 */
	@After
	public void resetPlayer() {
		Host.reset();
	}

	@Test
	public void launcherShowsTheGamesAndATapOpensTheirTunes() {
		NESSoundboard activity = Host.launch();
		ListView list = (ListView) activity.findViewById(R.id.listviewmusics);

		// Rows are expected in this order, name then subtitle; the covers array below runs
		// parallel to it, index for index.
		String[][] games = {
				{"Donkey Kong", "NES (1986)"}, {"Dr. Mario", "NES (1990)"}, {"Kirby", "NES (1993)"},
				{"The Legend of Zelda", "NES (1986)"},
				{"The Legend of Zelda: Adventure of Link", "NES (1988)"}, {"Metroid", "NES (1986)"},
				{"Megaman 2", "NES (1988)"}, {"Pacman", "NES (1984)"},
				{"Super Mario Bros", "NES (1985)"}, {"Super Mario Bros 2", "NES (1988)"},
				{"Super Mario Bros 3", "NES (1988)"}, {"Tetris", "NES (1988)"},
				{"Teenage Mutant Ninja Turtles", "NES (1989)"}};
		int[] covers = {R.drawable.dk, R.drawable.dr_mario, R.drawable.kirby, R.drawable.loz,
				R.drawable.loz_aol, R.drawable.metroid, R.drawable.mm2, R.drawable.pacman,
				R.drawable.smb, R.drawable.smb2, R.drawable.smb3, R.drawable.tetris, R.drawable.tmnt};
		// Checking the count first makes a missing or extra game fail here instead of as an index
		// error inside the loop.
		assertEquals(games.length, list.getAdapter().getCount());
		for (int i = 0; i < games.length; i++) {
			// A null convertView makes the adapter build a fresh row, so each row is checked
			// without recycling.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(games[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertEquals(games[i][1], ((TextView) row.findViewById(R.id.description)).getText().toString());
			ImageView cover = (ImageView) row.findViewById(R.id.img);
			assertEquals(covers[i], shadowOf(cover.getDrawable()).getCreatedFromResId());
		}

		// Tapping the third row must open the tunes list with posAlbumSelected 2, the zero-based
		// row index.
		Host.tap(activity, 2);
		SongsList songs = Host.follow(activity, SongsList.class);
		assertEquals(2, songs.getIntent().getIntExtra("posAlbumSelected", -1));
	}

	@Test
	public void backOnTheGamesFinishesWithQuit() {
		NESSoundboard activity = Host.launch();

		// Back on the root list finishes it with QUIT, the same code that the next test feeds back
		// as a child's result.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(QUIT, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitFromAStartedActivityFinishesThisOneToo() {
		NESSoundboard activity = Host.launch();
		Host.tap(activity, 0);

		// Hands the activity a QUIT result for the list it just started, as if that child had
		// quit. It must finish in turn, so a quit deep in the stack unwinds every level.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), QUIT, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void albumsListWithoutPlayerSaysSoAndFinishes() {
		// Built directly, with no launch before it, so no player exists; the activity must show
		// the toast and finish instead of failing.
		AlbumsList activity = Robolectric.buildActivity(AlbumsList.class).setup().get();

		assertEquals("MediaPlayer not initialized", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
