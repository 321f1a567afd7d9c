// Stand-in for the MaterialDateTimePicker 1.x class com.wdullaer.materialdatetimepicker.date.MonthAdapter
// (the fitting version is not served here): only its CalendarDay, the selected day (month counted from 0).
package com.wdullaer.materialdatetimepicker.date;

public class MonthAdapter {

    public static class CalendarDay {
        private final int year;
        private final int month;
        private final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
