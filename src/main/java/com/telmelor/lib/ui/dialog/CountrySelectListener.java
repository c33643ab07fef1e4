/*
 * Keeps PhoneAccountDialog.countryCode in step with the country spinner by parsing the code out of
 * the selected label.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class CountrySelectListener implements AdapterView.OnItemSelectedListener {

    final PhoneAccountDialog dialog;

    CountrySelectListener(PhoneAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Labels look like Name (+code), so the text between the first '(' and the following ')'
        // is taken; Name (+44) yields +44.
        dialog.countryCode = dialog.countryLabels.get(position).split("\\(")[1].split("\\)")[0];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
