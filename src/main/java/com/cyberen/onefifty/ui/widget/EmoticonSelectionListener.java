/*
 * Single callback that receives the EmoticonSelection the user chose.
 */
package com.cyberen.onefifty.ui.widget;

public interface EmoticonSelectionListener {
    void onEmoticonSelected(EmoticonSelection selection);
}
