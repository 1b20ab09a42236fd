/*
 * Checks the options menu items. Help and about show their texts in dialogs, and about's neutral
 * button and the more-apps item both open the same market search. Quit from the player stops
 * playback and the service, then unwinds with result code 10.
 */
package fr.drateria.dul.j.android.nes_soundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;

import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.activity.MediaPlayerActivity;
import fr.drateria.dul.j.android.soundboard.services.SoundboardService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	/**
	 * Resets the shared player after each test, as the other test classes do, so quit's stopped
	 * player reaches no later test.
	 */
	@After
	public void resetPlayer() {
		Host.reset();
	}

	/** Picks the item in the options menu that the activity builds. */
	private static void pick(Activity activity, int item) {
		// performPanelIdentifierAction returns true only when the item was handled, so an id the
		// menu lacks fails here.
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
	}

	private static void assertMarketSearch(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:\"Sample Dev\"", intent.getDataString());
	}

	@Test
	public void helpShowsTheHelpText() {
		NESSoundboard games = Host.launch();

		pick(games, R.id.help);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(games.getString(R.string.help), shadowOf(help).getMessage().toString());
	}

	@Test
	public void aboutAndMoreAppsOpenTheMarketSearch() {
		NESSoundboard games = Host.launch();

		pick(games, R.id.about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(games.getString(R.string.about), shadowOf(about).getMessage().toString());
		Button moreApps = about.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("More apps...", moreApps.getText().toString());
		// Dialog button clicks are delivered through a message on the main looper, so the looper
		// must be idled before the started activity can be read.
		moreApps.performClick();
		ShadowLooper.idleMainLooper();
		assertMarketSearch(shadowOf(games).getNextStartedActivity());

		pick(games, R.id.moreapps);
		assertMarketSearch(shadowOf(games).getNextStartedActivity());
	}

	@Test
	public void quitStopsThePlayerAndTheServiceAndUnwinds() {
		Host.tracksLast(5000);
		MediaPlayerActivity player = Host.play(0, 0);

		pick(player, R.id.quit);
		assertFalse(MediaPlayerSingleton.get().isPlaying());
		// A duration of 0, not the 5000 ms set above, shows the player no longer holds the track,
		// rather than only being paused.
		assertEquals(0, MediaPlayerSingleton.get().getDuration());
		Intent stopped = shadowOf(player.getApplication()).getNextStoppedService();
		assertEquals(SoundboardService.class.getName(), stopped.getComponent().getClassName());
		// 10 is the same quit code that makes the game list finish when a child returns it.
		assertEquals(10, shadowOf(player).getResultCode());
		assertTrue(player.isFinishing());
	}
}
