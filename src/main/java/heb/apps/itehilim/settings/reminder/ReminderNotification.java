/*
 * Builds the reminder notification from the user's settings and posts it. The constructor applies
 * vibration, LED light, sound, the tap action and the text. show then builds the notification and
 * posts it under a fixed id, so a new reminder replaces an earlier one that is still on screen.
 */
package heb.apps.itehilim.settings.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import heb.apps.itehilim.MainActivity;
import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.MemorySettings;

import java.util.ArrayList;

public class ReminderNotification extends NotificationCompat.Builder {
	private Context context;
	public final static int NOTIFICATION_ID = 0;

	public ReminderNotification(Context context) {
		super(context);
		this.context = context;

		MemorySettings ms = new MemorySettings(context);

		// activate or deactivate vibration
		if (ms.isNotificationVibrationTurnOn()) {
			// Pattern in milliseconds: wait 0, vibrate 100, pause 100, vibrate 300.
			long[] vibrate = new long[] { 0, 100, 100, 300 };
			setVibrate(vibrate);
		}

		// set PendingIntent which start activity when notification clicked
		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		setContentIntent(pIntent);

		// Collects DEFAULT_* flags for each feature that falls back to the system default, and
		// setDefaults below applies them once.
		int defaults = 0;

		// set led notification light
		LedColorType lct = LedColorType.values()[ms.getLedColorTypeId()];
		if (lct == LedColorType.DEFAULT) {
			defaults |= Notification.DEFAULT_LIGHTS;
		} else if (lct == LedColorType.CUSTOM) {
			LedColorXmlParser lcxp = new LedColorXmlParser(context);
			ArrayList<LedColor> ledColors = lcxp.getLedColors();
			// The stored colour id is an index into the parsed list, not the id attribute from the
			// XML.
			LedColor ledColor = ledColors.get(ms.getLedColorId());
			// The LED blinks one second on and one second off.
			setLights(ledColor.getColor(), 1000, 1000);
		}

		// set ringtone for notification
		Uri uri = ms.getNotificationRingtoneUri();
		if (uri == null) {
			defaults |= Notification.DEFAULT_SOUND;
		} else {
			setSound(uri);
		}

		// set default integer according defaults
		setDefaults(defaults);

		setSmallIcon(R.drawable.ic_harp);
		String appName = context.getString(R.string.app_name);
		setContentTitle(appName);
		String text = context.getString(R.string.notify_text);
		setContentText(text);
		setTicker(text);
		long when = System.currentTimeMillis();
		setWhen(when);
		// Tapping opens MainActivity and also dismisses the notification.
		setAutoCancel(true);
	}

	public void show() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID, build());
	}

}
