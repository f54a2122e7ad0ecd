/*
 * Replacement for the colour-picker library's ColorPickerClickListener, which no reachable
 * registry serves: told the colour picked when the dialog's positive button is tapped.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
