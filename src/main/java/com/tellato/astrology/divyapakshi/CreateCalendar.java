/*
 * Builds a month grid for one of five birds, marking each day 0 or 1 from the thithi found just
 * after that day's local sunrise. onCreate sets month, year and bird from today and loads the
 * stored default place. createCalendar then calls makeData, which walks the month and fills the
 * day list, and passes that list and the weekday offset left in week to calendarPlot. The radio
 * group and the previous and next buttons change the bird or the month and rebuild the view, and
 * the buttons read the current month back from the "MMM,YYYY" button text.
 */
package com.tellato.astrology.divyapakshi;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressWarnings("ALL")
public class CreateCalendar extends AppCompatActivity implements View.OnClickListener {
    /**
     * month is zero-based as in Calendar, week is the weekday of the first of the month with
     * Sunday as 0, and bird is the radio choice from 0 to 4.
     */
    int month, year, week, bird;
    float placeLongitude, placeLatitude, placeGMT;
    Button pPickDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        Button prev = findViewById(R.id.prev);
        prev.setOnClickListener(this);
        Button next = findViewById(R.id.nxt);
        next.setOnClickListener(this);
        RadioGroup rg = findViewById(R.id.birdgroup);
        pPickDate = findViewById(R.id.dateBtn);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An ID not listed leaves bird at its last value, and the grid is redrawn either
                // way.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.vulture:
                        bird = 0;
                        break;
                    case R.id.owl:
                        bird = 1;
                        break;
                    case R.id.crow:
                        bird = 2;
                        break;
                    case R.id.cock:
                        bird = 3;
                        break;
                    case R.id.peacock:
                        bird = 4;
                        break;
                }
                createCalendar(bird);
            }
        });
        Calendar today = Calendar.getInstance();
        month = today.get(Calendar.MONTH);
        year = today.get(Calendar.YEAR);
        // onClick reads the current month only from this text, so it must stay in the "MMM,YYYY"
        // form that getMonth(String) parses.
        pPickDate.setText(getMonth(month) + "," + String.valueOf(year));
        bird = 0;
        getDefaultLocation();
        createCalendar(bird);
    }

    private void createCalendar(int bird) {
        ArrayList<Short> days = makeData();
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        calendarPlot cal = new calendarPlot(this);
        cal.setData(week, bird, days);
        cal.draw(canvas);
        // Each row holds five entries, so the count rounds up: 31 entries give 6 with remainder 1,
        // so 7 rows.
        int no = days.size() / 5;
        if (days.size() % 5 != 0) {
            no++;
        }
        // Two dp10 margins plus, per row, three dp20, one dp40 and four dp5; each dimension is
        // cast to int first, so fractional pixels drop.
        float height = (((int) getResources().getDimension(R.dimen.dp10)) * 2) +
                no * (((int) getResources().getDimension(R.dimen.dp20)) * 3 +
                        (int) getResources().getDimension(R.dimen.dp40) +
                        ((int) getResources().getDimension(R.dimen.dp5)) * 4);
        LinearLayout ll = findViewById(R.id.calendar);
        ll.removeAllViews();
        ll.addView(cal, statics.screenWidth, (int) height);
    }

    private ArrayList<Short> makeData() {
        ArrayList<Short> data = new ArrayList<Short>();
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives the 0 to 6 offset for the first
        // cell.
        week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH), skip = 0, day = 1;
        // Stops once cal steps into the next month; days tracks what remains so a jump never adds
        // more entries than the month has left.
        while (cal.get(Calendar.MONTH) == month) {
            int hr, mn;
            short type = 0;
            Short data2 = 0;
            // month + 1 converts the zero-based Calendar month, and sunrise comes back as decimal
            // hours.
            double sun = new panchangaCalculation(day, month + 1, year, 12, 0, 0,
                    placeLongitude, placeLatitude, placeGMT).transitCalculation().getAsDouble("sunrise");
            // 6.5 gives hr 6, then 0.5 × 60 = 30 so mn 30 and sec 0, so the thithi is taken at
            // 6:30:03.
            hr = (int) sun;
            sun = (sun - hr) * 60;
            mn = (int) sun;
            int sec = (int) ((sun - mn) * 60);
            // a few seconds past sunrise
            sec += 3;
            int tt = new panchangaCalculation(day, month + 1, year, hr, mn, sec,
                    placeLongitude, placeLatitude, placeGMT).transitCalculation().getAsInteger("thithi");
            // Values above 15, and 0, give type 1, while 1 to 15 leave type 0.
            if (tt > 15 || tt == 0) {
                type = 1;
            }
            data2 = type;
            // Unless skip is 15, the same type is repeated for skip days and cal jumps that far,
            // clamped to the days left, so the next pass recalculates for the landing date; for 15
            // only the current day is added.
            skip = getSKIP(tt);
            if (skip != 15) {
                if (skip > days) {
                    skip = days;
                }
                days -= skip;
                cal.add(Calendar.DATE, skip);
                while (skip > 0) {
                    data.add(data2);
                    skip--;
                }
            } else {
                if (days >= 1) {
                    data.add(data2);
                    cal.add(Calendar.DATE, 1);
                    days--;
                }
            }
            day = cal.get(Calendar.DATE);
        }
        return data;
    }

    private int getSKIP(int tt) {
        return  (15-(statics.modulus(tt,15)));
    }

    private String getMonth(int month) {
        final String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        return months[month];
    }

    /**
     * Returns -1 when nothing matches, ignoring case.
     */
    private int getMonth(String s) {
        final String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        for (int i = 0; i < 12; i++) {
            if (months[i].equalsIgnoreCase(s)) {
                return i;
            }
        }
        return -1;
    }

    private void getDefaultLocation() {
        // getRecords matches by prefix and sits on the first row, so only that row is used.
        Cursor c = DBHelper.getRecords("preferences", new String[]{"location"}, "id", String.valueOf(0));
        Cursor c1 = DBHelper.getRecords("globalplaces", new String[]{"place", "longitude", "latitude", "gmt", "dst"}, "place", c.getString(0));
        placeLongitude = c1.getFloat(1);
        placeLatitude = c1.getFloat(2);
        // The stored gmt sign is flipped before use in the calculations.
        placeGMT = c1.getFloat(3) * -1;
        c1.close();
        c.close();
    }

    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        // Both buttons rebuild the date from the button text and move it one month, with Calendar
        // carrying the year over, so DEC steps forward to JAN of the next year. They then store
        // the new month and year and redraw with the current bird.
        switch (v.getId()) {
            case R.id.prev:
                int index = getMonth(pPickDate.getText().toString().split(",")[0].trim());
                c.set(Integer.valueOf(pPickDate.getText().toString().split(",")[1]), index, 1);
                c.add(Calendar.MONTH, -1);
                pPickDate.setText(getMonth(c.get(Calendar.MONTH)) + "," + String.valueOf(c.get(Calendar.YEAR)));
                month = c.get(Calendar.MONTH);
                year = c.get(Calendar.YEAR);
                createCalendar(bird);
                break;
            case R.id.nxt:
                int index1 = getMonth(pPickDate.getText().toString().split(",")[0].trim());
                c.set(Integer.valueOf(pPickDate.getText().toString().split(",")[1]), index1, 1);
                c.add(Calendar.MONTH, 1);
                pPickDate.setText(getMonth(c.get(Calendar.MONTH)) + "," + String.valueOf(c.get(Calendar.YEAR)));
                month = c.get(Calendar.MONTH);
                year = c.get(Calendar.YEAR);
                createCalendar(bird);
                break;
        }
    }
}
