/*
 * Application-wide shared state and helpers. At start it builds DBHelper, reads the preferences
 * row with id 0 to set the language and the screenON, dinamana and sage flags, creates the
 * SwissEph instance over the app's ephe folder, sets its sidereal mode and makes a SweDate for the
 * current local time. The many static fields hold birth and current-place data, planet longitudes
 * and computed pakshi values that screens write and read, so a screen sees whatever was stored
 * last. The static helpers turn decimal degrees or hours into display text and wrap values into a
 * range.
 */
package com.tellato.astrology.divyapakshi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.multidex.MultiDex;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import swisseph.SweDate;
import swisseph.SwissEph;

public class statics extends Application {
    static final String SKU_LIFETIME = "lifetime_activation";
    static final String SKU_1YEAR = "1_year_activation";
    static final String SKU_6MONTH = "6_months_activation";
    static final String SKU_3MONTH = "3_month_activation";
    static final String SKU_1MONTH = "1_month_activation";
    static final String SKU_3YEAR = "3_year_activation";

    final static String PREF_PREFIX_KEY = "QuickReferences";
    final static String PREFS_NAME = "com.tellato.astrology.divyapakshi.DivyaPakshi";

    static SweDate sdStatic;
    static SwissEph swStatic;
    static boolean screenON, isSubscribed;
    static int[] birthDetails = {0, 0, 0, 0, 0, 0};
    static String Uname, Udob, Utob, Ucp, Uclng, Uclat, Uctz, Ucdst, Utz, Ulat, Ulng, Udst, Upob;
    static double ayanamsa, next_sunrise, sunrise, sunset, mandi;
    static int star, vaara, day, activity, subActivity, subPakshi, phonic, pakshi;
    static int[] natalBirdAct = {0, 0, 0, 0, 0};
    static int[] natalSubBird = {0, 0, 0, 0, 0};
    static int[] natalSubAct = {0, 0, 0, 0, 0};
    static int thithi, BirthVaara;
    static float placeLat, placeLng, placeGmt, placeDst,CplaceLat, CplaceLng, CplaceGmt, CplaceDst;
    static boolean swara, query, Birth_Current, Transit, SIDEREAL;
    /**
     * Nine flags indexed by the INDEX_ constants from Sun to Ketu; only Rahu and Ketu start true.
     */
    static boolean[] retro = {false, false, false, false, false, false, false, true, true};
    /**
     * Seven entries, covering Sun to Saturn by the same indexes.
     */
    static boolean[] combust = {false, false, false, false, false, false, false};

    static int RuleBird = 0, DieBird = 0;  //Rule and Die Subact in Natal
    static int INDEX_SUN = 0, INDEX_MOON = 1, INDEX_MARS = 2,
            INDEX_MERCURY = 3, INDEX_JUPITER = 4, INDEX_VENUS = 5,
            INDEX_SATURN = 6, INDEX_RAHU = 7, INDEX_KETU = 8, INDEX_LAGNA = 9;
    /**
     * Ten slots, one per INDEX_ constant including the lagna at 9.
     */
    static double[] longitude = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    static double[] Transit_longitude = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    static boolean dinamana = true;
    static boolean sage = false;
    static boolean RULE = false, DYE = false;
    static int screenHeight;
    static int screenWidth;
    static int chartStyle = 0;

    /**
     * Measures the tight bounding box of the glyphs, so the height depends on the letters drawn; a
     * null text is measured as "A".
     */
    static int getTextHeight(String text, TextPaint textPaint) {

        Rect bounds = new Rect();
        if (text == null)
            text = "A";

        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Uses the advance width from measureText, truncated to int; a null text is measured as "A".
     */
    static int getTextWidth(String text, TextPaint textPaint) {
        if (text == null)
            text = "A";

        return (int) textPaint.measureText(text, 0, text.length());
    }

    /**
     * Truncates each part and adds no padding, e.g. 12.5 gives 12° 30' 0" (0.5 × 60 = 30 minutes,
     * no seconds left).
     */
    static String getinDegMin(double v) {
        String s = String.valueOf((int) v);
        s = TextUtils.concat(s, "°").toString();
        double p = (v - (int) v) * 60;
        s = TextUtils.concat(s, " ", String.valueOf((int) p), "'").toString();
        String s1 = String.valueOf((int) ((p - (int) p) * 60));
        s = TextUtils.concat(s, " ", s1, "\"").toString();

        return s;
    }

    /**
     * Formats decimal hours as hh:mm:ss with truncation, e.g. 6.5 gives 06:30:00. Math.abs keeps
     * minutes and seconds unsigned for negative input, so only the hours carry the sign.
     */
    static String getinHourMinSec(double v) {
        String s = String.format(Locale.US, "%02d", (int) v);
        s = TextUtils.concat(s, ":").toString();
        double p = Math.abs((v - (int) v) * 60);

        String s1 = String.format(Locale.US, "%02d", (int) p);
        s = TextUtils.concat(s, s1).toString();
        String s2 = String.format(Locale.US, "%02d", (int) ((p - (int) p) * 60));
        s = TextUtils.concat(s, ":", s2).toString();
        return s;
    }

    /**
     * Same as getinHourMinSec without seconds, truncating, e.g. 6.99 gives 06:59.
     */
    static String getinHourMin(double v) {

        String s = String.format(Locale.US, "%02d", (int) v);
        s = TextUtils.concat(s, ":").toString();
        double p = Math.abs((v - (int) v) * 60);

        String s1 = String.format(Locale.US, "%02d", (int) p);
        s = TextUtils.concat(s, s1).toString();
        return s;
    }

    /**
     * The sign number is the whole degrees divided by 30, and the rest comes from the remainder
     * within the sign, e.g. 45.5 gives 01s  15°  30'  00".
     */
    static String getinSignDegMin(double degMin) {
        String s1 = String.format(Locale.US, "%02d", (int) (degMin) / 30);
        s1 = TextUtils.concat(s1, "s").toString();
        double o = modulus(degMin, 30);

        String s = String.format(Locale.US, "%02d", (int) (o));
        s1 = TextUtils.concat(s1, "  ", s, "°").toString();

        double p = (o - (int) o) * 60;
        String s2 = String.format(Locale.US, "%02d", (int) (p));
        s1 = TextUtils.concat(s1, "  ", s2, "'").toString();

        String s3 = String.format(Locale.US, "%02d", (int) ((p - (int) p) * 60));
        s1 = TextUtils.concat(s1, "  ", s3, "\"").toString();

        return s1;
    }

    /**
     * Wraps into the range from 0 up to but not including the divisor by repeated adding or
     * subtracting, e.g. -45 with 360 gives 315 and 725 gives 5. The divisor must be positive for
     * the loop to end, and the loop count grows with the distance from the range.
     */
    static double modulus(double dividend, double divisor) {
        while (dividend < 0 || dividend >= divisor) {

            if (dividend < 0)
                dividend += divisor;
            else
                dividend -= divisor;
        }
        return dividend;
    }

    /**
     * Same wrapping with an int divisor.
     */
    static double modulus(double dividend, int divisor) {
        while (dividend < 0 || dividend >= divisor) {
            if (dividend < 0)
                dividend += divisor;
            else
                dividend -= divisor;
        }

        return dividend;
    }

    /**
     * Integer form of the same wrapping, e.g. -1 with 7 gives 6.
     */
    static int modulus(int dividend, int divisor) {
        while (dividend < 0 || dividend >= divisor) {
            if (dividend < 0)
                dividend += divisor;
            else
                dividend -= divisor;
        }

        return dividend;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from further dex files are loadable when
        // onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Any value other than the Kannada preference string selects English. Below Android 13 the
     * default locale and resource configuration are changed directly; from 13 on, AppCompat's
     * per-app locale API is used with an India region tag.
     */
    void applyDefaultSetting(String pref) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        if (pref.equals(getResources().getString(R.string.pref_kan))) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Locale locale = new Locale("kn");
                Locale.setDefault(locale);
                Configuration config = getResources().getConfiguration();
                config.locale = locale;
                getResources().updateConfiguration(config, dm);
            } else
                AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags("kn-IN"));
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, dm);
            } else
                AppCompatDelegate.setApplicationLocales(
                        LocaleListCompat.forLanguageTags("en-IN"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // DBHelper must be constructed before the static getRecords call below; the instance
        // itself is not kept.
        new DBHelper(getApplicationContext());

        // The cursor is read without being moved, so getRecords must leave it on the preferences
        // row. Column 0 is the language and column 1 the screen flag; columns 2 and 3 are read as
        // the dinamana and sage switches.
        Cursor curP= DBHelper.getRecords("preferences",new String[] { "language", "screen", "reserved1", "reserved2"},"id",String.valueOf(0));
        applyDefaultSetting(curP.getString(0));
        // Only a match sets screenON; otherwise it keeps its default of false.
        if(curP.getString(1).equals(getResources().getString(R.string.yes)))
            screenON=true;

        // The reserved columns may be null and are checked first; a yes in the first turns
        // dinamana off, a yes in the second turns sage on.
        if(curP.getString(2)!=null) {
            if (curP.getString(2).equals(getResources().getString(R.string.yes)))
                dinamana = false;
        }
        if(curP.getString(3)!=null) {
            if (curP.getString(3).equals(getResources().getString(R.string.yes)))
                sage = true;
        }
        curP.close();

        // SwissEph reads its ephemeris files from the ephe folder under the app's files directory.
        String ephepath = getApplicationContext().getFilesDir() + File.separator + "/ephe";
        swStatic = new SwissEph(ephepath);

        Calendar cal = Calendar.getInstance();
        // Clock time as fractional hours, e.g. HOUR_OF_DAY 15, MINUTE 30, SECOND 0 gives 15.5.
        double hourOfDay = cal.get(Calendar.HOUR_OF_DAY) + ((cal.get(Calendar.MINUTE) + (cal.get(Calendar.SECOND) / 60.0)) / 60.0);

        // Calendar months run 0 to 11, hence the +1; all fields come from the device's default
        // time zone.
        sdStatic = new SweDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), hourOfDay);
        // sidereal mode 1 = Lahiri
        swStatic.swe_set_sid_mode(1, 0, 0);
        // Sets the shared flag to match the sidereal mode just set on swStatic.
        SIDEREAL = true;
    }
}
