package com.cyberen.onefifty.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberen.lib.ui.ripple.RippleBackgroundDrawable;
import com.cyberen.onefifty.R;
import com.wdullaer.materialdatetimepicker.date.b_2;
import com.wdullaer.materialdatetimepicker.date.e;

/**
 * Date picker that keeps its listener so the custom done button can report the chosen date itself.
 */
public class BirthdayPickerDialog extends b_2 {
    e listener;

    @Override
    public void a(e listener, int year, int monthOfYear, int dayOfMonth) {
        super.a(listener, year, monthOfYear, dayOfMonth);
        // Stored after the super call so DatePickerDoneListener can reach the listener later.
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View done = v.findViewById(R.id.done);
        // The ripple is applied only when a done view is found.
        if (done != null) RippleBackgroundDrawable.apply(done, false, 0, 0xffeeeeee);
        // The done button reports the date, then dismisses the dialog 300 ms later.
        done.setOnClickListener(new DatePickerDoneListener(this));
        return v;
    }
}
