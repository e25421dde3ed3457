/*
 * Tests the reminder through SettingsActivity and the Robolectric shadows of AlarmManager and
 * NotificationManager. Choosing a time in the settings arms an alarm. Firing it posts the reminder
 * notification with the chosen LED colour, sound and vibration, and arms the next alarm; a boot
 * broadcast to AlarmReceiver arms one again. Times are minutes after midnight taken from the
 * current clock, and ReminderManager.calcuNextAlarmTime is checked directly for one and for two
 * reminders a day.
 */
package heb.apps.itehilim.settings.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.settings.main.SettingsActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	private Context context = RuntimeEnvironment.getApplication();
	private ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	/**
	 * JUnit creates a new instance for each test, so each test gets its own freshly built settings
	 * screen.
	 */
	private SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

	private static long minutesFromNow(int minutes) {
		Calendar c = Calendar.getInstance();
		// Adding 1440 before the modulo keeps a negative offset in range. At 00:30 with -60: 30 -
		// 60 + 1440 = 1410, and 1410 % 1440 = 1410, which is 23:30.
		return (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + minutes + 1440) % 1440;
	}

	private static void assertDueIn(int minutes, long time) {
		long in = time - System.currentTimeMillis();
		// Alarm times fall on whole minutes while the clock also counts seconds, so the window
		// reaches up to two minutes short. For 60 that is more than 58 minutes and at most 60
		// minutes from now.
		assertTrue(in > (minutes - 2) * 60000L && in <= minutes * 60000L);
	}

	private void clickSetting(int position) {
		((ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0))
				.performItemClick(null, position, 0);
	}

	private void choose(int position, int which) {
		clickSetting(position);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
	}

	private void receive(String action) {
		// Sends an explicit intent to AlarmReceiver with the given action; idling the main looper
		// lets the receiver run before the caller checks.
		context.sendBroadcast(new Intent(context, AlarmReceiver.class).setAction(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenTimeArmsTheAlarmWhoseBroadcastPostsTheReminderAndArmsTheNext() {
		// Sets the LED colour type to custom, then picks item 2 of setting 13; together these must
		// give ledARGB 0xFF0000FF.
		choose(12, LedColorType.CUSTOM.ordinal());
		choose(13, 2);
		// Row 11 starts the ringtone picker for a result. The result hands back the chosen sound
		// URI, which must then appear as the notification's sound.
		clickSetting(11);
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri sound = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
		clickSetting(8);
		long time = minutesFromNow(60);
		TimePickerDialog tpd = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// time is in minutes after midnight, so the hour is time / 60 and the minute time % 60;
		// 1410 gives 23:30.
		tpd.updateTime((int) time / 60, (int) time % 60);
		tpd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertDueIn(60, alarm.getTriggerAtMs());
		// fireAlarm sends the alarm's pending broadcast. Idling lets the receiver post the
		// notification and schedule the next alarm.
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = notifications.getNotification(ReminderNotification.NOTIFICATION_ID);
		assertEquals("It is time to read Tehilim", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(0xFF0000FF, n.ledARGB);
		assertEquals(sound, n.sound);
		assertArrayEquals(new long[] { 0, 100, 100, 300 }, n.vibrate);
		// the clock stood still, so the next is the same time
		assertDueIn(60, alarms.peekNextScheduledAlarm().getTriggerAtMs());

		// after a restart of the device
		alarms.getNextScheduledAlarm();
		receive(Intent.ACTION_BOOT_COMPLETED);
		assertNotNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void reminderOffStopsTheAlarmAndPostsNothing() {
		clickSetting(8);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNotNull(alarms.peekNextScheduledAlarm());
		// Item 0 of row 6 turns the reminder off, which must cancel the pending alarm; a
		// notification broadcast afterwards posts nothing.
		choose(6, 0);
		assertNull(alarms.peekNextScheduledAlarm());
		receive(context.getPackageName() + ".notification");
		assertEquals(0, notifications.size());
	}

	@Test
	public void nextAlarmIsTheNextOccurrenceOfTheTimeAndTheEarlierOfTwo() {
		MemorySettings ms = new MemorySettings(context);
		ms.setReminderTime(minutesFromNow(60));
		// With one reminder a day, a time one hour ahead is due in 60 minutes, and a time one hour
		// ago is due in 23 hours, on the next day.
		assertDueIn(60, ReminderManager.calcuNextAlarmTime(context));
		ms.setReminderTime(minutesFromNow(-60));
		assertDueIn(23 * 60, ReminderManager.calcuNextAlarmTime(context));
		// With two reminders a day the earlier upcoming one wins: 120 minutes against 23 hours
		// gives 120, and moving the first time to 30 minutes ahead gives 30.
		ms.setReminderTiming(TimingReminder.TWO_IN_DAY);
		ms.setReminderTime2(minutesFromNow(120));
		assertDueIn(120, ReminderManager.calcuNextAlarmTime(context));
		ms.setReminderTime(minutesFromNow(30));
		assertDueIn(30, ReminderManager.calcuNextAlarmTime(context));
	}

	@Test
	public void timingIsTwiceADayOnlyForOne() {
		// Only TWO_IN_DAY's own value parses to it; 0 and the out-of-range 5 both give DAILY.
		assertEquals(TimingReminder.DAILY, TimingReminder.parse(0));
		assertEquals(TimingReminder.TWO_IN_DAY, TimingReminder.parse(TimingReminder.TWO_IN_DAY.toInt()));
		assertEquals(TimingReminder.DAILY, TimingReminder.parse(5));
	}
}
