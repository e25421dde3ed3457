/*
 * Shows the reminder page of the first-run pager: two radio buttons to turn the reminder on or off
 * and a button showing the reminder time. Each choice is written straight to MemorySettings, which
 * keeps the time as minutes since midnight. The time button opens a TimePickerDialog seeded from
 * that value and saves what the user picks.
 */
package heb.apps.itehilim.init;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TimePicker;

import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.settings.reminder.TimeFormat;

public class ReminderFragment extends Fragment {
	private RadioButton rb_iWantReminder;
	private RadioButton rb_iDontWantReminder;
	private Button bt_reminderTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.init_reminder_page, container, false);
		rb_iWantReminder = (RadioButton) v.findViewById(R.id.radioButton_iWantReminder);
		rb_iDontWantReminder = (RadioButton) v.findViewById(R.id.radioButton_iDontWantReminder);
		bt_reminderTime = (Button) v.findViewById(R.id.button_reminderTime);
		final MemorySettings ms = new MemorySettings(getContext());
		bt_reminderTime.setText(TimeFormat.formatTime(ms.getReminderTime()));
		boolean isReminder = ms.isReminder();
		// The radio button is checked before any listener is attached, so restoring the saved
		// state does not write it back.
		bt_reminderTime.setEnabled(isReminder);
		if (isReminder)
			rb_iWantReminder.setChecked(true);
		else
			rb_iDontWantReminder.setChecked(true);
		bt_reminderTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long time = ms.getReminderTime();
				// Splits minutes of day into hour and minute: the default 1260 gives 1260 / 60 =
				// 21 and 1260 % 60 = 0, i.e. 21:00.
				int hourOfDay = (int) (time / 60);
				int minute = (int) (time % 60);
				// The final argument true puts the picker in 24-hour mode.
				TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Converted back to minutes of day before saving, so the stored value
						// keeps the unit that getReminderTime returns.
						long time = TimeFormat.toMinutes(hourOfDay, minute);
						ms.setReminderTime(time);
						bt_reminderTime.setText(TimeFormat.formatTime(time));
					}
				}, hourOfDay, minute, true);
				timePickerDialog.setTitle(R.string.time_reminder);
				timePickerDialog.setIcon(R.drawable.ic_action_clock);
				timePickerDialog.show();
			}
		});
		// Only the "want" button is observed. Checking it enables the time button and stores true;
		// unchecking it stores false. The "don't want" button has no listener of its own.
		rb_iWantReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bt_reminderTime.setEnabled(isChecked);
				ms.setReminder(isChecked);
			}
		});
		return v;
	}
}
