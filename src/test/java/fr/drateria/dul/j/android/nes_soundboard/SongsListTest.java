/*
 * Covers the tunes list of one game: the rows it shows, what it does with no game or no player,
 * back navigation, and the long-press save menu. Saving copies the tune's raw resource to a file
 * under /sdcard and broadcasts a media scan for it. It then inserts a row into the media store
 * and, for ringtone, notification or alarm, sets that row as the default sound. DeviceMediaStore
 * records those inserts in place of the device's store, and removeWrittenFiles deletes the files
 * and their new folders after each test.
 */
package fr.drateria.dul.j.android.nes_soundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import fr.drateria.dul.j.android.soundboard.activity.AlbumsList;
import fr.drateria.dul.j.android.soundboard.activity.SongsList;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongsListTest {

	@After
	public void resetPlayer() {
		Host.reset();
	}

	/**
	 * Opens the tunes list the way a user does, by tapping the game at that index on the launcher
	 * list.
	 */
	private static SongsList songsOf(int game) {
		NESSoundboard games = Host.launch();
		Host.tap(games, game);
		return Host.follow(games, SongsList.class);
	}

	/**
	 * Every row must name the game as its album and carry the same music icon; only the titles
	 * differ, in the given order.
	 */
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
		// The launch sets up the player, but no game is tapped. SongsList therefore gets no
		// posAlbumSelected extra and shows game 0.
		Host.launch();
		SongsList songs = Robolectric.buildActivity(SongsList.class).setup().get();
		assertRows(songs, "Donkey Kong",
				"Die", "Game Start", "Hammer", "Intro", "Level 1", "Level 3", "Stage Start");
	}

	@Test
	public void withoutAPlayerItSaysSoAndQuits() {
		// No launch first, so no player exists and the collection cannot load; the list must toast
		// and finish.
		SongsList songs = Robolectric.buildActivity(SongsList.class).setup().get();

		assertEquals("Can't load the collection", ShadowToast.getTextOfLatestToast());
		assertTrue(songs.isFinishing());
	}

	/** The device's media store, the host's part: keeps the rows that the app inserts. */
	public static class DeviceMediaStore extends ContentProvider {
		/**
		 * Row ids are 1-based: insert appends the new row count to the uri, so the first row gets
		 * id 1, and getType maps id n back to index n-1.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		/**
		 * The uri of the latest insert, compared with the default sound the app sets.
		 */
		Uri last;

		@Override public boolean onCreate() { return true; }
		@Override public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return last = ContentUris.withAppendedId(uri, rows.size());
		}
		@Override public String getType(Uri uri) {
			return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}
		/**
		 * Delete, query and update do nothing; these tests only need inserts and types.
		 */
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private final List<File> written = new ArrayList<File>();

	@After
	public void removeWrittenFiles() {
		// A file the save never wrote is harmless here: its delete fails and the loop stops at
		// once.
		for (File file : written) {
			// The file, then the folders made for it while they are empty.
			for (File f = file; f != null && f.delete(); f = f.getParentFile());
		}
	}

	/** Long-presses the tune and returns the "Save as..." menu that shows. */
	private static AlertDialog longPress(SongsList songs, int tune) {
		ListView list = (ListView) songs.findViewById(R.id.listviewmusics);
		// The context menu the long click opens is shown as an alert dialog, so it is read back as
		// the latest one.
		list.getChildAt(tune).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save as...", shadowOf(menu).getTitle().toString());
		return menu;
	}

	private static MenuItem item(AlertDialog menu, int position) {
		return (MenuItem) menu.getListView().getAdapter().getItem(position);
	}

	@Test
	public void aTuneSavedAsAlarmIsCopiedRegisteredAndSetAsDefault() throws Exception {
		// Registers DeviceMediaStore under the media authority that MediaStore uris use, so the
		// app's insert lands in it.
		DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
		SongsList songs = songsOf(5);
		// Listed before any assertion, so cleanup removes the copy even when the test fails.
		File file = new File("/sdcard/media/audio/alarms/Brinstar.mid");
		written.add(file);

		AlertDialog menu = longPress(songs, 1);
		// Menu order fixes the item positions used below: 0 ringtone, 1 notification, 2 alarm, 3
		// music.
		String[] types = {"Ringtone", "Notification", "Alarm", "Music"};
		for (int i = 0; i < types.length; i++) assertEquals(types[i], item(menu, i).getTitle());
		shadowOf(menu).clickOnItem(2);
		assertEquals("Brinstar saved as Alarm", ShadowToast.getTextOfLatestToast());
		// The scan broadcast must carry the file uri of the copy.
		Intent scan = shadowOf(songs.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals("file://" + file.getPath(), scan.getDataString());
		ContentValues row = store.rows.get(0);
		assertEquals(file.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertEquals("Brinstar", row.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
		// The copy must match the raw resource byte for byte.
		InputStream raw = songs.getResources().openRawResource(R.raw.metroid_brinstar);
		assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		// The alarm default must be exactly the uri that the insert returned.
		assertEquals(store.last, RingtoneManager.getActualDefaultRingtoneUri(songs, RingtoneManager.TYPE_ALARM));
	}

	@Test
	public void aTuneSavedAsMusicIsListedAsMusicAndSetsNoDefaultSound() {
		DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
		SongsList songs = songsOf(5);
		// Music is saved to a different folder from alarms.
		written.add(new File("/sdcard/music/Brinstar.mid"));

		shadowOf(longPress(songs, 1)).clickOnItem(3);
		assertEquals("Brinstar saved as Music", ShadowToast.getTextOfLatestToast());
		assertTrue(written.get(0).exists());
		ContentValues row = store.rows.get(0);
		assertEquals(written.get(0).getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE)
				|| row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION)
				|| row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
		assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));
		// Music must set no default for any of the three sound types.
		for (int type : new int[] {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
			assertNull(RingtoneManager.getActualDefaultRingtoneUri(songs, type));
		}
	}

	@Test
	public void aFailedSaveSaysSoAndReturnsFalse() {
		SongsList songs = songsOf(5);
		// No store is set up in this test. The ringtone path is still listed for cleanup in case
		// the file was written before the failure.
		written.add(new File("/sdcard/media/audio/ringtones/Brinstar.mid"));

		// Passes the ringtone item straight to onContextItemSelected so its false result can be
		// checked; the toast only has to begin with the error text.
		assertFalse(songs.onContextItemSelected(item(longPress(songs, 1), 0)));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error to save Brinstar as Ringtone"));
	}

	@Test
	public void backOpensTheGamesList() {
		SongsList songs = songsOf(3);

		// Back from the tunes list must start the games list activity.
		songs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.follow(songs, AlbumsList.class);
	}
}
