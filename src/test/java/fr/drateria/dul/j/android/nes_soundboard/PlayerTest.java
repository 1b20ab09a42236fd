/*
 * Plays tunes along the full path from launcher to player screen and checks what follows. That
 * covers the service start and stop, the time labels and seek bar, next, previous and random
 * within one game or the whole gallery, seeking, failed loads, the notification and back
 * navigation. Host.tracksLast fixes each track's length before playing, since the shadow
 * MediaPlayer otherwise has no media info. Screen time only moves when the main looper is idled,
 * which the playing helper does before reading the labels.
 */
package fr.drateria.dul.j.android.nes_soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.activity.MediaPlayerActivity;
import fr.drateria.dul.j.android.soundboard.activity.SongsList;
import fr.drateria.dul.j.android.soundboard.services.SoundboardService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void resetPlayer() {
		Host.reset();
	}

	private static String text(MediaPlayerActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private static String playing(MediaPlayerActivity player) {
		// Idles 100 ms so the updates the player posts to the main looper reach the labels before
		// they are read; the result reads as album, dash, title.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return text(player, R.id.player_album) + " - " + text(player, R.id.player_title);
	}

	private static void click(MediaPlayerActivity player, int id) {
		player.findViewById(id).performClick();
	}

	@Test
	public void tappingATuneStartsItAndTheScreenFollowsIt() {
		// 125,400 ms is 2 min 5.4 s, which the total label shows as 2:05, dropping the tenths.
		Host.tracksLast(125400);
		MediaPlayerActivity player = Host.play(6, 1);

		// The first queued started service is the one the tap started.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(SoundboardService.class.getName(), service.getComponent().getClassName());
		assertEquals("Megaman 2 - Boss", playing(player));
		assertEquals("2:05", text(player, R.id.player_totalTime));
		// 61,500 ms more puts the clock past one minute one second, shown as 1:01. The bar's max
		// is the track length in ms, and its progress must have reached at least 61,400.
		ShadowLooper.idleMainLooper(61500, TimeUnit.MILLISECONDS);
		assertEquals("1:01", text(player, R.id.player_currentTime));
		SeekBar bar = (SeekBar) player.findViewById(R.id.player_timeBar);
		assertEquals(125400, bar.getMax());
		assertTrue(bar.getProgress() >= 61400);
	}

	@Test
	public void playPauseSwapsTheIconAndTheService() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(0, 0);
		// Drains the start from the first play, so the start read at the end can only come from
		// the second click.
		shadowOf(app).getNextStartedService();
		ImageButton playPause = (ImageButton) player.findViewById(R.id.player_playpause);

		// The first click pauses: the icon turns to play and the service is stopped. The second
		// click reverses both.
		click(player, R.id.player_playpause);
		playing(player);
		assertFalse(MediaPlayerSingleton.get().isPlaying());
		assertEquals(R.drawable.ic_media_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		assertEquals(SoundboardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		click(player, R.id.player_playpause);
		playing(player);
		assertTrue(MediaPlayerSingleton.get().isPlaying());
		assertEquals(R.drawable.ic_media_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		assertEquals(SoundboardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void nextAndPreviousWrapInsideTheGameOrCrossGames() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(11, 2);

		// Tune 2 is the last of game 11's three. With album-only on, next wraps to that game's
		// first tune and previous wraps back to its last.
		click(player, R.id.player_albumButton);
		assertTrue(MediaPlayerSingleton.get().isJustAlbumPlayed());
		click(player, R.id.player_next);
		assertEquals("Tetris - 1", playing(player));
		click(player, R.id.player_previous);
		assertEquals("Tetris - 3", playing(player));

		// With album-only off, next crosses into the following game's first tune. Previous from a
		// first tune lands on the previous game's first tune, not its last, as both steps back
		// show.
		click(player, R.id.player_albumButton);
		click(player, R.id.player_next);
		assertEquals("Teenage Mutant Ninja Turtles - Boss", playing(player));
		click(player, R.id.player_previous);
		assertEquals("Tetris - 1", playing(player));
		click(player, R.id.player_previous);
		assertEquals("Super Mario Bros 3 - Airship", playing(player));
	}

	@Test
	public void nextAndPreviousWrapAtTheEndsOfTheGallery() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(12, 9);

		// The last game's tune 9 ends the gallery: next wraps to the first tune of the first game,
		// and previous returns to the first tune of the last game.
		click(player, R.id.player_next);
		assertEquals("Donkey Kong - Die", playing(player));
		click(player, R.id.player_previous);
		assertEquals("Teenage Mutant Ninja Turtles - Boss", playing(player));
	}

	@Test
	public void randomInsideTheGameStaysInIt() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(2, 0);

		// Random and album-only both on; ten nexts must all stay within game 2's tunes.
		click(player, R.id.player_randomButton);
		click(player, R.id.player_albumButton);
		assertTrue(MediaPlayerSingleton.get().isRandom());
		for (int i = 0; i < 10; i++) {
			click(player, R.id.player_next);
			assertTrue(playing(player).startsWith("Kirby - "));
		}
	}

	@Test
	public void seekingOnReleaseAndTheNextTuneStartingByItself() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(6, 1);
		SeekBar bar = (SeekBar) player.findViewById(R.id.player_timeBar);

		// setProgress alone does not seek; the player moves only when the touch ends, through the
		// listener's onStopTrackingTouch.
		bar.setProgress(4000);
		assertTrue(MediaPlayerSingleton.get().getCurrentPosition() < 4000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		ShadowLooper.idleMainLooper();
		assertTrue(MediaPlayerSingleton.get().getCurrentPosition() >= 4000);

		// From 4000 ms, 1100 ms more passes the 5000 ms end, so the game's next tune starts by
		// itself and plays.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertEquals("Megaman 2 - Bubbleman", playing(player));
		assertTrue(MediaPlayerSingleton.get().isPlaying());
	}

	@Test
	public void tracksThatCannotBeLoadedSaySo() {
		// Without Host.tracksLast the shadow player has no media info for the track, so loading
		// fails and the screen shows the error in place of album and title.
		MediaPlayerActivity player = Host.play(0, 0);

		playing(player);
		assertEquals("Error - MIDI Files", text(player, R.id.player_title));
		assertEquals("Not supported on your device", text(player, R.id.player_album));
	}

	@Test
	public void theNotificationFollowsTheTuneAndGoesWithTheService() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(6, 1);
		// The service is built from the start intent that the tap queued; create posts the ongoing
		// notification checked below.
		ServiceController<SoundboardService> service = Robolectric
				.buildService(SoundboardService.class, shadowOf(app).getNextStartedService()).create();
		ShadowNotificationManager notifications =
				shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		Notification shown = notifications.getNotification(SoundboardService.ID_NOTIFICATION);
		assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Megaman 2 - Boss", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the notification must bring back the player screen.
		assertEquals(MediaPlayerActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// Next updates the notification under the same id with the new tune.
		click(player, R.id.player_next);
		shown = notifications.getNotification(SoundboardService.ID_NOTIFICATION);
		assertEquals("Megaman 2 - Bubbleman", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Destroying the service must remove its notification, leaving none.
		service.destroy();
		assertEquals(0, notifications.size());
	}

	@Test
	public void backOpensTheTunesOfThePlayingGame() {
		Host.tracksLast(5000);
		// Tune 15 is game 6's last, so next moves into game 7. Back must open the tunes of the
		// game now playing, 7, not the one first tapped.
		MediaPlayerActivity player = Host.play(6, 15);
		click(player, R.id.player_next);

		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SongsList songs = Host.follow(player, SongsList.class);
		assertEquals(7, songs.getIntent().getIntExtra("posAlbumSelected", -1));
	}

	@Test
	public void theScreenHoldsTheAdBannerRefreshedEvery20Seconds() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(0, 0);

		// The banner keeps the interval it was given only in a private field with no getter, so it
		// is read by reflection; 20 is in seconds.
		Object ad = player.findViewById(R.id.ad);
		assertEquals(20, (int) ReflectionHelpers.getField(ad, "requestInterval"));
	}
}
