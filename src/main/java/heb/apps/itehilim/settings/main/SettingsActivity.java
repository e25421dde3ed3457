/*
 * Lists the setting labels, and a tap on a position opens that setting's dialog. onItemClick picks
 * the items and the checked index for the position, choose shows them, and save stores the tapped
 * index by the same position. All three must agree on what each position means. Nusah, the two
 * reminder times and the ringtone have their own dialogs. Any change to the reminder, its timing
 * or its times goes through updateReminder, which schedules the next alarm or stops it.
 */
package heb.apps.itehilim.settings.main;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.memory.NusahMemory;
import heb.apps.itehilim.nusah.Nusah;
import heb.apps.itehilim.nusah.NusahXmlParser;
import heb.apps.itehilim.settings.reminder.AlarmReceiver;
import heb.apps.itehilim.settings.reminder.LedColor;
import heb.apps.itehilim.settings.reminder.LedColorType;
import heb.apps.itehilim.settings.reminder.LedColorXmlParser;
import heb.apps.itehilim.settings.reminder.ReminderManager;
import heb.apps.itehilim.settings.reminder.TimeFormat;
import heb.apps.itehilim.settings.reminder.TimingReminder;
import heb.apps.language.LangManager;
import heb.apps.nikud.NikudOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the settings by the positions of R.array.settings_items; each one is changed in a dialog
 * and stored at once.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * The stored text size is checked only when it equals one of these; save parses the chosen
	 * string back to an int.
	 */
	private static final String[] TEXT_SIZES = { "14", "16", "18", "20", "24", "28", "32" };
	private MemorySettings ms;
	/**
	 * Dialog titles, taken by the same position as the list item tapped.
	 */
	private String[] labels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		ms = new MemorySettings(this);
		labels = getResources().getStringArray(R.array.settings_items);
		ListView lv = new ListView(this);
		// The list position of each label is the position that onItemClick, save and pickTime
		// switch on.
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		lv.setOnItemClickListener(this);
		setContentView(lv);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// on / off settings keep these items and a checked 0 or 1
		String[] items = getResources().getStringArray(R.array.on_off);
		int checked;
		switch (position) {
		case 0:
			items = TEXT_SIZES;
			// For example, a stored size of 18 gives index 2, and a size not in TEXT_SIZES gives
			// -1, which checks nothing.
			checked = Arrays.asList(items).indexOf(String.valueOf(ms.getTextSize()));
			break;
		case 1:
			try {
				// Font names are the files in assets/fonts with ".ttf" removed, for example
				// "x.ttf" becomes "x", the form AssetFont.getFont takes back. A failed listing
				// shows an empty list.
				items = getAssets().list("fonts");
			} catch (IOException e) {
				items = new String[0];
			}
			for (int i = 0; i < items.length; i++)
				items[i] = items[i].replace(".ttf", "");
			checked = Arrays.asList(items).indexOf(ms.getFont());
			break;
		case 2:
			// Index 1 of the on/off items means on, matching save's which == 1.
			checked = ms.getSaveNigthMode() ? 1 : 0;
			break;
		case 3:
			checked = ms.getSaveAlignText() ? 1 : 0;
			break;
		case 4:
			NikudOption[] nos = NikudOption.values();
			items = new String[nos.length];
			for (int i = 0; i < items.length; i++)
				items[i] = nos[i].getText(this);
			// The checked index is the option's ordinal, and save maps the tap back with
			// NikudOption.values()[which].
			checked = ms.getNikudOption().ordinal();
			break;
		case 5:
			// Nusah is chosen and stored by its own dialog, so choose is skipped.
			selectNusah();
			return;
		case 6:
			checked = ms.isReminder() ? 1 : 0;
			break;
		case 7:
			items = getResources().getStringArray(R.array.reminder_timings);
			// R.array.reminder_timings must list the timings in TimingReminder's order, since save
			// stores TimingReminder.values()[which].
			checked = ms.getReminderTiming().ordinal();
			break;
		case 8:
		case 9:
			// Positions 8 and 9 open a time picker instead of a list.
			pickTime(position);
			return;
		case 10:
			checked = ms.isNotificationVibrationTurnOn() ? 1 : 0;
			break;
		case 11:
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ms.getNotificationRingtoneUri());
			// no stored ringtone already means the default sound, so silence is not offered
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			// The picked ringtone comes back in onActivityResult.
			startActivityForResult(intent, 0);
			return;
		case 12:
			LedColorType[] lcts = LedColorType.values();
			items = new String[lcts.length];
			for (int i = 0; i < items.length; i++)
				items[i] = lcts[i].getText(this);
			// The stored type id is the checked index, and save stores the tapped index as the id.
			checked = ms.getLedColorTypeId();
			break;
		// Every position above 12 is the LED color list. The stored color id is the checked index,
		// and save's default stores the tapped index as that id, so ids follow the parsed order.
		default:
			ArrayList<LedColor> ledColors = new LedColorXmlParser(this).getLedColors();
			items = new String[ledColors.size()];
			for (int i = 0; i < items.length; i++)
				items[i] = ledColors.get(i).getName();
			checked = ms.getLedColorId();
			break;
		}
		choose(position, items, checked);
	}

	/**
	 * Tapping an item closes the dialog and saves the position, the tapped index and that item's
	 * text.
	 */
	private void choose(final int position, final String[] items, int checked) {
		new AlertDialog.Builder(this).setTitle(labels[position])
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						save(position, which, items[which]);
					}
				}).show();
	}

	private void save(int position, int which, String item) {
		// Only the on/off positions use this; index 1 is the second item of R.array.on_off.
		boolean on = which == 1;
		switch (position) {
		case 0:
			ms.setTextSize(Integer.parseInt(item));
			break;
		case 1:
			ms.setFont(item);
			break;
		case 2:
			ms.setSaveNigthMode(on);
			break;
		case 3:
			ms.setSaveAlignText(on);
			break;
		case 4:
			ms.setNikudOption(NikudOption.values()[which]);
			break;
		// Turning the reminder on or off at once schedules or stops the alarm.
		case 6:
			ms.setReminder(on);
			updateReminder();
			break;
		// A new timing reschedules the alarm from the stored times.
		case 7:
			ms.setReminderTiming(TimingReminder.values()[which]);
			updateReminder();
			break;
		case 10:
			ms.setNotificationVibration(on);
			break;
		case 12:
			ms.setLedColorTypeId(which);
			break;
		// Positions 5, 8, 9 and 11 return before choose, so the default here is reached only by
		// the LED color positions above 12.
		default:
			ms.setLedColorId(which);
			break;
		}
	}

	/**
	 * The current nusah is checked by its index in the parsed list; a stored nusah not found there
	 * gives -1 and nothing is checked.
	 */
	private void selectNusah() {
		final NusahMemory nusahMemory = new NusahMemory(this);
		ArrayList<Nusah> nusahim = new NusahXmlParser(this).parseNusahim();
		Nusah[] nusahs = nusahim.toArray(new Nusah[nusahim.size()]);
		SelectNusachDialog snd = new SelectNusachDialog(this, nusahs, nusahim.indexOf(nusahMemory.getNusah()));
		snd.setOnNusachSelectListener(new SelectNusachDialog.OnNusahSelectListener() {
			@Override
			public void onNusahSelected(Nusah nusah) {
				nusahMemory.setNuash(nusah);
			}
		});
		snd.create().show();
	}

	/**
	 * position 8 is the first reminder time, 9 the second.
	 */
	private void pickTime(final int position) {
		// Times are stored as minutes of the day, so 450 opens the picker at 7 hours (450 / 60)
		// and 30 minutes (450 % 60), in 24-hour form.
		long time = position == 8 ? ms.getReminderTime() : ms.getReminderTime2();
		TimePickerDialog tpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The pick is turned back into minutes, for example 7:30 gives 450, and stored for
				// the same position it was read from.
				long time = TimeFormat.toMinutes(hourOfDay, minute);
				if (position == 8)
					ms.setReminderTime(time);
				else
					ms.setReminderTime2(time);
				updateReminder();
			}
		}, (int) (time / 60), (int) (time % 60), true);
		tpd.setTitle(labels[position]);
		tpd.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the ringtone picker is started for a result here, so the request code is not
		// checked. A null picked URI is stored as null.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			ms.setNotificationRingtone(uri == null ? null : uri.toString());
		}
	}

	private void updateReminder() {
		if (ms.isReminder())
			ReminderManager.updateNextAlarm(this);
		else
			AlarmReceiver.stopNotificationAlarm(this);
	}
}
