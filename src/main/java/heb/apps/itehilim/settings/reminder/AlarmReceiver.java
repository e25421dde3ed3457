/*
 * Drives the reminder alarm chain: setNotificationAlarm schedules a one-shot wake-up broadcast
 * back to this receiver, and onReceive shows the notification if reminders are on, then schedules
 * the next alarm through ReminderManager.
 */
package heb.apps.itehilim.settings.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import heb.apps.itehilim.memory.MemorySettings;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		String actionNotification = getActionShowNotification(context);
		if (intent.getAction().equals(actionNotification)) {
			MemorySettings ms = new MemorySettings(context);
			if (ms.isReminder()) {
				ReminderNotification rn = new ReminderNotification(context);
				rn.show();
			}
		}
		// Reached for any non-null action, so every broadcast received here reschedules the next
		// alarm.
		ReminderManager.updateNextAlarm(context);
	}

	public static void setNotificationAlarm(Context context, long time) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		String action = getActionShowNotification(context);
		intent.setAction(action);
		// Same component, action and request code as in stopNotificationAlarm, so both build
		// matching PendingIntents and either cancel clears this alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Cancelling first leaves at most one pending reminder alarm.
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}

	public static void stopNotificationAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		String action = getActionShowNotification(context);
		intent.setAction(action);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		am.cancel(pi);
	}

	private static String getActionShowNotification(Context context) {
		String action = context.getPackageName() + ".notification";
		return action;
	}

}
