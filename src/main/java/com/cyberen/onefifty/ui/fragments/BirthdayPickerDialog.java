/*
 * Extends the library date picker so that its done button reports the chosen date through a
 * listener kept here. initialize stores the listener passed in, and onCreateView rebinds the done
 * view to DatePickerDoneListener, which reads that field back.
 */
package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;

public class BirthdayPickerDialog extends DatePickerDialog {
    /**
     * Set only by initialize. If initialize was never called it stays null, and the done button
     * then only dismisses.
     */
    OnDateSetListener listener;

    @Override
    public void initialize(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super.initialize(listener, year, monthOfYear, dayOfMonth);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View done = v.findViewById(R.id.done);
        if (done != null) RippleBackgroundDrawable.apply(done, false, 0, 0xffeeeeee);
        // Replaces the library's own done handling with DatePickerDoneListener, which adds one to
        // the month and dismisses after a delay.
        done.setOnClickListener(new DatePickerDoneListener(this));
        return v;
    }
}
