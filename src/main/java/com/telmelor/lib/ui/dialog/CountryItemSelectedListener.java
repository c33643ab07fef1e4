/*
 * Writes the dialing code of the picked spinner row into RegisterSuccessDialog.countryCode.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * The picked country's dialing code, read out of its "name (code)" label.
 */
class CountryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final RegisterSuccessDialog dialog;

    CountryItemSelectedListener(RegisterSuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Takes the text between the first "(" and the next ")": a label "Xland (+12)" gives
        // "+12", and a label without "(" throws ArrayIndexOutOfBoundsException.
        dialog.countryCode = dialog.countryLabels.get(position).split("\\(")[1].split("\\)")[0];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
