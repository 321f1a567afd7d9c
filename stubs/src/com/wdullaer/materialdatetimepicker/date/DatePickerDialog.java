// Stand-in for the MaterialDateTimePicker 1.x class com.wdullaer.materialdatetimepicker.date.DatePickerDialog
// (the fitting version is not served here): a DialogFragment around the framework's DatePicker with a
// "done" button (resource id "done") that reports the picked date and dismisses.
package com.wdullaer.materialdatetimepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callback;
    private int year;
    private int month;
    private int day;

    public DatePickerDialog() {
    }

    public void initialize(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        this.callback = callback;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    public MonthAdapter.CalendarDay getSelectedDay() {
        return new MonthAdapter.CalendarDay(year, month, day);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        DatePicker picker = new DatePicker(getActivity());
        picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int newYear, int newMonth, int newDay) {
                year = newYear;
                month = newMonth;
                day = newDay;
            }
        });
        layout.addView(picker);

        Button done = new Button(getActivity());
        done.setId(getResources().getIdentifier("done", "id", getActivity().getPackageName()));
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDateSet(DatePickerDialog.this, year, month, day);
                }
                dismiss();
            }
        });
        layout.addView(done);
        return layout;
    }
}
