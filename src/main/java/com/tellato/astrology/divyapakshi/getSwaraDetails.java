/*
 * Collects a query name, date, time, current place and swara choice, then runs the astrology
 * calculations and opens MainHolder. At start the place boxes are filled from the saved default
 * location and the date and time boxes from the clock. Picking a place (request 2) or a saved
 * entry (request 1) refills them through onActivityResult. Submit parses the boxes into the
 * instance fields, copies them and formatted strings into statics, may save a userdata row, then
 * runs longitudesCalculation and panchangaCalculation before starting MainHolder. On submit the
 * time zone is carried with its sign flipped in cgmt, and that flipped value goes to statics, the
 * saved row and both calculations.
 */
package com.tellato.astrology.divyapakshi;

import static java.lang.Math.abs;

import android.app.Activity;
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

/**
 * Every view field is bound in initialize, so initialize must run before anything reads or writes
 * a view.
 */
public class getSwaraDetails extends AppCompatActivity implements View.OnClickListener{
	Button cp;
	RadioButton swara1,swara2,swara3,swara4,swara5;
	private EditText day,month,year,hour,min,sec, cln_hr, cln_mn, clt_hr, clt_mn, ctz_hr, ctz_mn, cd_hr, cd_mn, name;
	private CheckBox cb;
	private Spinner cln_dr, clt_dr, ampm24;
	/**
	 * Parsed date and time of the query; a box left empty on submit keeps the value from the last
	 * submit, or 0 before any submit.
	 */
	private int dayValue,monthValue,yearValue,hourValue,minuteValue,secondValue;
	/**
	 * Current place in decimal degrees, negative for W and S; cgmt holds the zone offset with its
	 * sign flipped (+5:30 stored as -5.5), cdst the DST amount in hours, unflipped.
	 */
	private float  clongitude, clatitude, cgmt, cdst;
	/**
	 * Views are bound before the default place is loaded because setViews writes into them. An
	 * IOException from the lookup is only printed, leaving the place boxes unfilled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getswaradetails);		

		if (statics.screenON)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		statics.swara = true;
		statics.query=false;

		initialize();
		try {
			getDefaultLocation();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the place name in preferences row id 0, then that place's coordinates, zone and DST in
	 * globalplaces, and passes them with request code 2 so setViews applies them. Column values
	 * are read without moving either cursor.
	 */
	private void getDefaultLocation() throws IOException {
		Cursor pCursor = DBHelper.getRecords("preferences", new String[]{"location"}, "id", String.valueOf(0));
		Cursor gCursor = DBHelper.getRecords("globalplaces", new String[] { "place", "longitude", "latitude", "gmt", "dst" },"place", pCursor.getString(0));
		pCursor.close();
		setViews(2,gCursor.getString(0), gCursor.getFloat(1), gCursor.getFloat(2), gCursor.getFloat(3), gCursor.getFloat(4));
		gCursor.close();
	}

	/**
	 * Acts only for request code 2; any other code leaves views and fields unchanged. Each decimal
	 * coordinate is split into whole degrees and minutes, with spinner item 0 for non-negative
	 * values and 1 for negative ones.
	 */
	private void setViews(int requestCode, String place,float longitude, float latitude, float gmt, float dst){
		if (requestCode == 2) {
			cp.setText(place.toUpperCase());
			clongitude = longitude;
			clatitude = latitude;
			cgmt=gmt;
			cdst=dst;
			// Minutes are truncated, not rounded: 12.97 gives 12 and (int)58.2 = 58; -33.87 takes
			// the else branch and gives 33, item 1 and abs(-0.87*60) = 52.
			if (latitude >= 0) {
				clt_hr.setText(String.valueOf((int) latitude));
				clt_dr.setSelection(0);
				clt_mn.setText(String.valueOf((int) ((latitude - (int) latitude) * 60)));
			} else {
				clt_hr.setText(String.valueOf((int) abs(latitude)));
				clt_dr.setSelection(1);
				clt_mn.setText(String.valueOf((int) abs((latitude - (int) latitude) * 60)));
			}

			if (longitude >= 0) {
				cln_hr.setText(String.valueOf((int) longitude));
				cln_dr.setSelection(0);
				cln_mn.setText(String.valueOf((int) ((longitude - (int) longitude) * 60)));
			} else {
				cln_hr.setText(String.valueOf((int) abs(longitude)));
				cln_dr.setSelection(1);
				cln_mn.setText(String.valueOf((int) abs((longitude - (int) longitude) * 60)));
			}

			cgmt =  gmt ;
			// The zone boxes keep the sign in both parts: 5.5 gives 5 and 30, while -3.5 gives -3
			// and -30.
			ctz_hr.setText(String.valueOf((int) (cgmt )));
			ctz_mn.setText(String.valueOf((int) ((cgmt- (int) cgmt) * 60)));
			// Flipped only after the boxes are filled, so 5.5 is shown as 5:30 but stored as -5.5,
			// the same value getValuesUpdated builds from those boxes.
			cgmt = cgmt * -1;
			cdst = dst;
			cd_hr.setText(String.valueOf((int) cdst));
			cd_mn.setText(String.valueOf((int) ((cdst - (int) cdst) * 60)));
		}
	}

	private void initialize(){
		name = findViewById(R.id.getdetails_et_name);
		cb = findViewById(R.id.checkBox);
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
		swara1 = findViewById(R.id.radio1);
		swara2 = findViewById(R.id.radio2);
		swara3 = findViewById(R.id.radio3);
		swara4 = findViewById(R.id.radio4);
		swara5 = findViewById(R.id.radio5);

		Button submitButton = findViewById(R.id.getdetails_submit);
		Button clearButton = findViewById(R.id.getdetails_clear);
		Button cmButton = findViewById(R.id.getdetails_cmodify);
		Button openDetailsButton = findViewById(R.id.getdetails_open);
		Button phonicHelp = findViewById(R.id.phonicHelp);

		day.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// go to next EditText once two digits are typed or the first digit rules out a second one
				if (day.getText().toString().length() == 2 || (!day.getText().toString().isEmpty() && Integer.valueOf(day.getText().toString()) > 3)) {
					// A first digit above 3 can't begin a valid day, so typing 5 jumps to month at
					// once while 3 waits for 30 or 31.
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
				// go to next EditText once two digits are typed or the first digit rules out a second one
				if (month.getText().toString().length() == 2 || (!month.getText().toString().isEmpty() && Integer.valueOf(month.getText().toString()) > 1)) {
					// Digits 2 to 9 jump to year at once; a 1 waits for a possible 10, 11 or 12.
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
				// go to next EditText once four digits are typed
				if (year.getText().toString().length() == 4) {
					// Year moves on only after exactly four characters.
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
				// go to next EditText once two digits are typed or the first digit rules out a second one
				if (hour.getText().toString().length() == 2 || (!hour.getText().toString().isEmpty() && Integer.valueOf(hour.getText().toString()) > 2)) {
					// A first hour digit above 2 jumps to minutes; 0, 1 or 2 waits for a second
					// digit.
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
				// go to next EditText once two digits are typed or the first digit rules out a second one
				if (min.getText().toString().length() == 2 || (!min.getText().toString().isEmpty() && Integer.valueOf(min.getText().toString()) > 6)) {
					// Only a single 7, 8 or 9 moves on early. Seconds have no watcher, so focus
					// stays there.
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


		// Month gets +1 because Calendar.MONTH counts from 0; hour is the 24-hour HOUR_OF_DAY.
		// Each setText fires the watchers above and moves focus along the chain.
		Calendar c=Calendar.getInstance();
		day.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		month.setText(String.valueOf(c.get(Calendar.MONTH)+1));
		year.setText(String.valueOf(c.get(Calendar.YEAR)));
		hour.setText(String.valueOf(c.get(Calendar.HOUR_OF_DAY)));
		min.setText(String.valueOf(c.get(Calendar.MINUTE)));
		sec.setText(String.valueOf(c.get(Calendar.SECOND)));

		// Puts focus back on the name box after the prefill watchers have moved it.
		name.requestFocus();
		phonicHelp.setOnClickListener(this);
		cp.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cmButton.setOnClickListener(this);
		openDetailsButton.setOnClickListener(this);
		cb.setChecked(false);
	}

	/**
	 * Request 2 comes back from searchPlace with every value as a string parsed by Float.valueOf;
	 * request 1 comes from DBUserEntries with float extras. Any other result, or a result that
	 * isn't RESULT_OK, is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if((resultCode == Activity.RESULT_OK)&&(requestCode == 2)){
			setViews(requestCode, data.getStringExtra("place"), Float.valueOf(data.getStringExtra("longitude")),
					Float.valueOf(data.getStringExtra("latitude")), Float.valueOf(data.getStringExtra("gmt")), Float.valueOf(data.getStringExtra("dst")));
		}else if((resultCode == Activity.RESULT_OK)&&(requestCode == 1)){

			setViews(requestCode, data.getStringExtra("currentplace"),
					(data.getFloatExtra("clongitude", 0)), (data.getFloatExtra("clatitude", 0))
					,  data.getFloatExtra("cgmt", 0), data.getFloatExtra("cdst", 0));

			// The query date and time come from the present clock rather than the entry, since
			// rows saved by this screen hold blanks in their date fields.
			Calendar c = Calendar.getInstance();

			statics.Uname = data.getStringExtra("name");
			// The month name array is indexed directly by the zero-based Calendar.MONTH.
			statics.Udob = TextUtils.concat(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "-",
					this.getResources().getStringArray(R.array.month)[c.get(Calendar.MONTH)], "-", String.valueOf(c.get(Calendar.YEAR))).toString();
			statics.Utob = TextUtils.concat(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), ":", String.valueOf(c.get(Calendar.MINUTE)), ":",
					String.valueOf(c.get(Calendar.SECOND))).toString();

			name.setText(statics.Uname);

			clongitude = data.getFloatExtra("clongitude", 0);
			clatitude = data.getFloatExtra("clatitude", 0);
			cgmt = data.getFloatExtra("cgmt", 0);
			cdst = data.getFloatExtra("cdst", 0);

			// The entry's "second" value is the swara index that submit saved; an absent extra
			// gives -1, which checks no radio below.
			statics.phonic = data.getIntExtra("second",-1);
			
			statics.CplaceLng = clongitude;
			statics.CplaceLat = clatitude;
			statics.CplaceGmt = cgmt;
			statics.CplaceDst = cdst;

			statics.Ucp = data.getStringExtra("currentplace");

			// 77.6 gives "77 E 36"; -74.25 is flipped to 74.25 and gives "74 W 15".
			if(clongitude>=0) statics.Uclng = TextUtils.concat(String.valueOf((int)clongitude)," E ", String.valueOf((int)((clongitude-(int)clongitude)*60))).toString();
			else statics.Uclng = TextUtils.concat(String.valueOf((int)(clongitude*-1))," W ", String.valueOf((int)((clongitude*-1-(int)(clongitude*-1))*60))).toString();

			if(clatitude>=0) statics.Uclat = TextUtils.concat(String.valueOf((int)clatitude)," N ", String.valueOf((int)((clatitude-(int)clatitude)*60))).toString();
			else statics.Uclat = TextUtils.concat(String.valueOf((int)(clatitude*-1))," S ", String.valueOf((int)((clatitude*-1-(int)(clatitude*-1))*60))).toString();

			statics.Uctz = statics.getinHourMin(cgmt);
			statics.Ucdst = statics.getinHourMin(cdst);

			cp.setText(statics.Ucp);
			// cgmt holds the negated offset here, so it is negated again for the boxes.
			ctz_hr.setText(String.valueOf(-(int)cgmt));
			ctz_mn.setText(String.valueOf(-(int)((cgmt-(int)cgmt )* 60)));
			cd_hr.setText(String.valueOf((int)cdst));
			cd_mn.setText(String.valueOf((int) ((cdst - (int) cdst) * 60)));
			// abs is taken after truncation; the direction is carried by the spinners set below.
			cln_hr.setText(String.valueOf(abs((int)clongitude)));
			cln_mn.setText(String.valueOf(abs((int)((clongitude-(int)clongitude )* 60))));
			clt_hr.setText(String.valueOf(abs((int)clatitude)));
			clt_mn.setText(String.valueOf(abs((int)((clatitude-(int)clatitude )* 60))));
			// Both spinners are reset to item 0 first so the later checks only have to switch
			// negative values to item 1.
			cln_dr.setSelection(0);
			clt_dr.setSelection(0);
			if(statics.phonic == 0){
				swara1.setChecked(true);
			}else if(statics.phonic == 1){
				swara2.setChecked(true);
			}else if(statics.phonic == 2){
				swara3.setChecked(true);
			}else if(statics.phonic == 3){
				swara4.setChecked(true);
			}else if(statics.phonic == 4){
				swara5.setChecked(true);
			}

			if (clongitude<0) cln_dr.setSelection(1);
			if (clatitude<0) clt_dr.setSelection(1);
			cb.setChecked(false);
			statics.placeLng = statics.CplaceLng;
			statics.placeLat = statics.CplaceLat;
			statics.placeGmt = statics.CplaceGmt;
			statics.placeDst=cdst;

			// The calculations get the current time and cgmt exactly as the entry supplied it,
			// then MainHolder is started.
			new longitudesCalculation().doExecute(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),clongitude,clatitude,cgmt);

			new panchangaCalculation(c.get(Calendar.DAY_OF_MONTH),
					c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR),
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					c.get(Calendar.SECOND), clongitude,clatitude,cgmt).natalCalculation();
			
			Intent mainHolder = new Intent(this, MainHolder.class);
			startActivity(mainHolder);
		}
	}

	/**
	 * Rebuilds decimal values from the boxes. The float cast keeps the minutes: 12 and 58 give 12
	 * + 58/60f = 12.967, where integer division would give 12. An empty or non-numeric box makes
	 * Integer.valueOf throw NumberFormatException, which submit catches.
	 */
	private void getValuesUpdated(){
		clongitude = Integer.valueOf(cln_hr.getText().toString()) + (float)Integer.valueOf(cln_mn.getText().toString())/60 ;
		if(cln_dr.getSelectedItem().toString().equals("W")) clongitude *= -1;

		clatitude = Integer.valueOf(clt_hr.getText().toString()) + (float)Integer.valueOf(clt_mn.getText().toString())/60 ;
		if(clt_dr.getSelectedItem().toString().equals("S")) clatitude *= -1;

		// Boxes 5 and 30 give 5.5, stored as -5.5; boxes -3 and -30 give -3.5, stored as 3.5. DST
		// is not flipped.
		cgmt = Integer.valueOf(ctz_hr.getText().toString()) + (float)Integer.valueOf(ctz_mn.getText().toString())/60 ;
		cgmt = cgmt * -1;

		cdst = Integer.valueOf(cd_hr.getText().toString()) + (float)Integer.valueOf(cd_mn.getText().toString())/60 ;
	}

	@Override
	public void onClick(View view) {

		switch(view.getId()){

			case R.id.getdetails_et_cp:
				Intent searchIntent = new Intent(this, searchPlace.class);
				startActivityForResult(searchIntent, 2);
				break;
			case R.id.getdetails_submit:
				boolean invalid = false;
				String username = "";
				if(name.getText().toString().equals("")) {
					invalid = true;
				}else {
					username = name.getText().toString();
				}

				// A day or month still 0 from an empty box fails the non-lenient check below.
				if(!day.getText().toString().equals("")) dayValue = Integer.valueOf(day.getText().toString());
				if(!month.getText().toString().equals("")) monthValue = Integer.valueOf(month.getText().toString());
				if(!year.getText().toString().equals("")) yearValue = Integer.valueOf(year.getText().toString());
				if(!hour.getText().toString().equals("")) {
					hourValue = Integer.valueOf(hour.getText().toString());
					// 3 PM becomes 15, 12 AM becomes 0, and 12 PM stays 12. Any other spinner text
					// leaves the hour as typed. The PM test ignores case but the AM test does not.
					if (hourValue < 12 && ampm24.getSelectedItem().toString().equalsIgnoreCase("PM"))
						hourValue += 12;
					else if (hourValue == 12 &&
							(ampm24.getSelectedItem().toString().equals("AM")))
						hourValue = 0;
				}
				if(!min.getText().toString().equals("")) minuteValue = Integer.valueOf(min.getText().toString());
				if(!sec.getText().toString().equals("")) secondValue = Integer.valueOf(sec.getText().toString());

				Calendar c=Calendar.getInstance();
				// Month minus one because Calendar counts months from 0.
				c.set(yearValue, monthValue - 1, dayValue, hourValue, minuteValue, secondValue);

				try {
					// Leniency is turned off before getTime, so values such as 31 February or hour
					// 25 throw instead of rolling over. The fields set above are checked when
					// getTime computes them.
					c.setLenient(false);
					c.getTime();
				}
				catch (Exception ex) {
					Toast.makeText(this, "Either Date of Query or Time of Query is incorrect please correct it", Toast.LENGTH_LONG).show();
					invalid = true;
				}
				int radValue;
				// The first checked radio wins and none checked gives 0; phonic is stored even
				// when the input is invalid.
				if(swara1.isChecked()) radValue = 0;
				else if(swara2.isChecked()) radValue = 1;
				else if(swara3.isChecked()) radValue = 2;
				else if(swara4.isChecked()) radValue = 3;
				else if(swara5.isChecked()) radValue = 4;
				else radValue = 0;
				statics.phonic = radValue;
				
				// Validation has passed here, so monthValue is 1 to 12 and the month name index is
				// in range.
				if(!invalid){
					statics.Uname = username;
					statics.Udob = TextUtils.concat(String.valueOf(dayValue),"-",
							this.getResources().getStringArray(R.array.month)[monthValue -1],"-",String.valueOf(yearValue)).toString();
					statics.Utob = TextUtils.concat(String.valueOf(hourValue),":",String.valueOf(minuteValue),":",String.valueOf(secondValue)).toString();
					statics.Ucp = cp.getText().toString();
					// Built from the box and spinner text as typed, for example "77 E 36".
					statics.Uclng = TextUtils.concat(cln_hr.getText().toString(), " ",
							                            cln_dr.getSelectedItem().toString()," ",
														cln_mn.getText().toString()).toString();
					statics.Uclat = TextUtils.concat(clt_hr.getText().toString()," ",
							clt_dr.getSelectedItem().toString()," ", clt_mn.getText().toString()).toString();
					// Must run before the statics place values and the calculations below, which
					// read the updated fields. An empty coordinate, zone or DST box is refused.
					try {
						// On failure the switch is left without saving or calculating.
						getValuesUpdated();
					} catch (NumberFormatException e) {
						Toast.makeText(this, "Longitude, latitude, time zone and DST need a number in every box", Toast.LENGTH_LONG).show();
						break;
					}
					// These use cgmt and cdst as getValuesUpdated has just read them from the fields.
					statics.Uctz = statics.getinHourMin(cgmt);
					statics.Ucdst = statics.getinHourMin(cdst);

					statics.CplaceLng = clongitude;
					statics.CplaceLat = clatitude;
					statics.CplaceGmt = cgmt;
					statics.CplaceDst = cdst;
					
					
					// The working place values are copied from the current-place values just set.
					statics.placeLng = statics.CplaceLng;
					statics.placeLat = statics.CplaceLat;
					statics.placeGmt = statics.CplaceGmt;
					statics.placeDst=statics.CplaceDst;

					// Birth fields are saved as blanks. "second" holds radValue, which opening the
					// entry later reads back as the swara, and ctimezone holds the flipped cgmt.
					if(cb.isChecked()) {
						ContentValues vals = new ContentValues();
						vals.put("name", name.getText().toString());
						vals.put("date", " ");
						vals.put("month", " ");
						vals.put("year", " ");
						vals.put("hour", " ");
						vals.put("minute", " ");
						vals.put("second", radValue);
						vals.put("placeofbirth", " ");
						vals.put("longitude", " ");
						vals.put("latitude", " ");
						vals.put("timezone", " ");
						vals.put("dst", " ");
						vals.put("gender", " ");
						vals.put("currentplace", cp.getText().toString());
						vals.put("clongitude", clongitude);
						vals.put("clatitude", clatitude);
						vals.put("ctimezone", cgmt);
						vals.put("cdst", cdst);
						DBHelper.insertRecords("userdata", vals);
					}
					// Receives the hour already converted to 24-hour form and the flipped cgmt.
					new longitudesCalculation().doExecute(dayValue, monthValue, yearValue, hourValue, minuteValue, secondValue,clongitude,clatitude,cgmt);

					new panchangaCalculation(dayValue, monthValue, yearValue,
							hourValue,minuteValue,secondValue, clongitude,clatitude,cgmt).natalCalculation();
					
					Intent mainHolder = new Intent(this, MainHolder.class);
					startActivity(mainHolder);
				}else if(username.equals("")){
					Toast.makeText(this, "Name is important, please update Name and click Submit again", Toast.LENGTH_LONG).show();
				}
				break;
			// Resets the name and swara, reloads the default place and locks the coordinate, zone
			// and DST boxes.
			case R.id.getdetails_clear:
				name.setText("");
				swara1.setChecked(true);
				try {
					getDefaultLocation();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Disabled boxes can only be re-enabled through the modify button.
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
				cln_hr.setEnabled(true);
				cln_mn.setEnabled(true);
				clt_hr.setEnabled(true);
				clt_mn.setEnabled(true);
				ctz_hr.setEnabled(true);
				ctz_mn.setEnabled(true);
				cd_hr.setEnabled(true);
				cd_mn.setEnabled(true);
				break;
			case R.id.getdetails_open:
				// The chosen entry returns through onActivityResult as request 1.
				startActivityForResult(new Intent(this, DBUserEntries.class),1);
				break;
			case R.id.phonicHelp:
				startActivity(new Intent(this, phonic.class));
				break;

		}
	}

}
