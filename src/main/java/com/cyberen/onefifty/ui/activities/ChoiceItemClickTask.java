/*
 * Second, delayed step of a list selection: it closes the adapter's dialog, then gives the stored
 * row index to the callback if there is one.
 */
package com.cyberen.onefifty.ui.activities;

class ChoiceItemClickTask implements Runnable {

    final ChoiceDialogAdapter adapter;
    final int index;

    ChoiceItemClickTask(ChoiceDialogAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void run() {
        adapter.dialog.dismiss();
        if (adapter.callback != null) {
            adapter.callback.onItemSelected(this.index);
        }
    }

}
