/*
 * Material date picker dialog whose Done button reports the chosen date through DoneClickListener,
 * then closes the dialog after a short delay. The Done button gets a light gray ripple.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;

public class DatePickerFragment extends com.wdullaer.materialdatetimepicker.date.DatePickerDialog {

    /**
     * Read by DoneClickListener; it is set only by initialize and stays null until that runs.
     */
    com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener;

    @Override
    public void initialize(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener dateSetListener, int year,
                  int monthOfYear, int dayOfMonth) {
        super.initialize(dateSetListener, year, monthOfYear, dayOfMonth);
        this.dateSetListener = dateSetListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View doneView = view.findViewById(R.id.done);
        if (doneView != null) {
            RippleBackgroundDrawable.apply(doneView,false, 0, 0xFFEEEEEE);
        }
        // Setting this listener supersedes any earlier one on Done, so both the reported date and
        // the dismissal follow DoneClickListener.
        doneView.setOnClickListener(new DoneClickListener(this));
        return view;
    }

}
