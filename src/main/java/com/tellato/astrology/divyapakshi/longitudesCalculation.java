package com.tellato.astrology.divyapakshi;

import android.app.Application;

import swisseph.SweDate;
import swisseph.SwissEph;

class longitudesCalculation extends Application {
    /*
    Calculates Ayanamsa, planet Longitudes and House
    * */
    private SwissEph sw;
    private int yyyy, mm, dd, HH, MM, SS;
    private float TIME_ZONE, lng, lat;
    private double T, oblecl, ayanamsa;

    /**
     * Argument order is day, month, year, then longitude before latitude. Results are written into
     * statics, not returned.
     */
    void doExecute(int D, int m, int yy, int hour, int min, int sec, float lon, float latd, float tz) {
        /*
        * D = Date
        * m = month
        * yy = year
        * HH = hour
        * MM = minutes
        * SS = seconds
        * TIME_ZONE = time zone
        * lat = latitude
        * lng = longitude
        * */

        yyyy = yy;
        mm = m;
        dd = D;
        HH = hour;
        MM = min;
        SS = sec;
        TIME_ZONE = tz;
        lat = latd;
        lng = lon;
        calculateLongitudesSwiss();
    }

    private void calculateLongitudesSwiss() {
        /*
        * this methods calculates Ayanamsa, planet Longitudes and House
        * */

        sw = statics.swStatic; //SwissEph object reference
        // Dividing by a double avoids integer division. For example, 10:30:30 with tz 5.5 gives 10
        // + 30.5/60 + 5.5 = 16.0083.
        double UT = HH +((MM+(SS/(double)60))/(double)60) + TIME_ZONE; // UT for julDay calculations
        SweDate sd = new SweDate(yyyy, mm, dd, UT); // new SweDate object to calculate Julian Day
        // The birth date is kept only outside transit mode, so a transit run leaves it unchanged.
        if (!statics.Transit) { statics.sdStatic = new SweDate(yyyy, mm, dd, UT); }; //storing birth date data in a statics variable when not in transit mode

        oblecl = 23.43929111111111 - (46.815 * T + 0.00059 * T * T - 0.001813 * T * T * T) / 3600;

        getAyanamsainfo(sw, sd); //calculate Ayanamsa
        getAllplanets(sw, sd); //calculate all planets longitudes
        getLagnainfo(sw, sd, lng, lat); //calculate Lagna Sign
    }

    //rest are the methods which do the calculations with the help of classes of swisseph
    private void getAyanamsainfo(SwissEph sw, SweDate sd) {
        ayanamsa = sw.swe_get_ayanamsa_ut(sd.getJulDay());
    }

    private void getAllplanets(SwissEph sw, SweDate sd) {
        double xp[] = new double[6];
        double ketuLongitude;
        StringBuffer serr = new StringBuffer();
        int flag;
        // The array order fixes each body's slot in the statics arrays. Ketu is derived from the
        // body in slot 7, so it must stay last.
        int[] planet = new int[] {0, 1, 4, 2, 5, 3, 6, 11};
        // calculation flags for sidereal or tropical mode
        if (statics.SIDEREAL) {
            flag = 65810;
        } else {
            flag = 274;
        }

        for (int i = 0; i <= 7; i++) {
            sw.swe_calc_ut(sd.getJulDay(), planet[i], flag, xp, serr);

            if (!statics.Transit) {
                if (xp[3] < 0 && i < 8) {
                    // A negative xp[3] (speed in longitude) marks the body as retrograde.
                    statics.retro[i] = true;
                } else if (i < 8){
                    statics.retro[i] = false;
                }
                statics.longitude[i] = xp[0];
            } else {
                statics.Transit_longitude[i] = xp[0];
            }
        }
        // xp still holds the last loop pass. The opposite point is Ketu, so 350 gives 170.
        ketuLongitude = (xp[0] + 180) % 360;
        if (!statics.Transit) {
            statics.retro[statics.INDEX_KETU] = statics.retro[statics.INDEX_RAHU];
            statics.longitude[statics.INDEX_KETU] = ketuLongitude;
        } else {
            statics.Transit_longitude[statics.INDEX_KETU] = ketuLongitude;
        }
    }

    private void getLagnainfo(SwissEph sw, SweDate sd, double lng, double lat) {
        int flag;
        if (statics.SIDEREAL) {
            flag = 65810;
        } else {
            flag = 274;
        }
        double cusps[] = new double[13];
        double ascmc[] = new double[10];
        sw.swe_houses(sd.getJulDay(), flag, lat, lng, 'O', cusps, ascmc);
        // ascmc[0] is the ascendant.
        statics.longitude[statics.INDEX_LAGNA] = ascmc[0];
    }

    /**
     * Needs doExecute to have run first for sw and the time fields, and needs statics sunrise,
     * sunset, next_sunrise and BirthVaara (0 to 6).
     */
    void mandi() {
        int[] PinD = new int[] {26, 22, 18, 14, 10, 6, 2};
        int[] GinD = new int[] {10, 6, 2, 26, 22, 18, 14};
        double clockTime = HH+MM/60.0+SS/3600.0;
        // This is one twelfth of the night. For example, a sunset at 18 and a next sunrise at 6
        // give 1.
        double nightTwelfth = (statics.next_sunrise+24.0-statics.sunset)/12.0;
        double mandiTime = statics.sunset+GinD[statics.BirthVaara]*nightTwelfth*24/60.0+TIME_ZONE;
        // A daytime birth uses the day table and day length instead of the night default.
        if (clockTime>=statics.sunrise && clockTime<statics.sunset) {
            mandiTime = statics.sunrise+PinD[statics.BirthVaara]*24*((statics.sunset-statics.sunrise)/12.0)/60.0+TIME_ZONE;
        }

        int flag;
        if (statics.SIDEREAL) {
            flag = 65810;
        } else {
            flag = 274;
        }
        double cusps[] = new double[13];
        double ascmc[] = new double[10];
        SweDate sd = new SweDate(yyyy, mm, dd, mandiTime);
        sw.swe_houses(sd.getJulDay(), flag, lat, lng, 'O', cusps, ascmc);
        statics.mandi = ascmc[0];
    }
}
