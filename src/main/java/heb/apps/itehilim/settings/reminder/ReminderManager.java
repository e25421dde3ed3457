/*
 * Works out when the next reminder should fire from the saved settings and schedules it. Times are
 * stored as minutes after midnight. getNextDate turns one of them into the next matching
 * wall-clock instant, and when there are two reminders a day the earlier of the two is used.
 */
package heb.apps.itehilim.settings.reminder;

import android.content.Context;

import heb.apps.itehilim.memory.MemorySettings;

import java.util.Calendar;
import java.util.Date;

public class ReminderManager {

	public static long calcuNextAlarmTime(Context context) {
		MemorySettings ms = new MemorySettings(context);

		long reminderTime = ms.getReminderTime();
		Date nextReminderDate = null;

		TimingReminder tr = ms.getReminderTiming();
		if (tr == TimingReminder.TWO_IN_DAY) {
			long reminderTime2 = ms.getReminderTime2();
			Date nextReminderDate1 = getNextDate(reminderTime);
			Date nextReminderDate2 = getNextDate(reminderTime2);
			if (nextReminderDate1.before(nextReminderDate2)) {
				nextReminderDate = nextReminderDate1;
			} else {
				nextReminderDate = nextReminderDate2;
			}
		} else if (tr == TimingReminder.DAILY) {
			nextReminderDate = getNextDate(reminderTime);
		}

		return nextReminderDate.getTime();
	}

	private static Date getNextDate(long time) {
		Calendar c = Calendar.getInstance();
		long currentTime = c.get(Calendar.MINUTE) + c.get(Calendar.HOUR_OF_DAY) * 60;
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		// A time equal to now counts as passed. Example: at 22:30 (1350) with time 480, adding 2
		// hours gives 00:30 the next day, and setting the hour and minute then gives 08:00 the
		// next day.
		if (currentTime >= time) {
			c.add(Calendar.HOUR_OF_DAY, 24 - currentHour);
		}

		int tHour = (int) (time / 60);
		int tMinute = (int) (time % 60);
		c.set(Calendar.HOUR_OF_DAY, tHour);
		c.set(Calendar.MINUTE, tMinute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		return c.getTime();
	}

	public static void updateNextAlarm(Context context) {
		long time = ReminderManager.calcuNextAlarmTime(context);
		AlarmReceiver.setNotificationAlarm(context, time);
	}
}
