package com.tellato.astrology.divyapakshi;

import android.content.ContentValues;

import java.util.Calendar;

import swisseph.DblObj;
import swisseph.SweDate;

class panchangaCalculation {
	panchangaCalculation(int day, int month, int year, int Hour, int Min, int Sec, double lng, double lat, double gmt) {
		this.day = day;
		this.month = month;
		this.year = year;
		this.lng = lng;
		this.lat = lat;
		this.gmt = gmt;
		this.Hour = Hour;
		this.Min = Min;
		this.Sec = Sec;
	}
	
	/**
	 * Reads Sun and Moon from statics.longitude, so the natal positions must already be stored
	 * there. thithi and week must be assigned before getPakshi, RuleAndDie and activity, which all
	 * branch on them.
	 */
	void natalCalculation() {
		ayanamsa();
		statics.ayanamsa = this.ayanamsa;
		sun = statics.longitude[statics.INDEX_SUN];
		moon = statics.longitude[statics.INDEX_MOON];
		// 800 arc-minutes (13°20') per star, so 27 stars cover 360°. Moon at 100° gives 6000 / 800
		// = 7.5, which truncates to star 7.
		statics.star = (int) (moon * 60 / (800));
		weekday();
		sunrise_set(day, month, year);
		statics.sunrise = this.sunrise;
		statics.sunset = this.sunset;
		statics.next_sunrise = this.next_sunrise;
		statics.vaara = this.week;
		// Each thithi spans 12° of Moon–Sun elongation. 185° gives 15.4 + 1, so 16, the waning
		// half. 354° gives 30.5 mod 30, so 0, the last waning thithi. That is why "thithi == 0" is
		// grouped with "> 15" throughout.
		thithi = (int) statics.modulus(statics.modulus(moon - sun, 360) / 12 + 1,
				30);
		statics.thithi = this.thithi;
		if (statics.swara == false) {
			statics.pakshi = getPakshi((int)(moon*60/(800)));
		} else { // Swara
			statics.pakshi = statics.phonic;
			// In the waning half the phonic bird is remapped 0→3, 1→0, 2→1, 3→4, 4→2.
			if (thithi > 15 || thithi == 0)
				statics.pakshi = new int[] { 3, 0, 1, 4, 2 }[statics.phonic];
		}
		double time = Hour + Min / 60.0 + Sec / 3600.0;
		// The bounds are strict, so a moment exactly at sunrise or sunset is treated as night.
		if ((time > sunrise) && (time < sunset))
			RuleAndDie(true);
		else
			RuleAndDie(false);

		int[] activity = activity(statics.pakshi, week);
		statics.activity = activity[0];
		statics.subPakshi = activity[1];
		statics.subActivity = activity[2];
			
		// Compute aggregate of all bird activity
		for (int i = 0; i < 5; i++) {
			activity = activity(i, week);
			statics.natalBirdAct[i] = activity[0];
			statics.natalSubBird[i] = activity[1];
			statics.natalSubAct[i] = activity[2];
		}
		statics.BirthVaara = this.week;
		return;
	}
	
	ContentValues transitCalculation(){
		// While Transit is true, sunrise_set skips the day-before branch. It must be reset before
		// returning.
		statics.Transit = true;
		ContentValues transitMeasurement = new ContentValues();
		sunrise_set(day, month, year);
		transitMeasurement.put("sunrise", this.sunrise);
		transitMeasurement.put("sunset",this.sunset);
		transitMeasurement.put("next_sunrise",this.next_sunrise);
		transitMeasurement.put("vaara",this.week);
		
		// Splits decimal sunrise hours into clock parts: 6.5 becomes 6:30:00. Transit positions
		// are therefore taken at sunrise. The Hour, Min and Sec fields stay overwritten
		// afterwards.
		Hour = (int)this.sunrise;
		Min = (int)((this.sunrise-Hour)*60);
		Sec = (int)(((this.sunrise-Hour)*60-Min)*60);
		longitudesCalculation astroTrans = new longitudesCalculation();
		astroTrans.doExecute(day, month, year, Hour, Min, Sec, (float)lng, (float)lat, (float)gmt);
		sun = statics.Transit_longitude[statics.INDEX_SUN];
		moon = statics.Transit_longitude[statics.INDEX_MOON];
		transitMeasurement.put("star",(int)(moon*60/800));
		thithi = (int) statics.modulus(statics.modulus(moon - sun, 360) / 12 + 1,
				30);
		transitMeasurement.put("thithi",thithi);
		statics.Transit = false;
		return transitMeasurement;
	}
	
	private void weekday() {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, hence month - 1.
		c.set(year, month - 1, day);
		// DAY_OF_WEEK runs 1 (Sunday) to 7. Subtracting 1 gives 0..6.
		statics.day = c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private void sunrise_set(int day, int month, int year) {
		// swe_rise_trans arguments: body 0 (Sun), ephemeris flag 2, event 1 = rise / 2 = set
		StringBuffer serr = new StringBuffer();
		DblObj dblObj = new DblObj();
		SweDate swedate = new SweDate(year, month, day, 0.0);
		statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
				2, 1, new double[] { lng, lat, 0 }, 0,
				0, dblObj, serr);
		week = swedate.getDayOfWeekNr();
		// If the first sunrise found falls after the natal moment, that moment still belongs to
		// the previous sunrise's day. The cycle is rebuilt from the day before, and today's
		// sunrise becomes next_sunrise.
		if ((dblObj.val > statics.sdStatic.getJulDay()) && (statics.Transit == false)) {
			// Start the day before
			int dayMinus = day - 1;
			swedate = new SweDate(year, month, dayMinus, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
					2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			// Removes the gmt/24 added to the search start before the hour is read.
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunrise = swedate.getHour();
			// Steps the weekday back one. 0 must wrap to 6, because every table indexed by week
			// has 7 rows.
			week = statics.modulus(week - 1, 7);
			swedate.setDate(year, month, dayMinus, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
					2, 2,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunset = swedate.getHour();
			swedate.setDate(year, month, day, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
					2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			next_sunrise = swedate.getHour();
		} else {
			// Start in morning as usual
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunrise = swedate.getHour();

			swedate.setDate(year, month, day, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
					2, 2,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunset = swedate.getHour();

			swedate.setDate(year, month, day + 1, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay() + gmt / 24, 0, null,
					2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			next_sunrise = swedate.getHour();
		}
	}

	private void sunrise_setOld(int day, int month, int year) {
		// Older variant of sunrise_set without the timezone offset on the search start
		StringBuffer serr = new StringBuffer();
		DblObj dblObj = new DblObj();
		SweDate swedate = new SweDate(year, month, day, 0.0);
		// Calculate sunrise today
		try{
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
		}catch (Throwable t){
			// Wraps any failure with the inputs that produced it.
			throw new RuntimeException("JULDay = "+swedate.getJulDay()+", lng = "+lng+", lat = "+lat+", swStatic = "+statics.swStatic, t);
		}
		swedate.setJulDay(dblObj.val);
		week = swedate.getDayOfWeekNr();
		if ((swedate.getJulDay() > statics.sdStatic.getJulDay()) && (statics.Transit == false)) {
			// Start the day before
			int dayMinus = day - 1;
			swedate = new SweDate(year, month, dayMinus, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			swedate.setJulDay(dblObj.val);
			// Adjust hour to take account of timezone
			sunrise = statics.modulus(swedate.getHour() - gmt, 24);
			week = swedate.getDayOfWeekNr();
			swedate.setDate(year, month, dayMinus, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 2,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			swedate.setJulDay(dblObj.val);
			sunset = statics.modulus(swedate.getHour() - gmt, 24);
			// Calc sunrise today
			swedate = new SweDate(year, month, day, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			swedate.setJulDay(dblObj.val);
			next_sunrise = statics.modulus(swedate.getHour() - gmt, 24);
		} else {
			// Start in morning as usual
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunrise = swedate.getHour();
			swedate.setDate(year, month, day, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 2,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			sunset = swedate.getHour();
			swedate = new SweDate(year, month, day + 1, 0.0);
			statics.swStatic.swe_rise_trans(swedate.getJulDay(), 0, null, 2, 1,
					new double[] { lng, lat, 0 }, 0, 0, dblObj, serr);
			dblObj.val -= gmt / 24;
			swedate.setJulDay(dblObj.val);
			next_sunrise = swedate.getHour();
		}
	}

	private int[] activity(int bird, int week) {
		/*
		 * Parameter bird: pakshi index number, parameter week: weekday.
		 * Returns an integer array with main activity, sub bird and sub activity.
		 * Just a series of lookup tables
		 */
		double time = Hour + (Min + Sec / 60.0) / 60.0; // 24 hour

		// Activity arrays
		int[] actDiv = { 0, 4, 2, 3, 1 }; // night activity order
		int[] actSun = { 0, 3, 4, 1, 2 }; // day activity order
		int[] subBirdBright = { 0, 1, 2, 3, 4 };
		int[] subBirdDark = { 0, 3, 1, 4, 2 };
		int[] subActBright = { 0, 1, 2, 3, 4 };
		int[] subActDark = { 0, 2, 4, 1, 3 };

		// Lookup Arrays for sub bird activity
		int[] subBird = new int[5];
		int[] subAct = new int[5];

		// Starting table per weekday and bird for day and night periods
		int[][] Ruler = new int[7][5];
		int[][] Die = new int[7][5];

		// Main bird activities for periods relative to sunrise or sunset
		int[][] NewDay_minute = { { 3, 4, 0, 1, 2 }, { 2, 3, 4, 0, 1 }, { 3, 4, 0, 1, 2 }, { 2, 3, 4, 0, 1 },
				{ 1, 2, 3, 4, 0 }, { 0, 1, 2, 3, 4 }, { 4, 0, 1, 2, 3 } };
		int[][] NewDayAd_minute = { { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 }, { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 },
				{ 3, 2, 1, 0, 4 }, { 4, 3, 2, 1, 0 }, { 0, 4, 3, 2, 1 } };

		// Tables used when the moon is decreasing
		int[][] NewDay_vyaadhu = { { 1, 3, 0, 2, 4 }, { 4, 1, 3, 0, 2 }, { 1, 3, 0, 2, 4 }, { 3, 0, 2, 4, 1 },
				{ 0, 2, 4, 1, 3 }, { 2, 4, 1, 3, 0 }, { 4, 1, 3, 0, 2 } };
		int[][] NewDayAd_vyaadhu = { { 1, 0, 4, 3, 2 }, { 4, 3, 2, 1, 0 }, { 1, 0, 4, 3, 2 }, { 2, 1, 0, 4, 3 },
				{ 3, 2, 1, 0, 4 }, { 0, 4, 3, 2, 1 }, { 4, 3, 2, 1, 0 } };

		// Variables for start and end of day
		double duration;
		double now;
		int temp;
		int act;
		int[] sub;

		// Set up activity / sub bird arrays based upon the thithi
		System.arraycopy(NewDay_minute, 0, Ruler, 0, 7);
		System.arraycopy(NewDayAd_minute, 0, Die, 0, 7);
		System.arraycopy(subBirdBright, 0, subBird, 0, 5);
		System.arraycopy(subActBright, 0, subAct, 0, 5);

		// Waning moon switches to the other table set. actSun and actDiv are rebuilt on every
		// call, so overwriting them here does not leak between calls.
		if ((thithi > 15) || (thithi == 0)) {
			System.arraycopy(NewDay_vyaadhu, 0, Ruler, 0, 7);
			System.arraycopy(NewDayAd_vyaadhu, 0, Die, 0, 7);
			int[] actVasya = { 0, 2, 1, 4, 3 };
			System.arraycopy(actVasya, 0, actSun, 0, 5);
			int[] actvyaadhu = { 0, 1, 3, 2, 4 };
			System.arraycopy(actvyaadhu, 0, actDiv, 0, 5);
			System.arraycopy(subBirdDark, 0, subBird, 0, 5);
			System.arraycopy(subActDark, 0, subAct, 0, 5);
		}

		// Without dinamana, sunrise to next sunrise is one cycle of 10 equal periods. Sunrise 6.0
		// with next sunrise 6.1 gives 24.1 / 10 = 2.41 h each. A moment before sunrise belongs to
		// the end of the cycle that began at the previous sunrise, so it is counted past 24.
		if (!statics.dinamana) {
			int[] timeSlice = new int[3]; // activity, sub bird, sub activity
			if (time < sunrise)
				time += 24;
			// Sunrise to next sunrise
			duration = next_sunrise + 24 - sunrise;
			// Divide into 10 parts
			duration = duration / 10;
			if (time < (sunrise + 5 * duration)) {
				// First half
				now = sunrise;
				temp = (int) ((time - now) / duration); // time period number
				act = actSun[statics.modulus(Ruler[(week)][bird] + temp, 5)];
				now += temp * duration;
				timeSlice[0] = act;
				sub = findSubBirdActivity((true), duration, now, bird, act, subBird, actSun);
				timeSlice[1] = sub[0];
				timeSlice[2] = sub[1];
				return timeSlice;
			} else { // Second half
				now = sunrise + 5 * duration;
				temp = (int) ((time - now) / duration);
				act = actDiv[statics.modulus(Die[(week)][bird] + temp, 5)];
				now += temp * duration;
				timeSlice[0] = act;
				sub = findSubBirdActivity((false), duration, now, bird, act, subBird, actDiv);
				timeSlice[1] = sub[0];
				timeSlice[2] = sub[1];
				return timeSlice;
			}
		} else { // Day half of cycle
			int[] timeSlice = new int[3]; // activity, sub bird, sub activity
			// With dinamana, daylight is split into 5 periods. Sunrise 6.0 and sunset 18.0 give
			// 2.4 h each. At time 10.0, temp = 1, so the activity is one step past the Ruler
			// start.
			if ((time > sunrise) && time < sunset) { // Yes its actually Day
				now = sunrise;
				duration = (sunset - sunrise) / 5;
				temp = (int) ((time - now) / duration);
				act = actSun[statics.modulus(Ruler[(week)][bird] + temp, 5)];
				now += temp * duration;
				timeSlice[0] = act;
				sub = findSubBirdActivity((true), duration, now, bird, act, subBird, actSun);
				timeSlice[1] = sub[0];
				timeSlice[2] = sub[1];
				return timeSlice;
			} else { // Sunset to next sunrise
				now = sunset;
				duration = next_sunrise + 24 - sunset;
				// Divide into 5 parts
				duration = duration / 5;
				// Folds times after midnight back onto the night. Sunset 18.0 and time 2.0 give
				// -16, which modulo 24 is 8 hours elapsed.
				double elapsed = statics.modulus(time - now, 24);
				temp = (int) (elapsed / duration);
				act = actDiv[statics.modulus(Die[(week)][bird] + temp, 5)];
				// now becomes the start of the current period, so findSubBirdActivity can walk
				// sub-periods forward from it.
				now += temp * duration;
				timeSlice[0] = act;
				sub = findSubBirdActivity((false), duration, now, bird, act, subBird, actDiv);
				timeSlice[1] = sub[0];
				timeSlice[2] = sub[1];
				return timeSlice;
			}
		}
	}

	private void ayanamsa() {
		// The ayanamsa is taken at the natal Julian day from statics.sdStatic, not at the transit
		// moment.
		ayanamsa = statics.swStatic.swe_get_ayanamsa_ut(statics.sdStatic.getJulDay());
	}

	/**
	 * Sub-periods start at the main activity's position in newActivity and the bird's position in
	 * swarBird, then advance together. If a value is not found, its position stays 0. If the time
	 * outruns all five, five wrapped steps return both positions to their start.
	 */
	private int[] findSubBirdActivity(boolean day, double duration, double start, int bird, int activity,
			int[] swarBird, int[] newActivity) {
		/**
		 * Find the sub bird and sub activity.
		 * Parameter day: true if referring to day (sunrise to sunset).
		 * Parameter duration: length of the main period in hours.
		 * Parameter start: start of the main period (hours).
		 * Parameter bird, activity: main bird and its activity.
		 * Parameter swarBird, newActivity: sequences of sub birds and sub activities.
		 * Returns array of sub bird and sub activity.
		 */

		int[] actSub = new int[2];
		int bir;
		double transTimes = Hour + Min / 60.0 + Sec / 3600.0;
		// A night period can start before midnight or past 24, while the clock time after midnight
		// is small; the clock time is then counted past 24 as well.
		if (transTimes < start)
			transTimes += 24;

		int index = 0;
		for (int i = 0; i < 5; i++)
			if (newActivity[i] == activity) {
				index = i;
				break;
			}

		bir = 0;
		for (int i = 0; i < 5; i++)
			if (swarBird[i] == bird) {
				bir = i;
				break;
			}

		// bir is index of the bird in the sub bird array
		// index is index of the activity in the sub activity array

		double dur;
		for (int i = 0; i < 5; i++) {
			dur = getSubTime(newActivity[index], day, duration);
			start += dur;
			if (transTimes < start)
				break;
			index++;
			index = statics.modulus(index, 5);
			bir++;
			bir = statics.modulus(bir, 5);
		}

		actSub[0] = swarBird[bir];
		actSub[1] = newActivity[index];

		return actSub;
	}

	/**
	 * Each weight row sums to 144 (for example 48+30+36+18+12), so the five sub-periods exactly
	 * fill the main period. A duration of 2.4 h with weight 48 gives 0.8 h. The activity value
	 * itself is the index.
	 */
	private double getSubTime(int activity, boolean day, double duration) {
		/**
		 * Find the duration of a sub-bird mode.
		 * Parameter activity - activity index, parameter day - day or night,
		 * parameter duration - main activity duration.
		 * Returns duration of sub section
		 */
		int time; // time period
		if ((thithi > 15) || (thithi == 0)) {
			int[] dayTime = { 18, 48, 36, 12, 30 };
			int[] nightTime = { 18, 42, 42, 18, 24 };
			if (day)
				time = dayTime[activity];
			else
				time = nightTime[activity];
		} else {
			int[] dayTime = { 48, 30, 36, 18, 12 };
			int[] nightTime = { 24, 30, 30, 24, 36 };
			// With sage set, nights use the day weights.
			if (statics.sage)
				System.arraycopy(dayTime, 0, nightTime, 0, 5);
			if (day)
				time = dayTime[activity];
			else
				time = nightTime[activity];
		}
		return (duration * time / 144.0);
	}

	private void RuleAndDie(boolean day) {
		if ((thithi > 15) || (thithi == 0)) {
			// Phonic hour table for decreasing moon
			int[] RuleNightVaara = { 0, 3, 0, 1, 2, 4, 3 };
			int[] RuleDayVaara = { 3, 4, 3, 2, 1, 0, 4 };
			int[] DieDayVaara = { 2, 1, 0, 4, 3, 4, 3 };
			// DieBird always comes from the day table. Only RuleBird depends on day or night.
			statics.DieBird = DieDayVaara[week];
			if (day)
				statics.RuleBird = RuleDayVaara[week];
			else
				statics.RuleBird = RuleNightVaara[week];
		} else {
			// Phonic hour table for increasing moon
			int[] RuleNightVaara = { 2, 3, 2, 3, 4, 0, 1 };
			int[] RuleDayVaara = { 0, 1, 0, 1, 2, 3, 4 };
			int[] DieDayVaara = { 1, 2, 3, 4, 0, 1, 0 };
			statics.DieBird = DieDayVaara[week];
			if (day)
				statics.RuleBird = RuleDayVaara[week];
			else
				statics.RuleBird = RuleNightVaara[week];
		}
		return;
	}

	/**
	 * Star 0..26 maps to five bird groups: 0–4, 5–10, 11–15, 16–20 and 21–26. The waning half
	 * mirrors them, so star 7 gives bird 1, or bird 3 when waning.
	 */
	private int getPakshi(int mansion) {
		int bird;
		if (mansion < 5)
			bird = 0;
		else if (mansion >= 5 && mansion < 11)
			bird = 1;
		else if (mansion >= 11 && mansion < 16)
			bird = 2;
		else if (mansion >= 16 && mansion < 21)
			bird = 3;
		else
			bird = 4;
		if ((thithi > 15) || (thithi == 0))
			bird = 4 - bird;
		return bird;
	}

	/**
	 * thithi is 0..29. week is the 0..6 row index shared by all weekday tables.
	 */
	private int thithi, week, day, month, year;

	private int Hour, Min, Sec;

	private double lng, lat, gmt;

	private double ayanamsa;

	private double sun, moon;

	private double sunrise, sunset, next_sunrise;

}
