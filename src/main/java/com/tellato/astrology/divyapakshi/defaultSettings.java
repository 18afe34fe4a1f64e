/*
 * Shows and edits the app's stored preferences and six quick-reference slots. onCreate reads row
 * id 0 of the "preferences" table through DBHelper and checks the matching radio buttons. The save
 * button writes the choices back to that row, mirrors them into shared static flags in statics,
 * applies the chosen locale and finishes with RESULT_OK. Each quick button first records its slot
 * in WhichQuickie and then opens horoORnameChoice. onActivityResult runs the longitude and
 * panchanga calculations on the returned data and stores the slot as a ":-:"-joined string in
 * SharedPreferences, which quickies reads back on the next start.
 */
package com.tellato.astrology.divyapakshi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class defaultSettings extends AppCompatActivity implements  View.OnClickListener{

    Button place,quick1,quick2,quick3,quick4,quick5,quick6;
    RadioButton lahiri, sayana, eng, kan,sc_yes,sc_no,sage,bior,r2r,dmana;
    FloatingActionButton save;
    String ayana, lang, loc,scr,dinamana,sageSetting;
    /**
     * Suffix naming the slot being filled, "Quick1" to "Quick6", or "" before any quick button is
     * pressed; it forms the SharedPreferences key "QuickReferences" + WhichQuickie, so onClick
     * must set it before the picker returns.
     */
    String  WhichQuickie = "";

    /**
     * Any language string other than pref_kan falls to English. Below API 33 the default Locale
     * and the resource configuration are changed directly; from API 33 the per-app locale list is
     * set through AppCompatDelegate instead.
     */
    void applyDefaultSetting(String language){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (language.equals(getResources().getString(R.string.pref_kan))) {
            if (Build.VERSION.SDK_INT < 33) {
                Locale locale = new Locale("kn");
                Locale.setDefault(locale);
                Configuration configuration = getResources().getConfiguration();
                configuration.locale = locale;
                getResources().updateConfiguration(configuration, dm);
            } else {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("kn-IN"));
            }
        } else {
            if (Build.VERSION.SDK_INT < 33) {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                getResources().updateConfiguration(configuration, dm);
            } else {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("en-IN"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);
        // The keep-screen-on flag follows the shared statics.screenON value, which the save branch
        // updates together with the window flag.
        if (statics.screenON) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        place = findViewById(R.id.DefaultPOB);
        quick1 = findViewById(R.id.quick1);
        quick2 = findViewById(R.id.quick2);
        quick3 = findViewById(R.id.quick3);
        quick4 = findViewById(R.id.quick4);
        quick5 = findViewById(R.id.quick5);
        quick6 = findViewById(R.id.quick6);
        save = findViewById(R.id.save);
        place.setOnClickListener(this);
        save.setOnClickListener(this);
        quick1.setOnClickListener(this);
        quick2.setOnClickListener(this);
        quick3.setOnClickListener(this);
        quick4.setOnClickListener(this);
        quick5.setOnClickListener(this);
        quick6.setOnClickListener(this);
        lahiri = findViewById(R.id.rLahiri);
        sayana = findViewById(R.id.rSayana);
        eng = findViewById(R.id.rEng);
        kan = findViewById(R.id.rKan);
        sc_yes = findViewById(R.id.rON);
        sc_no = findViewById(R.id.rOFF);
        r2r = findViewById(R.id.hr2r);
        dmana = findViewById(R.id.hr2s);
        sage = findViewById(R.id.sage);
        bior = findViewById(R.id.biorythms);
        // Column indexes 0 to 5 below follow the order of this names array, so adding or
        // reordering a column means changing both; the cursor is read at the position DBHelper
        // returns it in.
        Cursor cursor = DBHelper.getRecords("preferences",new String[]{"ayanamsa","language","location","screen","reserved1","reserved2"}, "id",String.valueOf(0));
        ayana = cursor.getString(0);
        lang = cursor.getString(1);
        loc = cursor.getString(2);
        scr = cursor.getString(3);
        dinamana = cursor.getString(4);
        sageSetting = cursor.getString(5);
        cursor.close();
        // Any stored value other than "lahiri", including an unexpected one, selects sayana.
        if(ayana.equals("lahiri")) lahiri.setChecked(true);
        else sayana.setChecked(true);

        place.setText(loc);
        // If the stored language matches neither string, no language button is checked; saving
        // then calls neither applyDefaultSetting nor puts "language", so that column keeps its
        // stored value.
        if(lang.equals(getResources().getString(R.string.pref_eng))) eng.setChecked(true);
        else if(lang.equals(getResources().getString(R.string.pref_kan))) kan.setChecked(true);
        if(scr.equals(getResources().getString(R.string.yes))) sc_yes.setChecked(true);
        else sc_no.setChecked(true);
        // The mapping is inverted: reserved1 equal to the yes string checks r2r and sets
        // statics.dinamana to false. A null or any other value checks dmana with dinamana true,
        // the same pairing the save branch writes.
        if(dinamana != null && dinamana.equals(getResources().getString(R.string.yes))){
            statics.dinamana = false;
            r2r.setChecked(true);
        }else{
            statics.dinamana = true;
            dmana.setChecked(true);
        }
        // reserved2 equal to yes selects sage; null or anything else selects biorythms with
        // statics.sage false.
        if(sageSetting != null && sageSetting.equals(getResources().getString(R.string.yes))){
            statics.sage = true;
            sage.setChecked(true);
        }else{
            statics.sage = false;
            bior.setChecked(true);
        }
        quickies();
        // The slot being filled is kept when the screen is recreated while the picker is open.
        if (savedInstanceState != null) WhichQuickie = savedInstanceState.getString("WhichQuickie", "");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("WhichQuickie", WhichQuickie);
    }

    /**
     * Slots are read from keys QuickReferencesQuick1 to QuickReferencesQuick6, the same keys
     * onActivityResult writes through "QuickReferences" + WhichQuickie.
     */
    private void quickies(){
        SharedPreferences SP = this.getSharedPreferences("com.tellato.astrology.divyapakshi.DivyaPakshi", Context.MODE_PRIVATE);
        String q1  = SP.getString("QuickReferencesQuick1", null);
        String q2  = SP.getString("QuickReferencesQuick2", null);
        String q3  = SP.getString("QuickReferencesQuick3", null);
        String q4  = SP.getString("QuickReferencesQuick4", null);
        String q5  = SP.getString("QuickReferencesQuick5", null);
        String q6  = SP.getString("QuickReferencesQuick6", null);
        updateQuickies(quick1,q1);
        updateQuickies(quick2,q2);
        updateQuickies(quick3,q3);
        updateQuickies(quick4,q4);
        updateQuickies(quick5,q5);
        updateQuickies(quick6,q6);
    }

    /**
     * Only field 0 of the stored string, the name, is shown. A slot that has never been saved
     * returns null and keeps the button's layout text.
     */
    private void updateQuickies(Button quick, String storedEntry){
        if(storedEntry != null) {
            String []fields = storedEntry.split(":-:");
            quick.setText(fields[0]);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        // Request code 0 is used only for the place search and 1 for all six quick slots; the slot
        // itself is told apart by WhichQuickie, not by the request code.
        switch(v.getId()){
            case R.id.DefaultPOB: i= new Intent(this,searchPlace.class); startActivityForResult(i,0);
                break;
            case R.id.quick1: WhichQuickie = "Quick1"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            case R.id.quick2: WhichQuickie = "Quick2"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            case R.id.quick3: WhichQuickie = "Quick3"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            case R.id.quick4: WhichQuickie = "Quick4"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            case R.id.quick5: WhichQuickie = "Quick5"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            case R.id.quick6: WhichQuickie = "Quick6"; i= new Intent(this,horoORnameChoice.class); startActivityForResult(i,1);
                break;
            // ContentValues gets only the columns whose choice is known, and the row with id 0 is
            // updated in place.
            case R.id.save:
                ContentValues contentValues = new ContentValues();
                if (lahiri.isChecked()) contentValues.put("ayanamsa", "lahiri");
                else contentValues.put("ayanamsa", "sayana");
                // The locale is applied before the row is written; on API 33 and above,
                // setApplicationLocales may recreate activities while this one is still finishing.
                if(eng.isChecked()) applyDefaultSetting(getResources().getString(R.string.pref_eng));
                else if(kan.isChecked()) applyDefaultSetting(getResources().getString(R.string.pref_kan));
                if(eng.isChecked()) contentValues.put("language", getResources().getString(R.string.pref_eng));
                else if(kan.isChecked()) contentValues.put("language", getResources().getString(R.string.pref_kan));
                contentValues.put("location", place.getText().toString());
                if (sc_yes.isChecked()) {
                    contentValues.put("screen", getResources().getString(R.string.yes));
                    statics.screenON = true;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                else {
                    contentValues.put("screen", getResources().getString(R.string.no));
                    statics.screenON = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                // r2r writes yes into reserved1 and sets dinamana false, matching the inverted
                // reading in onCreate.
                if (r2r.isChecked()) {
                    contentValues.put("reserved1", getResources().getString(R.string.yes));
                    statics.dinamana = false;
                }
                else {
                    contentValues.put("reserved1", getResources().getString(R.string.no));
                    statics.dinamana = true;
                }
                if (sage.isChecked()) {
                    contentValues.put("reserved2", getResources().getString(R.string.yes));
                    statics.sage = true;
                }
                else {
                    contentValues.put("reserved2", getResources().getString(R.string.no));
                    statics.sage = false;
                }
                DBHelper.updateRecords("preferences", contentValues, "id", new String[]{"0"});
                // RESULT_OK lets the calling screen know the preferences changed.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Builds the twelve-field quick-slot record. Field 0 is the name, fields 1 to 4 the chart
     * place, field 5 the current place name, fields 6 to 9 the current place, and fields 10 and 11
     * pakshi or phonic with "NotUsed" in the unused position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<String> dbInput = new ArrayList<>();
        // The place search result only fills the button and returns early, so the quick-slot
        // storing below never runs for request code 0.
        if (resultCode == RESULT_OK && requestCode == 0) {
            place.setText(intent.getStringExtra("place"));
            return;
        }else if(resultCode == RESULT_OK && requestCode == 1 && statics.swara){
            Calendar cal = Calendar.getInstance();
            int inputDate = cal.get(Calendar.DATE);
            // Calendar.MONTH counts from 0, so one is added to pass 1 to 12 to the calculations.
            int inputMonth = cal.get(Calendar.MONTH) + 1;
            int inputYear = cal.get(Calendar.YEAR);
            int inputHour = cal.get(Calendar.HOUR_OF_DAY);
            int inputMinute = cal.get(Calendar.MINUTE);
            int inputSecond = cal.get(Calendar.SECOND);
            float clongitude = intent.getFloatExtra("clongitude",0);
            float clatitude = intent.getFloatExtra("clatitude",0);
            float cgmt = intent.getFloatExtra("cgmt",0);
            float cdst = intent.getFloatExtra("cdst",0);
            // The phonic value comes from the "second" extra and defaults to -1 when absent; it
            // becomes field 11 of the record.
            statics.phonic = intent.getIntExtra("second",-1);
            statics.CplaceLng = clongitude;
            statics.CplaceLat = clatitude;
            statics.CplaceGmt = cgmt;
            statics.CplaceDst = cdst;
            statics.placeLng = statics.CplaceLng;
            statics.placeLat = statics.CplaceLat;
            statics.placeGmt = statics.CplaceGmt;
            statics.placeDst = cdst;
            dbInput.add(intent.getStringExtra("name"));
            dbInput.add(String.valueOf(intent.getFloatExtra("clongitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("clatitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cgmt",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cdst",0)));
            dbInput.add(intent.getStringExtra("currentplace"));
            dbInput.add(String.valueOf(intent.getFloatExtra("clongitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("clatitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cgmt",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cdst",0)));
            new longitudesCalculation().doExecute(inputDate, inputMonth, inputYear, inputHour, inputMinute, inputSecond, clongitude, clatitude, cgmt);
            // find Dina mana swara ,planet placement , ghati items
            new panchangaCalculation(inputDate, inputMonth, inputYear, inputHour, inputMinute, inputSecond, clongitude, clatitude, cgmt).natalCalculation();
            dbInput.add("NotUsed");
            dbInput.add(String.valueOf(statics.phonic));
        }else if(resultCode == RESULT_OK && requestCode == 1){
            // Birth date and time are copied into statics.birthDetails in the order date, month,
            // year, hour, minute, second; a missing extra becomes 0.
            int inputDate = intent.getIntExtra("date",0);
            statics.birthDetails[0] = inputDate;
            int inputMonth = intent.getIntExtra("month",0);
            statics.birthDetails[1] = inputMonth;
            int inputYear = intent.getIntExtra("year",0);
            statics.birthDetails[2] = inputYear;
            int inputHour = intent.getIntExtra("hour",0);
            statics.birthDetails[3] = inputHour;
            int inputMinute = intent.getIntExtra("minute",0);
            statics.birthDetails[4] = inputMinute;
            int inputSecond = intent.getIntExtra("second",0);
            statics.birthDetails[5] = inputSecond;
            float longitude = intent.getFloatExtra("longitude",0);
            float latitude = intent.getFloatExtra("latitude",0);
            float gmt = intent.getFloatExtra("gmt",0);
            float dst = intent.getFloatExtra("dst",0);
            statics.placeLng = longitude;
            statics.placeLat = latitude;
            statics.placeGmt = gmt;
            statics.placeDst = dst;
            dbInput.add(intent.getStringExtra("name"));
            dbInput.add(String.valueOf(intent.getFloatExtra("longitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("latitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("gmt",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("dst",0)));
            dbInput.add(intent.getStringExtra("currentplace"));
            dbInput.add(String.valueOf(intent.getFloatExtra("clongitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("clatitude",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cgmt",0)));
            dbInput.add(String.valueOf(intent.getFloatExtra("cdst",0)));
            float clongitude = intent.getFloatExtra("clongitude",0);
            float clatitude = intent.getFloatExtra("clatitude",0);
            float cgmt = intent.getFloatExtra("cgmt",0);
            float cdst = intent.getFloatExtra("cdst",0);
            statics.CplaceLng = clongitude;
            statics.CplaceLat = clatitude;
            statics.CplaceGmt = cgmt;
            statics.CplaceDst = cdst;
            new longitudesCalculation().doExecute(inputDate, inputMonth, inputYear, inputHour, inputMinute, inputSecond, longitude, latitude, gmt);
            // find Dina mana swara ,planet placement , ghati items
            new panchangaCalculation(inputDate, inputMonth, inputYear, inputHour, inputMinute, inputSecond, longitude, latitude, gmt).natalCalculation();
            // statics.pakshi is read only after both calculations above have run.
            dbInput.add(String.valueOf(statics.pakshi));
            dbInput.add("NotUsed");
        }
        // Any code other than RESULT_CANCELED stores the record. For example, a birth result gives
        // "name:-:77.59:-:12.97:-:5.5:-:0.0:-:place:-:...:-:pakshi:-:NotUsed".
        if (resultCode != RESULT_CANCELED){
            String result = TextUtils.join(":-:",dbInput);
            SharedPreferences.Editor editor = this.getSharedPreferences("com.tellato.astrology.divyapakshi.DivyaPakshi", Context.MODE_PRIVATE).edit();
            // The key ends up as, for example, "QuickReferencesQuick3", the key quickies reads
            // back for quick3.
            editor.putString("QuickReferences" + WhichQuickie, result);
            editor.apply();
            // The button label is set straight from the returned name, so the slot shows its new
            // name without the screen being reloaded.
            switch (WhichQuickie){
                case "Quick1": quick1.setText(intent.getStringExtra("name"));break;
                case "Quick2": quick2.setText(intent.getStringExtra("name"));break;
                case "Quick3": quick3.setText(intent.getStringExtra("name"));break;
                case "Quick4": quick4.setText(intent.getStringExtra("name"));break;
                case "Quick5": quick5.setText(intent.getStringExtra("name"));break;
                case "Quick6": quick6.setText(intent.getStringExtra("name"));break;
            }
        }
    }
}
