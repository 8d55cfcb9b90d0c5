/*
 * All the work happens in one onStartCommand call. It builds a PendingIntent for
 * MonSetImageActivity, posts a notification that removes itself when tapped, and stops the service
 * right away. START_NOT_STICKY keeps the system from recreating the service after it is killed
 * unless new start requests are pending.
 */
package com.zenletor.keyboardtheme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.keyboard.core.KeyboardSettings;

/**
 * Started by the reminder alarm: posts "Change your keyboard photo", whose tap opens the photo
 * screen with NotificationFlg=true, then stops.
 */
public class ConfigNotification extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Intent photoIntent = new Intent(this, MonSetImageActivity.class);
		photoIntent.putExtra("NotificationFlg", true);
		photoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and replaces its extras
		// with this intent's.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, photoIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Change your keyboard photo")
				.setContentText("Tap to put a new photo on your keyboard.")
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The id is one above KeyboardSettings.notificationId, so a later run replaces this
		// notification instead of adding a second one.
		manager.notify(KeyboardSettings.notificationId + 1, notification);

		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
