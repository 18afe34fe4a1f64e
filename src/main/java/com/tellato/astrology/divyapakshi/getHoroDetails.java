/*
 * An Android screen that collects a person's birth date, time and gender, plus two places: the
 * place of birth and the current place. Each place shows longitude, latitude, time zone and DST as
 * whole-number boxes. On creation both place sections are filled from one default place, and the
 * place buttons refill either section from a picker's result. Opening a stored entry fills the
 * form from that entry's values and then runs the calculations at once. Submit reads the boxes,
 * checks the date and time, and rebuilds the numeric place fields. It copies everything into
 * shared statics, can insert a row into userdata, and then runs longitudesCalculation,
 * panchangaCalculation and mandi before starting MainHolder. The six int fields and the eight
 * place floats are the state shared between the result handler, the submit path and the
 * calculations.
 */
package com.tellato.astrology.divyapakshi;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Calendar;

public class getHoroDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Hold the birth date and time last read, in day, month, year, hour, minute, second order. An
     * empty box on submit leaves the earlier value in place, which starts at 0.
     */
    private int d,m,y,H,M,S;
    /**
     * Place values in decimal form for the birth place and the current place (the c-prefixed
     * ones). West and south are negative. gmt and cgmt are kept with the sign flipped from what
     * the zone boxes show, so a shown 5:30 is held as -5.5. dst and cdst keep their shown sign.
     */
    private float longitude,latitude, gmt, dst,clongitude,clatitude, cgmt, cdst;
    /**
     * Plain number boxes for the birth details. tz_hr/tz_mn and d_hr/d_mn split the birth place's
     * zone and DST into hours and minutes.
     */
    private EditText name, day,month, year, hour, min, sec,tz_hr,tz_mn,d_hr,d_mn;
    private CheckBox cb;
    private RadioButton male,female;
    /**
     * These buttons show the chosen place names in upper case. Tapping one opens the place search.
     */
    Button pob,cp;
    /**
     * For the two direction spinners, index 0 is chosen for non-negative values and index 1 for
     * negative ones. getValuesUpdated negates only when the selected text is "W" or "S". ampm24
     * decides how the typed hour is read on submit.
     */
    private Spinner ln_dr,lt_dr,ampm24;

    /**
     * Degree and minute boxes of the birth place, filled by setViews and read back by
     * getValuesUpdated.
     */
    private EditText ln_hr,ln_mn,lt_hr,lt_mn;


    /**
     * Current-place boxes, laid out in the same way as the birth-place boxes.
     */
    private EditText cln_hr,cln_mn, clt_hr,clt_mn,ctz_hr,ctz_mn,cd_hr, cd_mn;
    private Spinner cln_dr,clt_dr;

    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        setContentView(R.layout.gethorodetails);

        if(statics.screenON) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        statics.swara = false;
        initialize();
        try {
            getDefaultLocation();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Two-step lookup. The location column of the preferences row with id 0 gives a place name,
     * and that name is the key into globalplaces. From there it reads place, longitude, latitude,
     * gmt and dst as strings. The same row fills both the birth and the current section. It runs
     * on creation and again on Clear.
     */
    private void getDefaultLocation() throws IOException {
        Cursor pCursor, gCursor;
        pCursor = DBHelper.getRecords("preferences", new String[]{"location"},
                "id", String.valueOf(0));
        gCursor = DBHelper.getRecords("globalplaces", new String[]{"place", "longitude", "latitude", "gmt", "dst"},
                "place", pCursor.getString(0));
        // Request code 0 targets the birth section and 2 the current one, the same codes the place
        // search uses.
        setViews(0,gCursor.getString(0), gCursor.getString(1), gCursor.getString(2), gCursor.getString(3), gCursor.getString(4));//birth details
        setViews(2,gCursor.getString(0), gCursor.getString(1), gCursor.getString(2), gCursor.getString(3), gCursor.getString(4));// current place
        gCursor.close();
        pCursor.close();
    }

    /**
     * Turns one place's string values into box text and fields. Code 0 fills the birth section,
     * code 2 the current one, and any other code does nothing. A coordinate is split into whole
     * degrees and minutes, truncating, and its sign moves into the spinner. For example, latitude
     * "-12.5" gives 12 and 30 with index 1. The zone keeps its sign in both boxes, so "-3.5" shows
     * -3 and -30, and the field is then stored negated.
     */
    private void setViews(int requestCode, String place, String longitude, String latitude, String gmt, String dst){
        if(requestCode == 0){
            pob.setText(place.toUpperCase());
            this.latitude = Float.valueOf(latitude);
            // For a negative value, lat - (int)lat is negative, since the cast truncates toward
            // zero. Math.abs in the other branch turns -0.5*60 = -30 into 30.
            if(this.latitude >=0) {
                lt_hr.setText(String.valueOf((int) this.latitude));
                lt_dr.setSelection(0);
                lt_mn.setText(String.valueOf((int) ((this.latitude - (int) this.latitude) * 60)));
            }else{
                float lat = this.latitude;
                lt_hr.setText(String.valueOf((int) Math.abs(lat)));
                lt_dr.setSelection(1);
                lt_mn.setText(String.valueOf((int) Math.abs((lat - (int) lat) * 60)));
            }
            // Same split as latitude. For example, "80.25" gives 80 and 15 with index 0.
            this.longitude = Float.valueOf(longitude);
            if(this.longitude >= 0) {
                ln_hr.setText(String.valueOf((int) this.longitude));
                ln_dr.setSelection(0);
                ln_mn.setText(String.valueOf((int) ((this.longitude - (int) this.longitude) * 60)));
            }else {
                float lng = this.longitude;
                ln_hr.setText(String.valueOf((int) Math.abs(lng)));
                ln_dr.setSelection(1);
                ln_mn.setText(String.valueOf((int) Math.abs((lng - (int) lng) * 60)));
            }
            // The boxes are filled before the sign flip, so they show the zone as given. Only the
            // field holds the negated value, so "5.5" shows 5 and 30 and leaves gmt at -5.5.
            this.gmt = Float.valueOf(gmt);
            tz_hr.setText(String.valueOf((int)this.gmt));
            tz_mn.setText(String.valueOf((int)((this.gmt - (int)this.gmt)*60)));
            this.gmt = -1* this.gmt;
            // DST is shown and stored with the same sign. For example, "1" gives 1 and 0.
            this.dst = Float.valueOf(dst);
            d_hr.setText(String.valueOf((int)this.dst));
            d_mn.setText(String.valueOf((int)((this.dst - (int)this.dst)*60)));
        }else if(requestCode == 2){
            cp.setText(place.toUpperCase());
            this.clatitude = Float.valueOf(latitude);
            if(this.clatitude >=0) {
                clt_hr.setText(String.valueOf((int) this.clatitude));
                clt_dr.setSelection(0);
                clt_mn.setText(String.valueOf((int) ((this.clatitude - (int) this.clatitude) * 60)));
            }else{
                float lat = this.clatitude;
                clt_hr.setText(String.valueOf((int) Math.abs(lat)));
                clt_dr.setSelection(1);
                clt_mn.setText(String.valueOf((int) Math.abs((lat - (int) lat) * 60)));
            }
            this.clongitude = Float.valueOf(longitude);
            if(this.clongitude >= 0) {
                cln_hr.setText(String.valueOf((int) this.clongitude));
                cln_dr.setSelection(0);
                cln_mn.setText(String.valueOf((int) ((this.clongitude - (int) this.clongitude) * 60)));
            }else {
                float lng = this.clongitude;
                cln_hr.setText(String.valueOf((int) Math.abs(lng)));
                cln_dr.setSelection(1);
                cln_mn.setText(String.valueOf((int) Math.abs((lng - (int) lng) * 60)));
            }
            this.cgmt = Float.valueOf(gmt);
            ctz_hr.setText(String.valueOf((int)this.cgmt));
            ctz_mn.setText(String.valueOf((int)((this.cgmt - (int)this.cgmt)*60)));
            this.cgmt = -1* this.cgmt;
            this.cdst = Float.valueOf(dst);
            cd_hr.setText(String.valueOf((int)this.cdst));
            cd_mn.setText(String.valueOf((int)((this.cdst - (int)this.cdst)*60)));
        }
    }
    /**
     * Resets statics.query, binds every view, and adds focus-advancing watchers to day, month,
     * year, hour and minute. Last, it routes the place buttons and the five action buttons to
     * onClick.
     */
    private void initialize(){
        statics.query = false;

        name = findViewById(R.id.getdetails_et_name);
        day = findViewById(R.id.getdetails_et_day);
        month = findViewById(R.id.getdetails_et_month);
        year = findViewById(R.id.getdetails_et_year);
        hour = findViewById(R.id.getdetails_et_hour);
        min = findViewById(R.id.getdetails_et_min);
        sec = findViewById(R.id.getdetails_et_sec);
        pob = findViewById(R.id.getdetails_et_pob);
        ln_hr = findViewById(R.id.getdetails_et_long_hour);
        ln_mn = findViewById(R.id.getdetails_et_long_min);
        lt_hr = findViewById(R.id.getdetails_et_lat_hour);
        lt_mn = findViewById(R.id.getdetails_et_lat_min);
        tz_hr = findViewById(R.id.getdetails_et_tz_hour);
        tz_mn = findViewById(R.id.getdetails_et_tz_min);
        d_hr = findViewById(R.id.getdetails_et_dst_hour);
        d_mn = findViewById(R.id.getdetails_et_dst_min);
        cb = findViewById(R.id.checkBox);
        ln_dr = findViewById(R.id.ln_spinner);
        lt_dr = findViewById(R.id.lt_spinner);
        ampm24 = findViewById(R.id.timeDiv);

        male = findViewById(R.id.radioMale);
        female = findViewById(R.id.radioFemale);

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


        // Moves on once the day can no longer grow. Two digits always do, and a first digit above
        // 3 does too. So typing "4" jumps to month at once, while "3" waits for a second digit
        // such as "31".
        day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(day.getText().toString().length() == 2 || (!day.getText().toString().isEmpty() && Integer.valueOf(day.getText().toString())>3)){
                    day.clearFocus();
                    month.requestFocus();
                    month.selectAll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A month has at most two digits, and a first digit above 1 can't start a two-digit month.
        // "2" jumps to the year box, while "1" waits for "12".
        month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(month.getText().toString().length() == 2 || (!month.getText().toString().isEmpty() && Integer.valueOf(month.getText().toString())>1)){
                    month.clearFocus();
                    year.requestFocus();
                    year.selectAll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Only a four-character year moves focus to the hour box.
        year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(year.getText().toString().length() == 4){
                    year.clearFocus();
                    hour.requestFocus();
                    hour.selectAll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The hour jumps to minutes after two digits, or at once when the first digit is above 2.
        // "3" jumps, while "2" waits for "23".
        hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(hour.getText().toString().length() == 2 || (!hour.getText().toString().isEmpty() && Integer.valueOf(hour.getText().toString())>2)){
                    hour.clearFocus();
                    min.requestFocus();
                    min.selectAll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Minutes jump to seconds after two digits, or when the first digit is above 6. The
        // seconds box has no watcher because nothing follows it.
        min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(min.getText().toString().length() == 2 || (!min.getText().toString().isEmpty() && Integer.valueOf(min.getText().toString())>6)){
                    min.clearFocus();
                    sec.requestFocus();
                    sec.selectAll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The action buttons are kept only as locals. onClick tells them apart by view id.
        Button submit = findViewById(R.id.getdetails_submit);
        Button clear = findViewById(R.id.getdetails_clear);
        Button modify = findViewById(R.id.getdetails_modify);
        Button cModify = findViewById(R.id.getdetails_cmodify);
        Button open = findViewById(R.id.getdetails_open);

        pob.setOnClickListener(this);
        cp.setOnClickListener(this);
        submit.setOnClickListener(this);
        clear.setOnClickListener(this);
        modify.setOnClickListener(this);
        cModify.setOnClickListener(this);
        open.setOnClickListener(this);

    }
    /**
     * Rebuilds all eight place floats from the boxes as degrees + minutes/60. The sign comes from
     * the spinner for coordinates and is flipped for zones. For example, 12 and 30 with "S" gives
     * -12.5, and zone boxes -3 and -30 give -3.5, stored as 3.5. This matches what setViews would
     * hold for "-3.5". An empty or non-numeric box makes Integer.valueOf throw
     * NumberFormatException part way, with the earlier fields already rewritten.
     */
    private void getValuesUpdated(){
        int deg, min;
        deg = Integer.valueOf((ln_hr.getText().toString()));
        min = Integer.valueOf((ln_mn.getText().toString()));
        longitude = deg + (float)min/60;
        if(ln_dr.getSelectedItem().toString().equals("W")){
            longitude = longitude*-1;
        }
        deg = Integer.valueOf((lt_hr.getText().toString()));
        min = Integer.valueOf((lt_mn.getText().toString()));
        latitude = deg + (float)min/60;
        if(lt_dr.getSelectedItem().toString().equals("S")){
            latitude = latitude*-1;
        }
        deg = Integer.valueOf((tz_hr.getText().toString()));
        min = Integer.valueOf((tz_mn.getText().toString()));
        gmt = deg + (float)min/60;
        // Flips the zone into the form that setViews stores, so box text round-trips to the same
        // field value.
        gmt = -1* gmt;
        deg = Integer.valueOf((d_hr.getText().toString()));
        min = Integer.valueOf((d_mn.getText().toString()));
        // DST is not negated, unlike gmt.
        dst = deg + (float)min/60;
        deg = Integer.valueOf((cln_hr.getText().toString()));
        min = Integer.valueOf((cln_mn.getText().toString()));
        clongitude = deg + (float)min/60;
        if(cln_dr.getSelectedItem().toString().equals("W")){
            clongitude = clongitude*-1;
        }
        deg = Integer.valueOf((clt_hr.getText().toString()));
        min = Integer.valueOf((clt_mn.getText().toString()));
        clatitude = deg + (float)min/60;
        if(clt_dr.getSelectedItem().toString().equals("S")){
            clatitude = clatitude*-1;
        }
        deg = Integer.valueOf((ctz_hr.getText().toString()));
        min = Integer.valueOf((ctz_mn.getText().toString()));
        cgmt = deg + (float)min/60;
        cgmt = -1*cgmt;
        deg = Integer.valueOf((cd_hr.getText().toString()));
        min = Integer.valueOf((cd_mn.getText().toString()));
        cdst = deg + (float)min/60;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == RESULT_OK && requestCode == 0){
            setViews(requestCode,data.getStringExtra("place"), data.getStringExtra("longitude"), data.getStringExtra("latitude"),
                    data.getStringExtra("gmt"), data.getStringExtra("dst"));
        }else if(resultCode == RESULT_OK && requestCode == 2){
            setViews(requestCode, data.getStringExtra("place"), data.getStringExtra("longitude"), data.getStringExtra("latitude"),
                    data.getStringExtra("gmt"), data.getStringExtra("dst"));
        }else if(resultCode == RESULT_OK && requestCode == 1){

            // Each date and time value goes both into its field and into statics.birthDetails in
            // day, month, year, hour, minute, second order. A missing extra becomes 0.
            d = data.getIntExtra("date",0);
            statics.birthDetails[0]=d;
            m = data.getIntExtra("month",0);
            statics.birthDetails[1]=m;
            y = data.getIntExtra("year",0);
            statics.birthDetails[2]=y;
            H = data.getIntExtra("hour",0);
            statics.birthDetails[3]=H;
            M = data.getIntExtra("minute",0);
            statics.birthDetails[4]=M;
            S = data.getIntExtra("second",0);
            statics.birthDetails[5]=S;
            String gender = data.getStringExtra("gender");
            // These place values are used as they arrive, with no negation, so gmt here is already
            // in the stored, flipped form.
            longitude = data.getFloatExtra("longitude",0);
            latitude = data.getFloatExtra("latitude",0);
            gmt = data.getFloatExtra("gmt",0);
            dst = data.getFloatExtra("dst",0);
            statics.placeLng = longitude;
            statics.placeLat = latitude;
            statics.placeGmt = gmt;
            statics.placeDst = dst;
            statics.Uname = data.getStringExtra("name");
            // m indexes R.array.month at m-1, so it must lie between 1 and that array's length. A
            // missing month extra (0) would give index -1.
            statics.Udob = (String) TextUtils.concat(String.valueOf(d),"-",getResources().getStringArray(R.array.month)[m-1],"-",String.valueOf(y));
            statics.Utob = (String) TextUtils.concat(String.valueOf(H),":",String.valueOf(M),":",String.valueOf(S));
            statics.Upob = data.getStringExtra("placeofbirth");
            // Builds "degrees E minutes" text from the number. A negative value is made positive
            // first, so -80.25 becomes "80 W 15".
            if(longitude >= 0){
                statics.Ulng = (String)TextUtils.concat(String.valueOf((int)longitude), " E ", String.valueOf((int)((longitude - (int)longitude)*60)));
            }else {
                statics.Ulng = (String) TextUtils.concat(String.valueOf((int) (longitude * -1)), " W ", String.valueOf((int)((longitude * -1 - (int)(longitude * -1)) * 60)));
            }
            if(latitude >=0){
                statics.Ulat = (String)TextUtils.concat(String.valueOf((int)latitude), " N ", String.valueOf((int) ((latitude - (int)latitude) * 60)));
            }else{
                statics.Ulat = (String) TextUtils.concat(String.valueOf((int)(latitude * -1)), " S ",String.valueOf((int)((latitude * -1 - (int)(latitude * -1)) * 60)));
            }
            // getinHourMin gets gmt in its flipped form, the same form the submit path passes.
            statics.Utz = statics.getinHourMin(gmt);
            statics.Udst = statics.getinHourMin(dst);



            name.setText(statics.Uname);
            day.setText(String.valueOf(d));
            month.setText(String.valueOf(m));
            year.setText(String.valueOf(y));
            hour.setText(String.valueOf(H));
            min.setText(String.valueOf(M));
            sec.setText(String.valueOf(S));
            pob.setText(statics.Upob);
            // Male is set first, so any gender value other than "female" leaves male chosen.
            male.setChecked(true);
            if(gender.equals("female")){
                female.setChecked(true);
            }
            // gmt arrives here already negated, so negating it again shows the offset as setViews
            // does. For example, -5.5 shows as 5 and 30, and 5 (UTC-5) as -5 and 0.
            tz_hr.setText(String.valueOf(-(int)gmt));
            tz_mn.setText(String.valueOf(-(int)((gmt - (int)gmt)*60)));
            d_hr.setText(String.valueOf((int)dst));
            d_mn.setText(String.valueOf((int)((dst-(int)dst)*60)));
            // Math.abs after the casts keeps the boxes unsigned. Both spinners are reset to index
            // 0 and switched to 1 only for negative values.
            ln_hr.setText(String.valueOf(Math.abs((int)longitude)));
            ln_mn.setText(String.valueOf(Math.abs((int)((longitude-(int)longitude)*60))));
            lt_hr.setText(String.valueOf(Math.abs((int)latitude)));
            lt_mn.setText(String.valueOf(Math.abs((int)((latitude-(int)latitude)*60))));
            ln_dr.setSelection(0);
            lt_dr.setSelection(0);
            if(longitude<0){
                ln_dr.setSelection(1);
            }
            if(latitude<0){
                lt_dr.setSelection(1);
            }

            // The current place is filled in the same way from its c-prefixed extras. cgmt is
            // taken as stored and negated only for the zone boxes.
            clongitude = data.getFloatExtra("clongitude",0);
            clatitude = data.getFloatExtra("clatitude",0);
            cgmt = data.getFloatExtra("cgmt",0);
            cdst = data.getFloatExtra("cdst",0);
            statics.CplaceLng = clongitude;
            statics.CplaceLat = clatitude;
            statics.CplaceGmt = cgmt;
            statics.CplaceDst = cdst;

            statics.Ucp = data.getStringExtra("currentplace");

            if(clongitude >= 0){
                statics.Uclng = (String)TextUtils.concat(String.valueOf((int)clongitude), " E ", String.valueOf((int)((clongitude - (int)clongitude)*60)));
            }else {
                statics.Uclng = (String) TextUtils.concat(String.valueOf((int) (clongitude * -1)), " W ", String.valueOf((int)((clongitude * -1 - (int)(clongitude * -1)) * 60)));
            }
            if(clatitude >=0){
                statics.Uclat = (String)TextUtils.concat(String.valueOf((int)clatitude), " N ", String.valueOf((int) ((clatitude - (int)clatitude) * 60)));
            }else{
                statics.Uclat = (String) TextUtils.concat(String.valueOf((int)(clatitude * -1)), " S ",String.valueOf((int)((clatitude * -1 - (int)(clatitude * -1)) * 60)));
            }
            statics.Uctz = statics.getinHourMin(cgmt);
            statics.Ucdst = statics.getinHourMin(cdst);

            cp.setText(statics.Ucp);
            ctz_hr.setText(String.valueOf(-(int)cgmt));
            ctz_mn.setText(String.valueOf(-(int)((cgmt - (int)cgmt)*60)));
            cd_hr.setText(String.valueOf((int)cdst));
            cd_mn.setText(String.valueOf((int)((cdst-(int)cdst)*60)));
            cln_hr.setText(String.valueOf(Math.abs((int)clongitude)));
            cln_mn.setText(String.valueOf(Math.abs((int)((clongitude-(int)clongitude)*60))));
            clt_hr.setText(String.valueOf(Math.abs((int)clatitude)));
            clt_mn.setText(String.valueOf(Math.abs((int)((clatitude-(int)clatitude)*60))));
            cln_dr.setSelection(0);
            clt_dr.setSelection(0);
            if(clongitude<0){
                cln_dr.setSelection(1);
            }
            if(clatitude<0){
                clt_dr.setSelection(1);
            }
            // Clearing the checkbox means a later submit of this opened entry inserts a new
            // userdata row only if the user ticks it again.
            cb.setChecked(false);

            // The calculations get only the birth date, time, birth longitude, latitude and
            // flipped gmt. DST and the current place are not passed. The sequence matches the
            // submit path: doExecute, natalCalculation, mandi, then MainHolder.
            longitudesCalculation longitudesCalculation = new longitudesCalculation();
            longitudesCalculation.doExecute(d,m,y,H,M,S,longitude,latitude,gmt);
            panchangaCalculation panchangaCalculation = new panchangaCalculation(d,m,y,H,M,S,longitude,latitude,gmt);
            panchangaCalculation.natalCalculation();
            longitudesCalculation.mandi();
            startActivity(new Intent(this,MainHolder.class));

        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.getdetails_et_pob:
                startActivityForResult(new Intent(this,searchPlace.class),0);
                break;
            case R.id.getdetails_et_cp:
                startActivityForResult(new Intent(this,searchPlace.class),2);
                break;
            case R.id.getdetails_submit:
                    // An empty name becomes "Default" only for statics.Uname. The userdata row
                    // takes the box text as it is.
                    String name_query;
                    name_query = name.getText().toString();
                    if(name.getText().toString().equals("")){
                        name_query ="Default";
                    }
                    // Each date and time box is read only if non-empty. An empty one keeps the
                    // field's previous value, so the check below may validate an older day or
                    // month.
                    if(!day.getText().toString().equals("")){
                        d = Integer.valueOf(day.getText().toString());
                        statics.birthDetails[0]=d;
                    }
                    if(!month.getText().toString().equals("")){
                        m = Integer.valueOf(month.getText().toString());
                        statics.birthDetails[1]=m;
                    }
                    if(!year.getText().toString().equals("")){
                        y = Integer.valueOf(year.getText().toString());
                        statics.birthDetails[2]=y;
                    }
                    if(!hour.getText().toString().equals("")){
                        // Converts a 12-hour entry to 24-hour time. For example, 3 with PM gives
                        // 15, 12 with AM gives 0, and 12 with PM stays 12. The PM test ignores
                        // case but the AM test does not. Any other spinner text leaves the hour as
                        // typed.
                        H = Integer.valueOf(hour.getText().toString());
                        if(H<12 && ampm24.getSelectedItem().toString().equalsIgnoreCase("PM")){
                            H = H+12;
                        } else if(H==12 && ampm24.getSelectedItem().toString().equals("AM")) {
                            H = 0;
                        }
                        statics.birthDetails[3]=H;
                    }

                    if(!min.getText().toString().equals("")){
                        M = Integer.valueOf(min.getText().toString());
                        statics.birthDetails[4]=M;
                    }
                    if(!sec.getText().toString().equals("")){
                        S = Integer.valueOf(sec.getText().toString());
                        statics.birthDetails[5]=S;
                    }

                    Boolean isIncorrectInput = false;
                    // Calendar months count from 0, hence m-1. The calendar starts lenient, so
                    // set() alone accepts values such as 31 February.
                    Calendar cal = Calendar.getInstance();
                    cal.set(y,m-1,d,H,M,S);
                    // a non-lenient calendar throws on an invalid date or time
                    try{
                        cal.setLenient(false);
                        cal.getTime();
                    }catch(Exception e){
                        isIncorrectInput = true;
                        Toast.makeText(this,"Either Date of Birth or Time of birth is incorrect please correct it",Toast.LENGTH_LONG).show();
                    }
                    if(!(isIncorrectInput)){
                        statics.Uname = name_query;
                        // The month index is within range here because the non-lenient check has
                        // already accepted m.
                        statics.Udob = (String) TextUtils.concat(String.valueOf(d),"-",getResources().getStringArray(R.array.month)[m-1],"-",String.valueOf(y));
                        statics.Utob = (String) TextUtils.concat(String.valueOf(H),":",String.valueOf(M),":",String.valueOf(S));
                        statics.Upob = pob.getText().toString();
                        // The text lines for the coordinates come straight from the boxes as
                        // "degrees direction minutes", in the same layout the opened-entry path
                        // builds from numbers.
                        statics.Ulng = (String)TextUtils.concat(ln_hr.getText().toString()," ",ln_dr.getSelectedItem().toString()," ",ln_mn.getText().toString());
                        statics.Ulat = (String)TextUtils.concat(lt_hr.getText().toString()," ",lt_dr.getSelectedItem().toString()," ",lt_mn.getText().toString());
                        // This must run before the place values below are copied into statics. It
                        // must also run before the database insert and the calculations, since all
                        // of them read the fields it rebuilds from the boxes. An empty degree,
                        // minute, zone or DST box is refused here.
                        try {
                            getValuesUpdated();
                        } catch (NumberFormatException e) {
                            Toast.makeText(this,"Longitude, latitude, time zone and DST need a number in every box",Toast.LENGTH_LONG).show();
                            // The break leaves the switch before anything is saved or calculated.
                            // The name, date, time and text place lines in statics already hold
                            // the new values.
                            break;
                        }
                        // gmt is the flipped value that getValuesUpdated has just rebuilt.
                        statics.Utz = statics.getinHourMin(gmt);
                        statics.Udst = statics.getinHourMin(dst);
                        statics.placeLng = longitude;
                        statics.placeLat = latitude;
                        statics.placeGmt = gmt;
                        statics.placeDst = dst;

                        statics.Ucp = cp.getText().toString();
                        statics.Uclng = (String)TextUtils.concat(cln_hr.getText().toString()," ",cln_dr.getSelectedItem().toString()," ",cln_mn.getText().toString());
                        statics.Uclat = (String)TextUtils.concat(clt_hr.getText().toString()," ",clt_dr.getSelectedItem().toString()," ",clt_mn.getText().toString());
                        statics.Uctz = statics.getinHourMin(cgmt);
                        statics.Ucdst = statics.getinHourMin(cdst);
                        statics.CplaceLng = clongitude;
                        statics.CplaceLat = clatitude;
                        statics.CplaceGmt = cgmt;
                        statics.CplaceDst = cdst;

                        // The gender is "female" only when that radio is checked, and "male"
                        // otherwise.
                        String gender = "male";
                        if(female.isChecked()){
                            gender = "female";
                        }
                        // A row is inserted only when the box is ticked. timezone and ctimezone
                        // store the flipped values, which the opened-entry path then reads back as
                        // they are. The current-place name is trimmed, but the birth place name is
                        // not.
                        if(cb.isChecked()){
                            ContentValues cv = new ContentValues();
                            cv.put("name",name.getText().toString());
                            cv.put("date",d);
                            cv.put("month",m);
                            cv.put("year",y);
                            cv.put("hour",H);
                            cv.put("minute",M);
                            cv.put("second",S);
                            cv.put("placeofbirth",pob.getText().toString());
                            cv.put("longitude",longitude);
                            cv.put("latitude",latitude);
                            cv.put("timezone",gmt);
                            cv.put("dst",dst);
                            cv.put("gender",gender);
                            cv.put("currentplace",cp.getText().toString().trim());
                            cv.put("clongitude",clongitude);
                            cv.put("clatitude",clatitude);
                            cv.put("ctimezone",cgmt);
                            cv.put("cdst",cdst);
                            DBHelper.insertRecords("userdata",cv);
                        }

                        // The calculations use the values that getValuesUpdated has just rebuilt,
                        // not the text in statics.
                        longitudesCalculation longitudesCalculation = new longitudesCalculation();
                        longitudesCalculation.doExecute(d,m,y,H,M,S,longitude,latitude,gmt);
                        panchangaCalculation panchangaCalculation = new panchangaCalculation(d,m,y,H,M,S,longitude,latitude,gmt);

                        panchangaCalculation.natalCalculation();
                        longitudesCalculation.mandi();
                        startActivity(new Intent(this,MainHolder.class));
                    }
                    break;
            // Empties the birth date, time and name boxes. It reloads the default place into both
            // sections and locks all sixteen place boxes until Modify or the current-place modify
            // is pressed. Gender, the checkbox and the spinners stay as they were.
            case R.id.getdetails_clear:
                name.setText("");
                day.setText("");
                month.setText("");
                year.setText("");
                hour.setText("");
                min.setText("");
                sec.setText("");
                try {
                    getDefaultLocation();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ln_hr.setEnabled(false);
                ln_mn.setEnabled(false);
                lt_hr.setEnabled(false);
                lt_mn.setEnabled(false);
                tz_hr.setEnabled(false);
                tz_mn.setEnabled(false);
                d_hr.setEnabled(false);
                d_mn.setEnabled(false);

                cln_hr.setEnabled(false);
                cln_mn.setEnabled(false);
                clt_hr.setEnabled(false);
                clt_mn.setEnabled(false);
                ctz_hr.setEnabled(false);
                ctz_mn.setEnabled(false);
                cd_hr.setEnabled(false);
                cd_mn.setEnabled(false);
                break;
            case R.id.getdetails_open:
                // The chosen entry comes back through onActivityResult with code 1.
                Intent intOpen = new Intent(this,DBUserEntries.class);
                startActivityForResult(intOpen,1);
                break;
            case R.id.getdetails_modify:
                // Unlocks only the eight birth-place boxes. The direction spinners are never
                // locked or unlocked here.
                ln_hr.setEnabled(true);
                ln_mn.setEnabled(true);
                lt_hr.setEnabled(true);
                lt_mn.setEnabled(true);
                tz_hr.setEnabled(true);
                tz_mn.setEnabled(true);
                d_hr.setEnabled(true);
                d_mn.setEnabled(true);
                break;
            case R.id.getdetails_cmodify:
                // Unlocks the eight current-place boxes, the counterpart of the birth-place
                // Modify.
                cln_hr.setEnabled(true);
                cln_mn.setEnabled(true);
                clt_hr.setEnabled(true);
                clt_mn.setEnabled(true);
                ctz_hr.setEnabled(true);
                ctz_mn.setEnabled(true);
                cd_hr.setEnabled(true);
                cd_mn.setEnabled(true);
                break;
        }
    }

}
