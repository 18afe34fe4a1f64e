/*
 * Collects the date, time and place of a query, checks them, stores them in the shared statics
 * fields and opens MainHolder once the calculations have run. When the screen is created, the date
 * and time boxes are prefilled from the device clock and the place boxes from the stored default
 * location. A place picked in searchPlace comes back through onActivityResult, and both routes
 * fill the boxes through setViews. The place is held twice, as float fields and as degree and
 * minute boxes, which getValuesUpdated reads back on submit so that edits made after Modify take
 * effect.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Calendar;

/**
 * Handles clicks on all four buttons itself through onClick, which switches on the view id.
 */
public class getPrashna extends AppCompatActivity implements View.OnClickListener {

    /**
     * Place values in decimal degrees and hours, written by setViews and getValuesUpdated; cgmt
     * holds the time zone with its sign flipped, so a zone shown as 5 h 30 min is stored as -5.5,
     * while cdst keeps its sign.
     */
    private float clongitude, clatitude, cgmt, cdst;
    /**
     * The cln_ and clt_ boxes and the zone and DST boxes on the next line hold whole numbers for
     * degrees or hours and for minutes; day through sec hold the query date and time.
     */
    private EditText cln_hr, cln_mn, clt_hr, clt_mn, day, month, year, hour, min, sec;
    private EditText ctz_hr, ctz_mn, cd_hr, cd_mn;
    /**
     * setViews selects index 0 in a direction spinner for a non-negative value and index 1 for a
     * negative one, while getValuesUpdated negates on the item text W or S; ampm24 decides the
     * 12-hour shift in onClick.
     */
    private Spinner cln_dr, clt_dr, ampm24;
    Button cp;
    /**
     * Parsed date and time; a box left empty keeps whatever the previous submit, or the default 0,
     * put here.
     */
    private int m, y, d, H, M, S;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_prashna);
        // Applies the keep-screen-on setting each time the screen is created, clearing the flag
        // when the setting is off.
        if (statics.screenON) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        initialize();
        // Runs after initialize so that the boxes it fills are already bound; an IOException is
        // only printed, and this call then fills no place boxes.
        try {
            getDefaultLocation();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        // Sets the shared mode flags read elsewhere: query on, swara off.
        statics.query = true;
        statics.swara = false;
        cp = findViewById(R.id.getdetails_et_cp);
        cln_hr = findViewById(R.id.getdetails_et_clong_hour);
        cln_mn = findViewById(R.id.getdetails_et_clong_min);
        clt_hr = findViewById(R.id.getdetails_et_clat_hour);
        clt_mn = findViewById(R.id.getdetails_et_clat_min);
        ctz_hr = findViewById(R.id.getdetails_et_ctz_hour);
        ctz_mn = findViewById(R.id.getdetails_et_ctz_min);
        cd_hr = findViewById(R.id.getdetails_et_cdst_hour);
        cd_mn = findViewById(R.id.getdetails_et_cdst_min);
        cln_dr = findViewById(R.id.ln_cspinner);
        clt_dr = findViewById(R.id.lt_cspinner);
        day = findViewById(R.id.getdetails_et_day);
        month = findViewById(R.id.getdetails_et_month);
        year = findViewById(R.id.getdetails_et_year);
        hour = findViewById(R.id.getdetails_et_hour);
        min = findViewById(R.id.getdetails_et_min);
        sec = findViewById(R.id.getdetails_et_sec);
        ampm24 = findViewById(R.id.timeDiv);

        Button submit = findViewById(R.id.getdetails_submit);
        Button clear = findViewById(R.id.getdetails_clear);
        Button modify = findViewById(R.id.getdetails_cmodify);

        // Moves focus to the month once the day has two digits or a single digit above 3, so 4 to
        // 9 advance at once while 1 to 3 wait for a second digit.
        day.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (day.getText().toString().length() == 2
                        || (!day.getText().toString().isEmpty() && Integer
                        .valueOf(day.getText().toString()) > 3)) {
                    day.clearFocus();
                    month.requestFocus();
                    month.selectAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        month.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Months above 1 are complete at one digit, so typing 2 jumps straight to the
                // year.
                if (month.getText().toString().length() == 2
                        || (!month.getText().toString().isEmpty() && Integer
                        .valueOf(month.getText().toString()) > 1)) {
                    month.clearFocus();
                    year.requestFocus();
                    year.selectAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        year.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The year advances only at four characters.
                if (year.getText().toString().length() == 4) {
                    year.clearFocus();
                    hour.requestFocus();
                    hour.selectAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Hours 3 to 9 advance after one digit, others after two.
                if (hour.getText().toString().length() == 2
                        || (!hour.getText().toString().isEmpty() && Integer
                        .valueOf(hour.getText().toString()) > 2)) {
                    hour.clearFocus();
                    min.requestFocus();
                    min.selectAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        min.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Minutes advance at two digits or at a single digit above 6; focus ends in sec,
                // which has no watcher.
                if (min.getText().toString().length() == 2
                        || (!min.getText().toString().isEmpty() && Integer
                        .valueOf(min.getText().toString()) > 6)) {
                    min.clearFocus();
                    sec.requestFocus();
                    sec.selectAll();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });

        // Prefills with the current date and 24-hour time; Calendar months start at 0, hence the
        // +1. setText fires the watchers above, so prefilling can move focus along the chain, for
        // example a day of 15 has two digits and sends focus to month.
        Calendar calendar = Calendar.getInstance();
        day.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        month.setText(String.valueOf((calendar.get(Calendar.MONTH) + 1)));
        year.setText(String.valueOf((calendar.get(Calendar.YEAR))));

        hour.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        min.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
        sec.setText(String.valueOf(calendar.get(Calendar.SECOND)));

        cp.setOnClickListener(this);
        submit.setOnClickListener(this);
        clear.setOnClickListener(this);
        modify.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the place search started with request code 2 is handled; its extras arrive as
        // strings and are parsed to floats before setViews splits them into boxes.
        if (resultCode == RESULT_OK && requestCode == 2) {
            setViews(requestCode, data.getStringExtra("place"),
                    Float.valueOf(data.getStringExtra("longitude")),
                    Float.valueOf(data.getStringExtra("latitude")),
                    Float.valueOf(data.getStringExtra("gmt")),
                    Float.valueOf(data.getStringExtra("dst")));
        }
    }

    private void getValuesUpdated() {
        // Degrees plus minutes/60, e.g. 77 and 35 give 77.5833. Every location field must hold an
        // integer, or Integer.valueOf throws NumberFormatException, which the submit path catches.
        clongitude = Integer.valueOf(cln_hr.getText()
                .toString()) + Integer.valueOf(cln_mn.getText()
                .toString()) / 60f;
        // W turns the longitude negative, for example 74 W 0 gives -74.0.
        if (cln_dr.getSelectedItem().toString().equals("W")) {
            clongitude *= -1;
        }
        clatitude = Integer.valueOf(clt_hr.getText()
                .toString()) + Integer.valueOf(clt_mn.getText()
                .toString()) / 60f;
        if (clt_dr.getSelectedItem().toString().equals("S")) {
            clatitude *= -1;
        }
        // Negated to match the sign setViews stores: boxes 5 and 30 give -5.5, and boxes -3 and
        // -30 give 3.5.
        cgmt = (Integer.valueOf(ctz_hr.getText()
                .toString()) + Integer.valueOf(ctz_mn.getText()
                .toString()) / 60f) * (-1);
        // DST is read with its sign as shown, unlike the zone.
        cdst = Integer.valueOf(cd_hr.getText()
                .toString()) + Integer.valueOf(cd_mn.getText()
                .toString()) / 60f;
    }

    @Override
    public void onClick(View v) {
        // Set when the date check fails; it blocks the store-and-open step.
        Boolean error = false;
        switch (v.getId()) {
            case R.id.getdetails_submit:
                String name = getResources().getString(R.string.prashna);

                if (!day.getText().toString().equals("")) {
                    d = Integer.valueOf(day.getText().toString());
                }
                if (!month.getText().toString().equals("")) {
                    m = Integer.valueOf(month.getText().toString());
                }
                if (!year.getText().toString().equals("")) {
                    y = Integer.valueOf(year.getText().toString());
                }
                if (!hour.getText().toString().equals("")) {
                    H = Integer.valueOf(hour.getText().toString());
                    // Converts 12-hour input to 24-hour: 3 PM becomes 15 and 12 AM becomes 0, 12
                    // PM stays 12, and a value of 13 or more is left as is. PM is matched ignoring
                    // case, AM exactly.
                    if (H < 12 && ampm24.getSelectedItem().toString().equalsIgnoreCase("PM")) {
                        H = H + 12;
                    } else if (H == 12 && ampm24.getSelectedItem().toString().equals("AM")) {
                        H = 0;
                    }
                }
                if (!min.getText().toString().equals("")) {
                    M = Integer.valueOf(min.getText().toString());
                }
                if (!sec.getText().toString().equals("")) {
                    S = Integer.valueOf(sec.getText().toString());
                }


                Calendar cal = Calendar.getInstance();
                // Calendar months are 0-based, so month 4 goes in as 3; with leniency off below,
                // 31 April or hour 25 makes getTime throw instead of rolling over into the next
                // month or day.
                cal.set(y, m - 1, d, H, M, S);
                try {
                    // strict mode makes getTime() throw on an invalid date or time
                    cal.setLenient(false);
                    cal.getTime();
                } catch (Exception e) {
                    error = true;
                    Toast.makeText(this, "Either Date of Query or Time of Query is incorrect please correct it", Toast.LENGTH_LONG).show();
                }

                if (!error) {
                    statics.Uname = name;
                    // The strict check has passed, so m is 1 to 12 and m - 1 runs 0 to 11 when
                    // picking the month name.
                    statics.Udob = TextUtils.concat(String.valueOf(d), "-", getResources().getStringArray(R.array.month)[m - 1], "-",
                            String.valueOf(y)).toString();
                    // Parts are not zero-padded: 9, 5 and 0 give 9:5:0.
                    statics.Utob = TextUtils.concat(String.valueOf(H), ":",
                            String.valueOf(M), ":", String.valueOf(S)).toString();
                    statics.Ucp = cp.getText().toString();
                    // Text form is degrees, direction, minutes, for example 77 E 35.
                    statics.Uclng = TextUtils.concat(cln_hr.getText().toString(), " ",
                            cln_dr.getSelectedItem().toString(), " ", cln_mn.getText().toString()).toString();
                    statics.Uclat = TextUtils.concat(clt_hr.getText().toString(), " ",
                            clt_dr.getSelectedItem().toString(), " ", clt_mn.getText().toString()).toString();
                    // Must run before the C* and place* values are copied, so they take any edits
                    // made after Modify. An empty coordinate, zone or DST box is refused.
                    try {
                        getValuesUpdated();
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "Longitude, latitude, time zone and DST need a number in every box", Toast.LENGTH_LONG).show();
                        // Leaves the switch, so no calculation runs and the screen stays open; the
                        // statics fields set above keep their new values.
                        break;
                    }
                    statics.Uctz = statics.getinHourMin(cgmt);
                    statics.Ucdst = statics.getinHourMin(cdst);
                    statics.CplaceLng = clongitude;
                    statics.CplaceLat = clatitude;
                    statics.CplaceGmt = cgmt;
                    statics.CplaceDst = cdst;

                    // The place copies take the same values just written to the C fields.
                    statics.placeLng = statics.CplaceLng;
                    statics.placeLat = statics.CplaceLat;
                    statics.placeGmt = statics.CplaceGmt;
                    statics.placeDst = statics.CplaceDst;

                    //calculations
                    longitudesCalculation lc = new longitudesCalculation();
                    // The calculations take the negated zone cgmt, not the value shown in the
                    // boxes; mandi runs on the same longitudesCalculation instance after the
                    // panchanga step.
                    lc.doExecute(d, m, y, H, M, S, clongitude,
                            clatitude, cgmt);

                    panchangaCalculation pc = new panchangaCalculation(d, m, y, H,
                            M, S, clongitude, clatitude, cgmt);
                    pc.natalCalculation();
                    lc.mandi();
                    // Reached only when the date check and the number parsing have both passed.
                    Intent tabView = new Intent(getPrashna.this, MainHolder.class);
                    startActivity(tabView);
                } else if (name.equals("")) {
                    Toast.makeText(this, "Name is important, please update Name and click Submit again", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.getdetails_et_cp:
                // Request code 2 is the one onActivityResult accepts and the one setViews acts on.
                Intent i = new Intent(getPrashna.this, searchPlace.class);
                startActivityForResult(i, 2);
                break;

            case R.id.getdetails_clear:
                try {
                    // Reloads the stored default place into the boxes and fields, overwriting any
                    // edits, then disables the boxes so the default stands until Modify.
                    getDefaultLocation();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cln_hr.setEnabled(false);
                cln_mn.setEnabled(false);
                clt_hr.setEnabled(false);
                clt_mn.setEnabled(false);
                ctz_hr.setEnabled(false);
                ctz_mn.setEnabled(false);
                cd_hr.setEnabled(false);
                cd_mn.setEnabled(false);
                break;
            case R.id.getdetails_cmodify:
                // Unlocks the boxes; their edits reach the calculations only through
                // getValuesUpdated on the next submit.
                cln_hr.setEnabled(true);
                cln_mn.setEnabled(true);
                clt_hr.setEnabled(true);
                clt_mn.setEnabled(true);
                ctz_hr.setEnabled(true);
                ctz_mn.setEnabled(true);
                cd_hr.setEnabled(true);
                cd_mn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the default place name from row id 0 of preferences, then that place's coordinates,
     * zone and DST from globalplaces, and passes them to setViews with source 2; the projection
     * order matches the cursor indexes 0 to 4 read below.
     */
    private void getDefaultLocation() throws IOException {
        String place = null;
        Cursor cr = DBHelper.getRecords("preferences",
                new String[]{"location"}, "id",
                String.valueOf(0));
        place = cr.getString(0);
        cr.close();
        Cursor cursor = DBHelper
                .getRecords(
                        "globalplaces",
                        new String[]{"place",
                                "longitude",
                                "latitude",
                                "gmt",
                                "dst"},
                        "place", place);
        setViews(2, cursor.getString(0), cursor.getFloat(1),
                cursor.getFloat(2), cursor.getFloat(3), cursor.getFloat(4));
        cursor.close();

    }

    /**
     * Fills the boxes and fields only when source is 2, and any other source changes nothing.
     * Values are split into whole degrees or hours and truncated minutes, so seconds are lost:
     * latitude 12.9716 shows 12 and 58, and reading the boxes back gives 12.9667.
     */
    private void setViews(int source, String place, float plng, float plat,
                          float gmt, float dst) {
        if (source == 2) {
            cp.setText(place.toUpperCase());
            clatitude = plat;
            if (clatitude >= 0) {
                clt_hr.setText(String.valueOf((int) clatitude));
                clt_dr.setSelection(0);
                clt_mn.setText(String
                        .valueOf((int) ((clatitude - (int) clatitude) * 60)));
            } else {
                clt_hr.setText(String.valueOf((int) (Math.abs(clatitude))));
                clt_dr.setSelection(1);
                clt_mn.setText(String
                        .valueOf((int) (Math.abs(clatitude
                                - (int) clatitude) * 60)));
            }
            clongitude = plng;
            if (clongitude >= 0) {
                cln_hr.setText(String.valueOf((int) clongitude));
                cln_dr.setSelection(0);
                cln_mn.setText(String
                        .valueOf((int) ((clongitude - (int) clongitude) * 60)));
            } else {
                cln_hr.setText(String.valueOf((int) (Math.abs(clongitude))));
                cln_dr.setSelection(1);
                cln_mn.setText(String
                        .valueOf((int) (Math.abs(clongitude
                                - (int) clongitude) * 60)));
            }
            cgmt = gmt;
            // The zone keeps its sign in both boxes: -3.5 shows -3 and -30, which getValuesUpdated
            // turns back into 3.5 after negating.
            ctz_hr.setText(String.valueOf((int) cgmt));
            ctz_mn.setText(String.valueOf((int) ((cgmt - (int) cgmt) * 60)));
            // The field is negated only after the boxes are written, matching the sign
            // getValuesUpdated produces.
            cgmt = cgmt * (-1);
            cdst = dst;
            cd_hr.setText(String.valueOf((int) cdst));
            cd_mn.setText(String.valueOf((int) ((cdst - (int) cdst) * 60)));
        }

    }
}
