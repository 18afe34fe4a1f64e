/*
 * Configures a home-screen widget. onCreate takes the widget id from the launching intent, and the
 * add button opens DBUserEntries for a result. onActivityResult turns the returned place, time and
 * name extras into a pakshi index, stores thirteen string fields under that id and refreshes the
 * widget. loadTitlePref reads those fields back, rebuilds the shared statics and runs calculate,
 * which finds sunrise, sunset, next sunrise, thithi and weekday and calls getData twice: once for
 * the period holding the present moment and once for the period after it. The fields thithi, week,
 * end and timediff carry values between calculate, getData, getRelation, getEffect and getSubTime,
 * so the transit results and setTimediff must come before getData.
 */
package com.tellato.astrology.divyapakshi;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import java.util.Calendar;

/**
 * The configuration screen for the {@link DivyaPakshi DivyaPakshi} AppWidget.
 */
public class DivyaPakshiConfigureActivity extends Activity {

	/**
	 * SharedPreferences file holding the fields of every configured widget; each key joins
	 * PREF_PREFIX_KEY, the widget id and a field name with no separator, e.g. id 7 and field gmt
	 * give appwidget_7gmt.
	 */
	private static final String PREFS_NAME = "com.tellato.astrology.divyapakshi.DivyaPakshi";
	private static final String PREF_PREFIX_KEY = "appwidget_";
	/**
	 * Stays INVALID_APPWIDGET_ID unless the launching intent carries EXTRA_APPWIDGET_ID, in which
	 * case onCreate finishes; otherwise it is the id under which onActivityResult saves and
	 * returns its result.
	 */
	int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	
	
	/**
	 * Null until loadTitlePref assigns it; onClick and onActivityResult use the activity itself
	 * instead.
	 */
	Context context;
	
	/**
	 * end is the end time, in decimal hours, of the last sub-period getData examined, and
	 * calculate reads it after the first getData call to place the next period; timediff is the
	 * hour shift added to every displayed time.
	 */
	double end, timediff;
	/**
	 * Both come from the latest transitCalculation result; thithi above 15 or equal to 0 switches
	 * getData, getRelation and getSubTime to their alternate tables, and week picks a weekday row,
	 * so it must lie in 0..6.
	 */
	int thithi, week;
	/**
	 * Thirteen fields built by onActivityResult in the order saveTitlePref writes them; index 9 is
	 * the pakshi name, index 10 the phonic number or an empty string.
	 */
	String tmpStr[];
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Request code 2 when the saved-name option is selected, otherwise 1
			int requestCode = 1;
			RadioButton With_DB_rb = findViewById(R.id.rnamedb);

			boolean With_DB = With_DB_rb.isChecked();
			// statics.swara records the chosen path; calculate reads it later to decide whether to
			// rerun natalCalculation for the next day.
			if (With_DB) {
				statics.swara = true;
				requestCode = 2;
			} else {
				statics.swara = false;
			}
			// Both choices open the same DBUserEntries screen; only the request code tells
			// onActivityResult which extras to read.
			Intent intent = new Intent(DivyaPakshiConfigureActivity.this,
					DBUserEntries.class);
			startActivityForResult(intent, requestCode);
		}
	};

	// Write the widget's entries to the SharedPreferences object
	static void saveTitlePref(Context context, int appWidgetId, String text[]) {
		// Values are matched by position, so this order must match loadTitlePref's first thirteen
		// names and the layout of tmpStr; text needs at least thirteen entries.
		String TitlesDB[] = { "name", "longitude", "latitude", "gmt", "dst",
				"clongitude", "clatitude", "cgmt", "cdst","pakshi","swara","time","effect"};
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFS_NAME, 0).edit();

		for (int i = 0; i < TitlesDB.length; i++) {
			prefs.putString(PREF_PREFIX_KEY + appWidgetId + TitlesDB[i],
					text[i]);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a later read in this process sees the new values.
		prefs.apply();
	}

	// Read the widget's entries from the SharedPreferences object
	// and compute the current and next periods from them
	String[] loadTitlePref(Context context, int appWidgetId) {
		// The last two names are extra slots; indexes 11 to 14 are replaced by calculate's current
		// period, current effect, next period and next effect whenever a name is stored.
		String TitlesDB[] = { "name", "longitude", "latitude", "gmt", "dst",
				"clongitude", "clatitude", "cgmt", "cdst","pakshi","swara","time","effect","n_time","n_effect" };
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);

		// Kept for getRelation and getEffect, which read resources through it; calculate must not
		// run before this assignment.
		this.context = context;
		
		String texts[] = new String[TitlesDB.length];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = prefs.getString(PREF_PREFIX_KEY + appWidgetId
					+ TitlesDB[i], null);
		}
		Log.d("widget","Checking for past values");
		// A null name means nothing is stored for this widget id, and the array is returned as
		// read without touching statics.
		if (texts[0] != null) {
			Log.d("widget","Past value had some content");
			// The floats go back into statics because calculate and the panchanga classes read
			// places from there, not from this array.
			statics.placeLng = Float.valueOf(texts[1]);
			statics.placeLat = Float.valueOf(texts[2]);
			statics.placeGmt = Float.valueOf(texts[3]);
			statics.placeDst = Float.valueOf(texts[4]);
			statics.CplaceLng = Float.valueOf(texts[5]);
			statics.CplaceLat = Float.valueOf(texts[6]);
			statics.CplaceGmt = Float.valueOf(texts[7]);
			statics.CplaceDst = Float.valueOf(texts[8]);
			
			// An empty swara field marks an entry saved through request code 1. A stored number
			// marks request code 2, whose pakshi index is recomputed for the present date and time
			// at the current place, with that number put in statics.phonic.
			if(!texts[10].equals("")){
				Calendar cal = Calendar.getInstance();
				statics.phonic = Integer.valueOf(texts[10]);
				statics.swara = true;
				new longitudesCalculation().doExecute(cal.get(Calendar.DAY_OF_MONTH),
		                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
		                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
		                cal.get(Calendar.SECOND), statics.CplaceLng,
		                statics.CplaceLat, statics.CplaceGmt);
				panchangaCalculation clc = new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
		                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
		                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
		                cal.get(Calendar.SECOND), statics.CplaceLng,
		                statics.CplaceLat, statics.CplaceGmt);
				clc.natalCalculation();
				// statics.pakshi is read only after longitudesCalculation and natalCalculation
				// have run, and its name replaces the stored one at index 9.
				String pakshis[] = context.getResources().getStringArray(
						R.array.pakshi);
				texts[9] = pakshis[statics.pakshi];
			}else{
				// Maps the stored pakshi name back to its index in R.array.pakshi; if it matches
				// none of the first five entries, statics.pakshi keeps its previous value.
				statics.swara = false;
				
				String pakshis[] = context.getResources().getStringArray(
						R.array.pakshi);
				if(pakshis[0].equals(texts[9]))
					statics.pakshi = 0;
				else if(pakshis[1].equals(texts[9]))
					statics.pakshi = 1;
				else if(pakshis[2].equals(texts[9]))
					statics.pakshi = 2;
				else if(pakshis[3].equals(texts[9]))
					statics.pakshi = 3;
				else if(pakshis[4].equals(texts[9]))
					statics.pakshi = 4;
			}
			
			// calculate returns period, effect, next period and next effect, copied into the four
			// slots after swara.
			String tmp[] = this.calculate();
			texts[11] = tmp[0];
			texts[12] = tmp[1];
			texts[13] = tmp[2];
			texts[14] = tmp[3];
			
		}
		return texts;
	}

	/**
	 * Removes the same thirteen keys saveTitlePref writes for this widget id.
	 */
	static void deleteTitlePref(Context context, int appWidgetId) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(
				PREFS_NAME, 0).edit();
		for (String field : new String[] { "name", "longitude", "latitude", "gmt", "dst",
				"clongitude", "clatitude", "cgmt", "cdst", "pakshi", "swara", "time", "effect" })
			prefs.remove(PREF_PREFIX_KEY + appWidgetId + field);
		prefs.apply();
	}

	public DivyaPakshiConfigureActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Set the result to CANCELED. This will cause the widget host to cancel
		// out of the widget placement if they press the back button.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.divya_pakshi_configure);
		findViewById(R.id.add_button).setOnClickListener(mOnClickListener);

		// Find the widget id from the intent.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras the id stays INVALID_APPWIDGET_ID and the activity finishes below.
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If this activity was started with an intent without an app widget ID,
		// finish with an error.
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// A fresh array each time, so fields from an earlier result never carry over; it is filled
		// only on RESULT_OK.
		tmpStr = new String[13];
		

	    // Any other result keeps the RESULT_CANCELED set in onCreate, saves nothing and leaves the
	    // activity open.
	    if(result==RESULT_OK){
	    	// Request 2: the entry screen returns only a current place, and the pakshi is worked
	    	// out for the present date and time, with the second extra (default -1) as
	    	// statics.phonic.
	    	if(request ==2){
	    		Calendar cal= Calendar.getInstance();
	    		Float clongitude = data.getFloatExtra("clongitude", (float) 0.0);
	            Float clatitude = data.getFloatExtra("clatitude", (float) 0.0);
	            Float cgmt = data.getFloatExtra("cgmt", (float) 0.0);
	            Float cdst = data.getFloatExtra("cdst", (float) 0.0);
	            statics.phonic = data.getIntExtra("second", -1);
	            
	            statics.CplaceLng = clongitude;
	            statics.CplaceLat = clatitude;
	            statics.CplaceGmt = cgmt;
	            statics.CplaceDst = cdst;
	            
	            
	            // Birth-place fields copy the current place, so the stored birth and current
	            // columns are equal and calculate gets the same coordinates whichever place it
	            // picks.
	            statics.placeLng = statics.CplaceLng;
	            statics.placeLat = statics.CplaceLat;
	            statics.placeGmt = statics.CplaceGmt;
	            statics.placeDst = cdst;
	            
	            
	            tmpStr[0] = data.getStringExtra("name");
	            
	            tmpStr[1] = String.valueOf(statics.placeLng);
		        tmpStr[2] = String.valueOf(statics.placeLat);
		        tmpStr[3] = String.valueOf(statics.placeGmt);
		        tmpStr[4] = String.valueOf(statics.placeDst);
		        tmpStr[5] = String.valueOf(statics.CplaceLng);
		        tmpStr[6] = String.valueOf(statics.CplaceLat);
		        tmpStr[7] = String.valueOf(statics.CplaceGmt);
		        tmpStr[8] = String.valueOf(statics.CplaceDst);
		        
		        new longitudesCalculation().doExecute(cal.get(Calendar.DAY_OF_MONTH),
		                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
		                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
		                cal.get(Calendar.SECOND), clongitude.floatValue(),
		                clatitude.floatValue(), cgmt.floatValue());
		        panchangaCalculation clc = new panchangaCalculation(
		                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
		                cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY),
		                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
		                clongitude.floatValue(), clatitude.floatValue(),
		                cgmt.floatValue());
		        clc.natalCalculation();
		        String pakshis[] = getResources().getStringArray(
		                R.array.pakshi);
		        
		        tmpStr[9] = pakshis[statics.pakshi];
		        // A non-empty index 10 later tells loadTitlePref to recompute the pakshi instead
		        // of looking up the stored name.
		        tmpStr[10] = String.valueOf(statics.phonic);
	    	}else if(request ==1){
	    		int date = data.getIntExtra("date", 0);
	    		// statics.birthDetails keeps the six birth values in day, month, year, hour,
	    		// minute, second order.
	    		statics.birthDetails[0] = date;
            	int month = data.getIntExtra("month", 0);
            	statics.birthDetails[1] = month;
            	int year = data.getIntExtra("year", 0);
            	statics.birthDetails[2] = year;
            	int hour = data.getIntExtra("hour", 0);
            	statics.birthDetails[3] = hour;
            	int minute = data.getIntExtra("minute", 0);
            	statics.birthDetails[4] = minute;
            	int second = data.getIntExtra("second", 0);
            	statics.birthDetails[5] = second;
            	Float longitude = data.getFloatExtra("longitude", (float) 0.0);
				Float latitude = data.getFloatExtra("latitude", (float) 0.0);
				Float gmt = data.getFloatExtra("gmt", (float) 0.0);
				Float dst = data.getFloatExtra("dst", (float) 0.0);

				statics.placeLng = longitude;
				statics.placeLat = latitude;
				statics.placeGmt = gmt;
				statics.placeDst = dst;
					
				Float clongitude = data.getFloatExtra("clongitude",
							(float) 0.0);
				Float clatitude = data
							.getFloatExtra("clatitude", (float) 0.0);
				Float cgmt = data.getFloatExtra("cgmt", (float) 0.0);
				Float cdst = data.getFloatExtra("cdst", (float) 0.0);
					
				statics.CplaceLng = clongitude;
				statics.CplaceLat = clatitude;
				statics.CplaceGmt = cgmt;
				statics.CplaceDst = cdst;
					
				tmpStr[0] = data.getStringExtra("name");
				
				tmpStr[1] = String.valueOf(statics.placeLng);
		        tmpStr[2] = String.valueOf(statics.placeLat);
		        tmpStr[3] = String.valueOf(statics.placeGmt);
		        tmpStr[4] = String.valueOf(statics.placeDst);
		        tmpStr[5] = String.valueOf(statics.CplaceLng);
		        tmpStr[6] = String.valueOf(statics.CplaceLat);
		        tmpStr[7] = String.valueOf(statics.CplaceGmt);
		        tmpStr[8] = String.valueOf(statics.CplaceDst);
			    
			    new longitudesCalculation().doExecute(date, month, year, hour, minute, second, longitude.floatValue(), latitude.floatValue(),
						gmt.floatValue());
					panchangaCalculation panch;
				    panch = new panchangaCalculation(date, month, year, hour, minute, second, longitude.floatValue(), latitude.floatValue(), gmt.floatValue());
				    panch.natalCalculation();
				    String pakshis[] = getResources().getStringArray(
							R.array.pakshi);
				    
				    tmpStr[9] = pakshis[statics.pakshi];
					// The empty swara field marks this path, so loadTitlePref keeps the stored
					// pakshi name.
					tmpStr[10] = "";
	    	}
	    // Preferences are written before the widget is updated; the result intent carries the
	    // widget id alongside RESULT_OK.
	    saveTitlePref(DivyaPakshiConfigureActivity.this, mAppWidgetId,
				tmpStr);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(DivyaPakshiConfigureActivity.this);
		new DivyaPakshi().updateAppWidget(DivyaPakshiConfigureActivity.this,
				appWidgetManager, mAppWidgetId);

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	    }
	}
	
	/**
	 * Returns current period, current effect, next period and next effect, using the places in
	 * statics and this activity's thithi, week, end and timediff; context must already be set.
	 */
	private String[] calculate() {
        // Initial Setup START
		String[] result = new String[4];
        Calendar cal = Calendar.getInstance();

        // Present time in decimal hours, e.g. 14:30:15 gives 14 + 0.5 + 0.00417, about 14.504.
        double curTime = cal.get(Calendar.HOUR_OF_DAY)
                + cal.get(Calendar.MINUTE) / 60.0
                + cal.get(Calendar.SECOND) / 3600.0;
        double start = 0;

        panchangaCalculation sunriseCalc = new panchangaCalculation(
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
                statics.placeLng, statics.placeLat, statics.placeGmt);
        // When statics.Birth_Current is false the current place replaces the birth place;
        // otherwise the birth place is kept and setTimediff later shifts its times.
        sunriseCalc = (!statics.Birth_Current
                ? new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
                        statics.CplaceLng, statics.CplaceLat,
                        statics.CplaceGmt)
                : sunriseCalc);
        ContentValues tmpContents = sunriseCalc.transitCalculation();
        double sunrise = tmpContents.getAsDouble("sunrise");

        // Splits decimal sunrise into hour, minute and second, then adds one second, e.g. 6.25
        // gives 6, 15, 0 and then second 1, so the next calculation starts just after sunrise.
        int hour = (int) sunrise;
        double minutes = (sunrise - hour) * 60;
        int min = (int) minutes;
        minutes = (minutes - min) * 60;
        int sec = (int) minutes + 1;

        // Before sunrise the present moment still belongs to the previous day's sunrise-to-sunrise
        // span, so the date moves back one day.
        if (curTime < sunrise) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Transit is run again at that sunrise to get sunset, next sunrise, thithi and weekday for
        // the span holding the present time.
        sunriseCalc = new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), hour, min,
                sec, statics.placeLng, statics.placeLat, statics.placeGmt);
        sunriseCalc = (!statics.Birth_Current
                ? new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                        cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
                        hour, min, sec, statics.CplaceLng,
                        statics.CplaceLat, statics.CplaceGmt)
                : sunriseCalc);
        tmpContents = sunriseCalc.transitCalculation();

        double sunset = tmpContents.getAsDouble("sunset");
        double next_sunrise = tmpContents.getAsDouble("next_sunrise");
        thithi = tmpContents.getAsInteger("thithi");
        week = tmpContents.getAsInteger("vaara");

        // timediff must be set before getData uses it; times before sunrise are passed as curTime
        // + 24 so they follow sunrise on one scale, e.g. sunrise 6.0 and 2:00 give 26.0.
        setTimediff();
        // Initial Setup END

        String tmp[] = getData(((curTime < sunrise) ? (curTime + 24)
                : curTime), sunrise, sunset, next_sunrise);

        result[0] = tmp[0];// current period
        result[1] = tmp[1];// current effect

        // The next period starts just after the current one ends
        double tmpsunrise = next_sunrise;
        // end is what getData left at the end of the matched sub-period; adding 1/360 hour (ten
        // seconds) puts start inside the following sub-period.
        start = statics.modulus(end + 1.0 / 360.0, 24);
        // When start lies past the next sunrise and end ran beyond 24, the next period falls in
        // the following span, so the date moves forward, everything is rerun at next sunrise, and
        // thithi, week, sunset and next_sunrise take that day's values.
        if (start > next_sunrise && end > 24) {

            cal.add(Calendar.DAY_OF_MONTH, 1);

            hour = (int) next_sunrise;
            minutes = (next_sunrise - hour) * 60;
            min = (int) minutes;
            minutes = (minutes - min) * 60;
            sec = (int) minutes + 1;

            longitudesCalculation longs = new longitudesCalculation();
            longs.doExecute(cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), hour,
                    min, sec, statics.placeLng, statics.placeLat,
                    statics.placeGmt);

            panchangaCalculation panch;
            panch = new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), hour,
                    min, sec, statics.placeLng, statics.placeLat,
                    statics.placeGmt);
            // natalCalculation reruns only when statics.swara is set, matching loadTitlePref's
            // recompute path.
            if (statics.swara)
                panch.natalCalculation();

            sunriseCalc = new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), hour,
                    min, sec, statics.placeLng, statics.placeLat,
                    statics.placeGmt);
            sunriseCalc = (!statics.Birth_Current
                    ? new panchangaCalculation(cal.get(Calendar.DAY_OF_MONTH),
                            cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR),
                            hour, min, sec, statics.CplaceLng,
                            statics.CplaceLat, statics.CplaceGmt)
                    : sunriseCalc);
            tmpContents = sunriseCalc.transitCalculation();

            sunset = tmpContents.getAsDouble("sunset");
            next_sunrise = tmpContents.getAsDouble("next_sunrise");
            thithi = tmpContents.getAsInteger("thithi");
            week = tmpContents.getAsInteger("vaara");
        } else {
            // Otherwise start stays in the present span; a time past midnight gets 24 added, as
            // curTime did above.
            if (start < sunrise) {
                start = start + 24;
            }
            tmpsunrise = sunrise;
        }

        // getData overwrites end again here, so end reflects the current period only until this
        // call.
        tmp = getData(start, tmpsunrise, sunset, next_sunrise);

        result[2] = tmp[0];// next period
        result[3] = tmp[1];// next effect

        return result;
    }

    /**
     * Finds the sub-period holding start and returns its range, shifted by timediff, and its
     * effect. Inputs are decimal hours on calculate's scale; it reads week, thithi and the statics
     * pakshi, dinamana and sage, and sets end as a side effect. If start falls in no sub-period,
     * both entries stay null.
     */
    private String[] getData(double start, double sunrise, double sunset,
            double next_sunrise) {
        // Initial Setup START
    	String[] result = new String[2];
        double counter = 0;
        int curHours = 0;
        // Day and night orderings
        int[] dAse = { 0, 3, 4, 1, 2 };
        int[] night = { 0, 4, 2, 3, 1 };
        // Orderings per weekday for day and night
        int[][] data = new int[7][5];
        int[][] nightData = new int[7][5];
        int[] dDir = { 0, 1, 2, 3, 4 };
        int[] dPak = { 0, 3, 1, 4, 2 };
        int[] nDir = { 0, 1, 2, 3, 4 };
        int[] nPak = { 0, 2, 4, 1, 3 };
        int Times[][];
        int Times_Night[][];
        int mainDir[] = new int[5];
        int hoursDir[] = new int[5];
        int subDir[] = { 0, 4, 3, 2, 1 };
        int subHours[] = { 0, 4, 3, 2, 1 };
        int originalTimes[][] = { { 3, 4, 0, 1, 2 }, { 2, 3, 4, 0, 1 },
                { 3, 4, 0, 1, 2 }, { 2, 3, 4, 0, 1 }, { 1, 2, 3, 4, 0 },
                { 0, 1, 2, 3, 4 }, { 4, 0, 1, 2, 3 } };
        int originalTimes_Night[][] = { { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 },
                { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 }, { 3, 2, 1, 0, 4 },
                { 4, 3, 2, 1, 0 }, { 0, 4, 3, 2, 1 } };
        int altTimes[][] = { { 1, 3, 0, 2, 4 }, { 4, 1, 3, 0, 2 },
                { 1, 3, 0, 2, 4 }, { 3, 0, 2, 4, 1 }, { 0, 2, 4, 1, 3 },
                { 2, 4, 1, 3, 0 }, { 4, 1, 3, 0, 2 } };
        int altTimes_Night[][] = { { 1, 0, 4, 3, 2 }, { 4, 3, 2, 1, 0 },
                { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 }, { 3, 2, 1, 0, 4 },
                { 0, 4, 3, 2, 1 }, { 4, 3, 2, 1, 0 } };
        // Copies row references only; no table is changed afterwards, so sharing rows is harmless.
        System.arraycopy(originalTimes, 0, data, 0, 7);
        System.arraycopy(originalTimes_Night, 0, nightData, 0, 7);
        for (int i = 0; i < 5; i++) {
            mainDir[i] = dDir[i];
            hoursDir[i] = nDir[i];
        }
        // Use the alternate tables when thithi is above 15 or zero
        if (thithi > 15 || thithi == 0) {
            System.arraycopy(altTimes, 0, data, 0, 7);
            System.arraycopy(altTimes_Night, 0, nightData, 0, 7);
            int xdDir[] = { 0, 2, 1, 4, 3 };
            int xdPak[] = { 0, 1, 3, 2, 4 };
            for (int i = 0; i < 5; i++) {
                dAse[i] = xdDir[i];
                night[i] = xdPak[i];
                mainDir[i] = dPak[i];
                hoursDir[i] = nPak[i];
            }
        }

        // Day part runs from sunrise to sunset when statics.dinamana is set, otherwise to the
        // midpoint of sunrise and next sunrise, e.g. sunrise 6.0 and next sunrise 6.0 end it at
        // 18.0.
        if (start >= sunrise && start < (statics.dinamana ? sunset : (sunrise + 24 + next_sunrise) / 2.0)) {
            Times = new int[5][5];

            // Without dinamana each of the five main periods is a tenth of the full span (24 hours
            // give 2.4); with it, a fifth of sunrise to sunset.
            double night_hour = 24 + next_sunrise - sunrise;
            double diff = night_hour / 10.0;
            if (statics.dinamana) {
                night_hour = sunset - sunrise;
                diff = night_hour / 5.0;
            }

            for (int i = 0; i < 5; i++) {
                // Times[r][i] is the entry for pakshi row r in main period i, found by stepping
                // through dAse from that row's weekday offset.
                Times[0][i] = dAse[statics.modulus(data[week][0] + i, 5)];
                Times[1][i] = dAse[statics.modulus(data[week][1] + i, 5)];
                Times[2][i] = dAse[statics.modulus(data[week][2] + i, 5)];
                Times[3][i] = dAse[statics.modulus(data[week][3] + i, 5)];
                Times[4][i] = dAse[statics.modulus(data[week][4] + i, 5)];
            }

            for (int i = 0; i < 5; i++) {
                // Main periods are walked by advancing sunrise to each end in turn; end is reduced
                // by statics.modulus to stay within 24 hours.
                end = statics.modulus(sunrise + diff, 24);
                if (start >= sunrise && start < end) {

                    // Sub-periods start at the position hoursDir gives for the selected pakshi and
                    // cycle through mainDir, each lasting getSubTime of that row's entry in this
                    // main period.
                    int i_sub = hoursDir[statics.pakshi];
                    for (int j = 0; j < 5; j++) {
                        curHours = mainDir[statics.modulus(i_sub + j, 5)];
                        counter = getSubTime(Times[curHours][i], true, diff);
                        end = statics.modulus(sunrise + counter, 24);

                        if (start >= sunrise && start < end) {
                            // The range text takes the sub-period start and end, adds timediff and
                            // reduces by 24 before formatting.
                            result[0] = statics.getinHourMin(statics.modulus(sunrise
                                    + timediff, 24))
                                    + "-"
                                    + statics.getinHourMin(statics.modulus(end + timediff,
                                            24));

                            // The effect compares the selected pakshi's entry with the entry of
                            // this sub-period's pakshi, under their relation.
                            result[1] = getEffect(Times[statics.pakshi][i], Times[mainDir[statics.modulus(hoursDir[statics.pakshi] + j, 5)]][i], getRelation(
                                    statics.pakshi, mainDir[statics.modulus(hoursDir[statics.pakshi] + j, 5)]));
                            // Both breaks stop at the first match, leaving end at that
                            // sub-period's end for calculate.
                            break;
                        }
                        sunrise = end;
                    }
                    break;
                }
                sunrise = end;
            }
        } else {
            counter = 0;
            curHours = 0;
            // Night part runs up to next sunrise moved onto the 24-plus scale, again in tenths of
            // the span or fifths of the night.
            double night_hour = next_sunrise + 24 - sunrise;
            double diff = night_hour / 10.0;
            Times_Night = new int[5][5];
            if (statics.dinamana) {
                night_hour = next_sunrise + 24 - sunset;
                diff = night_hour / 5.0;
            }

            for (int i = 0; i < 5; i++) {
                Times_Night[0][i] = night[statics.modulus(nightData[week][0] + i, 5)];
                Times_Night[1][i] = night[statics.modulus(nightData[week][1] + i, 5)];
                Times_Night[2][i] = night[statics.modulus(nightData[week][2] + i, 5)];
                Times_Night[3][i] = night[statics.modulus(nightData[week][3] + i, 5)];
                Times_Night[4][i] = night[statics.modulus(nightData[week][4] + i, 5)];
            }

            // Without dinamana the night starts at the midpoint, sunrise plus five main periods,
            // e.g. 6.0 + 5 × 2.4 = 18.0, not at the real sunset.
            if (!statics.dinamana) {
                sunset = sunrise + 5.0 * diff;
            }
            for (int i = 0; i < 5; i++) {
                // Night ends are not reduced by 24, so they compare with starts passed as 24 or
                // more.
                end = sunset + diff;
                if (start >= sunset && start < end) {

                    // Night sub-periods use subHours and subDir, orders that do not change with
                    // thithi.
                    int i_sub = subHours[statics.pakshi];
                    for (int j = 0; j < 5; j++) {
                        curHours = subDir[statics.modulus(i_sub + j, 5)];
                        counter = getSubTime(Times_Night[curHours][i], false, diff);
                        end = sunset + counter;
                        if (start >= sunset && start < end) {
                            result[0] = statics.getinHourMin(statics.modulus(sunset
                                    + timediff, 24))
                                    + "-"
                                    + statics.getinHourMin(statics.modulus(end + timediff,
                                            24));
                            result[1] = getEffect(Times_Night[statics.pakshi][i], Times_Night[subDir[statics.modulus(subHours[statics.pakshi]
                                    + j, 5)]][i], getRelation(statics.pakshi, subDir[statics
                                    .modulus(subHours[statics.pakshi] + j, 5)]));
                            break;
                        }
                        sunset = end;
                    }
                    break;
                }
                sunset = end;
            }
        }
        return result;
    }

    /**
     * Returns relation[0] for the same pakshi, relation[1] when their dPak positions differ by 1
     * or 4 (neighbours on a five-step cycle), else relation[2]; e.g. 0 and 1 differ by 1 normally
     * but by 2 in the alternate order, where positions 1 and 2 swap.
     */
    private String getRelation(int pak1, int pak2) {

        int[] dPak = { 0, 1, 2, 3, 4 };
        if (pak1 == pak2) {
            return context.getResources().getStringArray(R.array.relation)[0];
        }
        if (thithi > 15 || thithi == 0) {
            int xdPak[] = { 0, 2, 1, 3, 4 };
            for (int i = 0; i < dPak.length; i++) {
                dPak[i] = xdPak[i];
            }
        }
        int modV = statics.modulus(dPak[pak2] - dPak[pak1], 5);
        if (modV == 1 || modV == 4) {
            return context.getResources().getStringArray(R.array.relation)[1];
        }
        return context.getResources().getStringArray(R.array.relation)[2];
    }

    /**
     * Length in hours of one sub-period: weight for si out of 144 times the main-period length
     * diff. Every weight table sums to 144, so five sub-periods fill the main period, e.g. weight
     * 48 with diff 2.4 gives 0.8 hours; si must be 0 to 4.
     */
    private double getSubTime(int si, boolean day, double diff) {

        int[] dayTime = { 48, 30, 36, 18, 12 };
        int[] nightTime = { 24, 30, 30, 24, 36 };
        // With statics.sage set, night weights are replaced by the day weights of the same thithi
        // range.
        if (statics.sage)
            System.arraycopy(dayTime, 0, nightTime, 0, 5);

        int[] dayTime_Krishna = { 18, 48, 36, 12, 30 };
        int[] nightTime_Krishna = { 18, 42, 42, 18, 24 };
        if (statics.sage)
            System.arraycopy(dayTime_Krishna, 0, nightTime_Krishna, 0, 5);
        double counter = 0;
        // Same thithi test as getData; the other outcome picks the Krishna tables.
        if (thithi <= 15 && thithi != 0) {
            if (day) {
                counter = dayTime[si] * diff / 144.0;
            } else {
                counter = nightTime[si] * diff / 144.0;
            }
        } else {
            if (day) {
                counter = dayTime_Krishna[si] * diff / 144.0;
            } else {
                counter = nightTime_Krishna[si] * diff / 144.0;
            }
        }
        return counter;
    }
    
    /**
     * Sets timediff to 0 when statics.Birth_Current is false, since calculate then already works
     * at the current place.
     */
    private void setTimediff(){
    	if (!statics.Birth_Current) {
            timediff = 0;
        } else {
            // Longitude minus the zone meridian, at 4 minutes per degree, in hours; e.g. 80.25
            // with gmt -5.5 (India, negated) gives (80.25 - 82.5) * 4 = -9 min = -0.15 h.
            double placeOffset = (statics.placeLng
                    + statics.placeGmt * 15) * 4;
            placeOffset = placeOffset / 60.0;
            // ltime is the zone difference between the two places; with both places equal all
            // three terms cancel to 0.
            double ltime = statics.placeGmt - statics.CplaceGmt;
            double cplaceOffset = (statics.CplaceLng
                    + statics.CplaceGmt * 15) * 4;
            cplaceOffset = cplaceOffset / 60.0;

            // E.g. birth 80.25 and current 82.5, both gmt -5.5: cplaceOffset 0, placeOffset -0.15,
            // ltime 0, so timediff is 0.15 hours, nine minutes.
            timediff = cplaceOffset + ltime - placeOffset;
        }
    }
    
    /**
     * Returns effect[matchDir] for equal entries; otherwise takes the larger entry and steps one
     * index lower under relation[1], e.g. 3 and 1 give effect[2]. Unequal entries make the larger
     * at least 1, so direction - 1 is never negative.
     */
    private String getEffect(int dir, int matchDir, String status) {
        if (matchDir == dir) {
            return context.getResources().getStringArray(R.array.effect)[matchDir];
        }

        int direction = (dir > matchDir ? dir : matchDir);

        if (status.equals(context.getResources().getStringArray(R.array.relation)[1])) {
            return context.getResources().getStringArray(R.array.effect)[direction - 1];
        } else {
            return context.getResources().getStringArray(R.array.effect)[direction];
        }

    }
}
