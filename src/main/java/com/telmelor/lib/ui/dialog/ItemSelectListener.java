/*
 * Listens to the country spinner and stores the code from the selected label in the dialog's
 * countryCode field.
 */
package com.telmelor.lib.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
  private final PhoneLoginDialog dialog;

  ItemSelectListener(PhoneLoginDialog dialog) {
    this.dialog = dialog;
  }

  // labels look like "name(code)"; keep the part inside the parentheses
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String[] parts = this.dialog.countryLabels.get(position).split("\\(");
    // Example: "Foo(86)" splits into "Foo" and "86)", then "86" is kept; a label without "("
    // throws here.
    this.dialog.countryCode = parts[1].split("\\)")[0];
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
