/*
 * Shows the nusah page of the first-run pager as one button labelled with the stored nusah. A
 * click parses the nusah list, finds the current entry to preselect and opens SelectNusachDialog.
 * Its listener saves the choice through NusahMemory and relabels the button.
 */
package heb.apps.itehilim.init;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import heb.apps.itehilim.R;
import heb.apps.itehilim.memory.NusahMemory;
import heb.apps.itehilim.nusah.Nusah;
import heb.apps.itehilim.nusah.NusahXmlParser;
import heb.apps.itehilim.settings.main.SelectNusachDialog;

import java.util.ArrayList;

public class SelectNusahFragment extends Fragment {
	private Button bt_nusach;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.init_select_nusah_page, container, false);
		bt_nusach = (Button) v.findViewById(R.id.button_nusach);
		final NusahMemory nusahMemory = new NusahMemory(getContext());
		String nusachName = nusahMemory.getNusah().getName();
		bt_nusach.setText(nusachName);
		bt_nusach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is parsed again on each click rather than kept from onCreateView.
				NusahXmlParser nxp = new NusahXmlParser(getContext());
				ArrayList<Nusah> arrayNusahs = nxp.parseNusahim();
				Nusah currentNusah = nusahMemory.getNusah();
				// Stays 0 when no entry equals the stored nusah, so the dialog then preselects the
				// first entry; if several entries are equal, the first match wins.
				int selectedIndex = 0;
				for (int i = 0; i < arrayNusahs.size(); i++) {
					Nusah nusah = arrayNusahs.get(i);
					if (currentNusah.equals(nusah)) {
						selectedIndex = i;
						break;
					}
				}
				// The dialog takes an array, so the list is copied into one of matching size.
				Nusah[] nusahs = arrayNusahs.toArray(new Nusah[arrayNusahs.size()]);
				SelectNusachDialog snd = new SelectNusachDialog(getContext(), nusahs, selectedIndex);
				snd.setOnNusachSelectListener(new SelectNusachDialog.OnNusahSelectListener() {
					@Override
					public void onNusahSelected(Nusah nusah) {
						nusahMemory.setNuash(nusah);
						bt_nusach.setText(nusah.getName());
					}
				});
				snd.create().show();
			}
		});
		return v;
	}
}
