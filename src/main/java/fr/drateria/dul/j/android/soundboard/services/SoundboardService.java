/*
 * Keeps an ongoing status-bar notification in step with the shared media player while the service
 * runs. onCreate gets the player singleton and its collection, registers as a change listener and
 * builds the notification. Each onChange rebuilds the notification text through update, and
 * onDestroy unregisters the listener and removes the notification. A failure in setup or in update
 * stops the service.
 */
package fr.drateria.dul.j.android.soundboard.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import fr.drateria.dul.j.android.soundboard.Gallery;
import fr.drateria.dul.j.android.soundboard.MediaPlayerSingleton;
import fr.drateria.dul.j.android.soundboard.R;
import fr.drateria.dul.j.android.soundboard.activity.MediaPlayerActivity;

public class SoundboardService extends Service implements
		MediaPlayerSingleton.OnChangeListener {

	public static final int ID_NOTIFICATION = 2706;
	// Singleton
	private static MediaPlayerSingleton mediaPlayerSingleton = null;
	/**
	 * Static, so it is shared by every instance of the service; set in onCreate and read by
	 * update.
	 */
	private static Gallery collection = null;

	private NotificationManager notificationManager;
	private Notification notification = null;

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) this
				.getSystemService(Service.NOTIFICATION_SERVICE);
		try {
			mediaPlayerSingleton = MediaPlayerSingleton.get();
			collection = mediaPlayerSingleton.getCollection();
			mediaPlayerSingleton.addOnChangeListener(this);
			createNotify();

		} catch (Exception e) {
			this.stopSelf();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service runs only when started.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stays null if the first get() call failed, so the unregister must be guarded.
		if (mediaPlayerSingleton != null) {
			mediaPlayerSingleton.removeOnChangeListener(this);
		}
		cancelNotify();
	}

	private void createNotify() {
		notification = new Notification(R.drawable.music_icon_mini,
				collection.getTitle(), System.currentTimeMillis());
		// Keeps the user from clearing the notification while the service runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;

		update();
	}

	public void update() {
		try {
			notificationManager = (NotificationManager) this
					.getSystemService(Service.NOTIFICATION_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, MediaPlayerActivity.class), 0);
			// The collection title is the heading and the text is "album - song"; tapping the
			// notification opens MediaPlayerActivity.
			notification.setLatestEventInfo(this, collection.getTitle(),
					mediaPlayerSingleton.getAlbumName() + " - "
							+ mediaPlayerSingleton.getSongTitle(),
					pendingIntent);
			// Reusing ID_NOTIFICATION replaces the earlier notification instead of adding another
			// one.
			notificationManager.notify(ID_NOTIFICATION, notification);
		} catch (Exception e) {
			this.stopSelf();
		}
	}

	private void cancelNotify() {
		// Cancels every notification this app has posted, not only ID_NOTIFICATION.
		notificationManager.cancelAll();
	}

	@Override
	public void onChange() {
		this.update();
	}

}
