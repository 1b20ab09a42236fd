package fr.drateria.dul.j.android.nes_soundboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.activity.MediaPlayerActivity;
import fr.drateria.dul.j.android.soundboard.activity.SongsList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the tests: starts the app as the launcher does, follows the activities that
 * it starts, tells Robolectric's MediaPlayer how long each track lasts, and resets the player that
 * outlives a test in the sandbox.
 */
final class Host {

	/**
	 * The app is built from the package's launch intent, so the launcher entry is tested as well.
	 * If the package has no launch entry, this intent is null.
	 */
	static NESSoundboard launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("fr.drateria.dul.j.android.nes_soundboard");
		return Robolectric.buildActivity(NESSoundboard.class, launch).setup().get();
	}

	/** Starts the activity that {@code from} asked for, which must be of the given type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// This consumes the queued intent, so each started activity can be followed only once. It
		// is null when nothing was started, and then getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the row at the given position of the activity's list. */
	static void tap(Activity activity, int position) {
		// The click goes through the list's item click listener, as a tap would.
		shadowOf((ListView) activity.findViewById(R.id.listviewmusics)).performItemClick(position);
	}

	/** Taps the game and then the tune at the given positions, from the launcher on. */
	static MediaPlayerActivity play(int game, int tune) {
		NESSoundboard games = launch();
		tap(games, game);
		SongsList songs = follow(games, SongsList.class);
		tap(songs, tune);
		return follow(songs, MediaPlayerActivity.class);
	}

	static void tracksLast(final int ms) {
		// Every source then reports this length in ms, with no preparation delay. Without this
		// call the shadow player cannot load a track.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	static void reset() {
		// The singleton is static and survives into the next test in the sandbox. The null check
		// covers tests that never made a player.
		if (MediaPlayerSingleton.get() != null) MediaPlayerSingleton.reset();
	}
}
