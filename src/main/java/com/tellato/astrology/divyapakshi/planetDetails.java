/*
 * Fills a fragment screen with one row per body, lagna first, each showing its pakshi, activity,
 * sub-pakshi, sub-activity, in-sign position and star, and puts a chart view below the rows. Every
 * input is read from the shared static holder statics (longitude, thithi, the natal activity and
 * sub-pakshi tables, chart style, screen width), so those values must be set before the fragment
 * builds its view. getPakshi turns a longitude into a pakshi index from 0 to 4 using the star band
 * the longitude falls in, and reverses the order depending on thithi. getBackgroundColor and
 * getTextColor color each pakshi cell using the same thithi test. natChartDataClassInitialize
 * copies the static chart inputs into a new DataProcessingNeed, and the view that its
 * createChartData returns becomes the chart.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Declares no fields of its own; every value on screen is read from statics each time onCreateView
 * runs, so a recreated view shows the static values current at that moment.
 */
public class planetDetails extends Fragment{
    /**
     * Builds the whole screen in one pass with ten identical row blocks, each deriving one pakshi
     * index from a longitude and using it to index the pakshi, activity and star string arrays and
     * the natal tables. The passed inflater and container are not used; the layout is inflated
     * with no parent, and the fragment framework attaches the returned view. A null getContext()
     * makes the first dereference of mContext throw a NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context mContext = getContext();
        // The inflater comes from the fragment's context service rather than from the method
        // parameter.
        LayoutInflater inflater1 = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, layout attributes on the layout's root that need a parent are not
        // applied here.
        View view = inflater1.inflate(R.layout.kundali, null);

        // Row suffix 00 is the lagna row; findViewById returns null for an id missing from
        // R.layout.kundali, and the matching setText call below would then throw.
        TextView pakshi00 =  view.findViewById(R.id.pakshi00);
        TextView act00 =  view.findViewById(R.id.act00);
        TextView subpakshi00 =  view.findViewById(R.id.subPakshi00);
        TextView subact00 = view.findViewById(R.id.subAct00);
        TextView pakshi10 =  view.findViewById(R.id.pakshi10);
        TextView act10 =  view.findViewById(R.id.act10);
        TextView subpakshi10 =  view.findViewById(R.id.subPakshi10);
        TextView subact10 = view.findViewById(R.id.subAct10);
        TextView pakshi20 =  view.findViewById(R.id.pakshi20);
        TextView act20 =  view.findViewById(R.id.act20);
        TextView subpakshi20 =  view.findViewById(R.id.subPakshi20);
        TextView subact20 = view.findViewById(R.id.subAct20);
        TextView pakshi30 =  view.findViewById(R.id.pakshi30);
        TextView act30 =  view.findViewById(R.id.act30);
        TextView subpakshi30 =  view.findViewById(R.id.subPakshi30);
        TextView subact30 = view.findViewById(R.id.subAct30);
        TextView pakshi40 =  view.findViewById(R.id.pakshi40);
        TextView act40 =  view.findViewById(R.id.act40);
        TextView subpakshi40 =  view.findViewById(R.id.subPakshi40);
        TextView subact40 = view.findViewById(R.id.subAct40);
        TextView pakshi50 =  view.findViewById(R.id.pakshi50);
        TextView act50 =  view.findViewById(R.id.act50);
        TextView subpakshi50 =  view.findViewById(R.id.subPakshi50);
        TextView subact50 = view.findViewById(R.id.subAct50);
        TextView pakshi60 =  view.findViewById(R.id.pakshi60);
        TextView act60 =  view.findViewById(R.id.act60);
        TextView subpakshi60 =  view.findViewById(R.id.subPakshi60);
        TextView subact60 = view.findViewById(R.id.subAct60);
        TextView pakshi70 =  view.findViewById(R.id.pakshi70);
        TextView act70 =  view.findViewById(R.id.act70);
        TextView subpakshi70 =  view.findViewById(R.id.subPakshi70);
        TextView subact70 = view.findViewById(R.id.subAct70);
        TextView pakshi80 =  view.findViewById(R.id.pakshi80);
        TextView act80 =  view.findViewById(R.id.act80);
        TextView subpakshi80 =  view.findViewById(R.id.subPakshi80);
        TextView subact80 = view.findViewById(R.id.subAct80);
        TextView pakshi90= view.findViewById(R.id.pakshi90);
        TextView act90 =  view.findViewById(R.id.act90);
        TextView subpakshi90 =  view.findViewById(R.id.subPakshi90);
        TextView subact90 = view.findViewById(R.id.subAct90);

        // Second group of views per row: the in-sign position text and the star name, keyed by the
        // same row suffixes as above.
        TextView deg00 =  view.findViewById(R.id.longitude00);
        TextView star00 =  view.findViewById(R.id.star00);
        TextView deg10 =  view.findViewById(R.id.longitude10);
        TextView star10 =  view.findViewById(R.id.star10);
        TextView deg20 =  view.findViewById(R.id.longitude20);
        TextView star20 =  view.findViewById(R.id.star20);
        TextView deg30 =  view.findViewById(R.id.longitude30);
        TextView star30 =  view.findViewById(R.id.star30);
        TextView deg40 =  view.findViewById(R.id.longitude40);
        TextView star40 =  view.findViewById(R.id.star40);
        TextView deg50 =  view.findViewById(R.id.longitude50);
        TextView star50 =  view.findViewById(R.id.star50);
        TextView deg60 =  view.findViewById(R.id.longitude60);
        TextView star60 =  view.findViewById(R.id.star60);
        TextView deg70 =  view.findViewById(R.id.longitude70);
        TextView star70 =  view.findViewById(R.id.star70);
        TextView deg80 =  view.findViewById(R.id.longitude80);
        TextView star80 =  view.findViewById(R.id.star80);
        TextView deg90 =  view.findViewById(R.id.longitude90);
        TextView star90 =  view.findViewById(R.id.star90);

        // getPakshi returns 0 to 4, and that value indexes R.array.pakshi and the three natal
        // tables directly, so each of them needs at least five entries.
        int lagna_pakshi = getPakshi(statics.longitude[statics.INDEX_LAGNA]);
        pakshi00.setText(mContext.getResources().getStringArray(R.array.pakshi)[lagna_pakshi]);
        pakshi00.setBackgroundColor(getBackgroundColor(lagna_pakshi));
        pakshi00.setTextColor(getTextColor(lagna_pakshi));
        // The activity is not computed here; the value stored in statics.natalBirdAct for this
        // pakshi index is itself used as an index into R.array.activity and must be in range.
        act00.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[lagna_pakshi]]);
        // The sub-pakshi cell is colored by the same two helpers, but they receive the sub-pakshi
        // index from statics.natalSubBird instead of the row's own pakshi.
        subpakshi00.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[lagna_pakshi]]);
        subpakshi00.setBackgroundColor(getBackgroundColor(statics.natalSubBird[lagna_pakshi]));
        subpakshi00.setTextColor(getTextColor(statics.natalSubBird[lagna_pakshi]));
        subact00.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[lagna_pakshi]]);
        // statics.getinSignDegMin formats the raw longitude, and its result is shown unchanged.
        deg00.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_LAGNA]));
        // The star index is the longitude times 60 divided by 800, cast to int, which is the same
        // band calculation getPakshi uses. For example, 100.0 gives 6000 / 800 = 7.5, which
        // becomes index 7, and values from 0 up to just below 360 give indexes 0 to 26.
        int lagna_star = (int) (statics.longitude[statics.INDEX_LAGNA]*60/800);
        star00.setText(mContext.getResources().getStringArray(R.array.star)[lagna_star]);

        // Rows 10 through 90 repeat the row-00 pattern in INDEX_ order: sun, moon, mars, mercury,
        // jupiter, venus, saturn, rahu, ketu.
        int sun_pakshi = getPakshi(statics.longitude[statics.INDEX_SUN]);
        pakshi10.setText(mContext.getResources().getStringArray(R.array.pakshi)[sun_pakshi]);
        pakshi10.setBackgroundColor(getBackgroundColor(sun_pakshi));
        pakshi10.setTextColor(getTextColor(sun_pakshi));
        act10.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[sun_pakshi]]);
        subpakshi10.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[sun_pakshi]]);
        subpakshi10.setBackgroundColor(getBackgroundColor(statics.natalSubBird[sun_pakshi]));
        subpakshi10.setTextColor(getTextColor(statics.natalSubBird[sun_pakshi]));
        subact10.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[sun_pakshi]]);
        deg10.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_SUN]));
        int sun_star = (int) (statics.longitude[statics.INDEX_SUN]*60/800);
        star10.setText(mContext.getResources().getStringArray(R.array.star)[sun_star]);

        int moon_pakshi = getPakshi(statics.longitude[statics.INDEX_MOON]);
        pakshi20.setText(mContext.getResources().getStringArray(R.array.pakshi)[moon_pakshi]);
        pakshi20.setBackgroundColor(getBackgroundColor(moon_pakshi));
        pakshi20.setTextColor(getTextColor(moon_pakshi));
        act20.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[moon_pakshi]]);
        subpakshi20.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[moon_pakshi]]);
        subact20.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[moon_pakshi]]);
        subpakshi20.setBackgroundColor(getBackgroundColor(statics.natalSubBird[moon_pakshi]));
        subpakshi20.setTextColor(getTextColor(statics.natalSubBird[moon_pakshi]));
        deg20.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_MOON]));
        int moon_star = (int) (statics.longitude[statics.INDEX_MOON]*60/800);
        star20.setText(mContext.getResources().getStringArray(R.array.star)[moon_star]);

        int mars_pakshi = getPakshi(statics.longitude[statics.INDEX_MARS]);
        pakshi30.setText(mContext.getResources().getStringArray(R.array.pakshi)[mars_pakshi]);
        pakshi30.setBackgroundColor(getBackgroundColor(mars_pakshi));
        pakshi30.setTextColor(getTextColor(mars_pakshi));
        act30.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[mars_pakshi]]);
        subpakshi30.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[mars_pakshi]]);
        subpakshi30.setBackgroundColor(getBackgroundColor(statics.natalSubBird[mars_pakshi]));
        subpakshi30.setTextColor(getTextColor(statics.natalSubBird[mars_pakshi]));
        subact30.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[mars_pakshi]]);
        deg30.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_MARS]));
        int mars_star = (int) (statics.longitude[statics.INDEX_MARS]*60/800);
        star30.setText(mContext.getResources().getStringArray(R.array.star)[mars_star]);

        int mercury_pakshi = getPakshi(statics.longitude[statics.INDEX_MERCURY]);
        pakshi40.setText(mContext.getResources().getStringArray(R.array.pakshi)[mercury_pakshi]);
        pakshi40.setBackgroundColor(getBackgroundColor(mercury_pakshi));
        pakshi40.setTextColor(getTextColor(mercury_pakshi));
        act40.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[mercury_pakshi]]);
        subpakshi40.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[mercury_pakshi]]);
        subpakshi40.setBackgroundColor(getBackgroundColor(statics.natalSubBird[mercury_pakshi]));
        subpakshi40.setTextColor(getTextColor(statics.natalSubBird[mercury_pakshi]));
        subact40.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[mercury_pakshi]]);
        deg40.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_MERCURY]));
        int mercury_star = (int) (statics.longitude[statics.INDEX_MERCURY]*60/800);
        star40.setText(mContext.getResources().getStringArray(R.array.star)[mercury_star]);

        int jupiter_pakshi = getPakshi(statics.longitude[statics.INDEX_JUPITER]);
        pakshi50.setText(mContext.getResources().getStringArray(R.array.pakshi)[jupiter_pakshi]);
        pakshi50.setBackgroundColor(getBackgroundColor(jupiter_pakshi));
        pakshi50.setTextColor(getTextColor(jupiter_pakshi));
        act50.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[jupiter_pakshi]]);
        subpakshi50.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[jupiter_pakshi]]);
        subpakshi50.setBackgroundColor(getBackgroundColor(statics.natalSubBird[jupiter_pakshi]));
        subpakshi50.setTextColor(getTextColor(statics.natalSubBird[jupiter_pakshi]));
        subact50.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[jupiter_pakshi]]);
        deg50.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_JUPITER]));
        int jupiter_star = (int) (statics.longitude[statics.INDEX_JUPITER]*60/800);
        star50.setText(mContext.getResources().getStringArray(R.array.star)[jupiter_star]);

        int venus_pakshi = getPakshi(statics.longitude[statics.INDEX_VENUS]);
        pakshi60.setText(mContext.getResources().getStringArray(R.array.pakshi)[venus_pakshi]);
        pakshi60.setBackgroundColor(getBackgroundColor(venus_pakshi));
        pakshi60.setTextColor(getTextColor(venus_pakshi));
        act60.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[venus_pakshi]]);
        subpakshi60.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[venus_pakshi]]);
        subpakshi60.setBackgroundColor(getBackgroundColor(statics.natalSubBird[venus_pakshi]));
        subpakshi60.setTextColor(getTextColor(statics.natalSubBird[venus_pakshi]));
        subact60.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[venus_pakshi]]);
        deg60.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_VENUS]));
        int venus_star = (int) (statics.longitude[statics.INDEX_VENUS]*60/800);
        star60.setText(mContext.getResources().getStringArray(R.array.star)[venus_star]);

        int saturn_pakshi = getPakshi(statics.longitude[statics.INDEX_SATURN]);
        pakshi70.setText(mContext.getResources().getStringArray(R.array.pakshi)[saturn_pakshi]);
        pakshi70.setBackgroundColor(getBackgroundColor(saturn_pakshi));
        pakshi70.setTextColor(getTextColor(saturn_pakshi));
        act70.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[saturn_pakshi]]);
        subpakshi70.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[saturn_pakshi]]);
        subpakshi70.setBackgroundColor(getBackgroundColor(statics.natalSubBird[saturn_pakshi]));
        subpakshi70.setTextColor(getTextColor(statics.natalSubBird[saturn_pakshi]));
        subact70.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[saturn_pakshi]]);
        deg70.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_SATURN]));
        int saturn_star = (int) (statics.longitude[statics.INDEX_SATURN]*60/800);
        star70.setText(mContext.getResources().getStringArray(R.array.star)[saturn_star]);
        int rahu_pakshi = getPakshi(statics.longitude[statics.INDEX_RAHU]);
        pakshi80.setText(mContext.getResources().getStringArray(R.array.pakshi)[rahu_pakshi]);
        pakshi80.setBackgroundColor(getBackgroundColor(rahu_pakshi));
        pakshi80.setTextColor(getTextColor(rahu_pakshi));
        act80.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[rahu_pakshi]]);
        subpakshi80.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[rahu_pakshi]]);
        subpakshi80.setBackgroundColor(getBackgroundColor(statics.natalSubBird[rahu_pakshi]));
        subpakshi80.setTextColor(getTextColor(statics.natalSubBird[rahu_pakshi]));
        subact80.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[rahu_pakshi]]);
        deg80.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_RAHU]));
        int rahu_star = (int) (statics.longitude[statics.INDEX_RAHU]*60/800);
        star80.setText(mContext.getResources().getStringArray(R.array.star)[rahu_star]);
        int ketu_pakshi = getPakshi(statics.longitude[statics.INDEX_KETU]);
        pakshi90.setText(mContext.getResources().getStringArray(R.array.pakshi)[ketu_pakshi]);
        pakshi90.setBackgroundColor(getBackgroundColor(ketu_pakshi));
        pakshi90.setTextColor(getTextColor(ketu_pakshi));
        act90.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[ketu_pakshi]]);
        subpakshi90.setText(mContext.getResources().getStringArray(R.array.pakshi)[statics.natalSubBird[ketu_pakshi]]);
        subpakshi90.setBackgroundColor(getBackgroundColor(statics.natalSubBird[ketu_pakshi]));
        subpakshi90.setTextColor(getTextColor(statics.natalSubBird[ketu_pakshi]));
        subact90.setText(mContext.getResources().getStringArray(R.array.activity)[statics.natalSubAct[ketu_pakshi]]);
        deg90.setText(statics.getinSignDegMin(statics.longitude[statics.INDEX_KETU]));
        int ketu_star = (int) (statics.longitude[statics.INDEX_KETU]*60/800);
        star90.setText(mContext.getResources().getStringArray(R.array.star)[ketu_star]);

        // A 10 by 10 ARGB bitmap backs the canvas passed to createChartData; the size of the added
        // chart view comes from the addView arguments, not from this bitmap.
        Bitmap kundaliBitmap = Bitmap.createBitmap(10,10 , Bitmap.Config.ARGB_8888);
        Canvas kundaliCanvas = new Canvas(kundaliBitmap);
        // A one-element array acts as a mutable holder that the callee can change; its value is
        // set to true and is not read again in this method.
        boolean[] scaled = new boolean[1];
        scaled[0] = true;
        // Chart inputs must be gathered before createChartData is called, because the call below
        // reads dataNeed.chartData.
        DataProcessingNeed dataNeed = natChartDataClassInitialize();
        LinearLayout kundaliView = view.findViewById(R.id.kundali);
        // Removes any children that the layout declares inside R.id.kundali, so the chart added
        // next is the container's only child.
        kundaliView.removeAllViews();
        // Only element 0 of the returned array is added. Width and height are both
        // statics.screenWidth, so the chart is square, for example 1080 by 1080 pixels when
        // screenWidth is 1080.
        kundaliView.addView(dataNeed.createChartData(kundaliCanvas, scaled, dataNeed.chartData)[0], statics.screenWidth, statics.screenWidth);
        return view;
    }
    /**
     * Returns a DataProcessingNeed whose chartData is filled from statics and resources. The
     * longitude, name, combust and retro values are copied into newly allocated arrays, so later
     * writes to the statics arrays do not reach this chartData. getResources() throws an
     * IllegalStateException if the fragment is not attached.
     */
    public DataProcessingNeed natChartDataClassInitialize() {
        DataProcessingNeed dataNeed = new DataProcessingNeed();
        dataNeed.chartData.chartStyle = statics.chartStyle;
        dataNeed.chartData.screenWidth = statics.screenWidth;
        // DP1Size is half of the dp2 dimension, for example 3 pixels when dp2 resolves to 6
        // pixels.
        dataNeed.chartData.DP1Size = getResources().getDimension(R.dimen.dp2)/2;
        dataNeed.chartData.specialType1 = true;
        dataNeed.chartData.specialType2 = false;
        dataNeed.chartData.printTable = false;
        dataNeed.chartData.isBhavaChart = false;
        dataNeed.chartData.strokeWidth = getResources().getDimension(R.dimen.dp2);
        dataNeed.chartData.tableHeight = getResources().getDimension(R.dimen.dp30);
        dataNeed.chartData.margin = getResources().getDimension(R.dimen.dp5);
        // Chart width is the screen width minus a dp5 margin on each side, for example 1080 - 2 *
        // 15 = 1050 when dp5 resolves to 15 pixels.
        dataNeed.chartData.width = statics.screenWidth - 2*getResources().getDimension(R.dimen.dp5);
        dataNeed.chartData.titleSize = getResources().getDimension(R.dimen.dp15);
        dataNeed.chartData.context = getContext();
        // Only natal longitudes are supplied; no transit longitudes are passed to the chart.
        dataNeed.chartData.transitLongitudes = null;
        dataNeed.chartData.indicateLagna = true;
        dataNeed.chartData.isBhavaDivisionalChart = false;
        // Eleven slots hold the entries of statics.longitude from index 0, with mandi always in
        // slot 10 so that it lines up with planetNames[10].
        dataNeed.chartData.longitudes = new double[11];
        double[] temp = new double[11];
        // statics.longitude must have at most 11 entries or arraycopy throws. Any value it holds
        // at index 10 is overwritten by mandi on the next line, and if it has fewer than 10
        // entries, the uncovered slots stay 0.0.
        System.arraycopy(statics.longitude, 0,temp, 0, statics.longitude.length);
        temp[10] = statics.mandi;
        System.arraycopy(temp, 0,dataNeed.chartData.longitudes, 0, 11);
        String[] plaNames = new String[11];
        // A chartStyle of 0 uses full planet names and any other value uses short forms. Both
        // resource arrays need at least 10 entries, and the mandi name fills index 10 in either
        // case.
        if(statics.chartStyle == 0){
            System.arraycopy(getResources().getStringArray(R.array.planets_with_lagna), 0,plaNames, 0, 10);
            plaNames[10] = getResources().getString(R.string.mandi);
        }else{
            System.arraycopy(getResources().getStringArray(R.array.planets_shortform), 0,plaNames, 0, 10);
            plaNames[10] = getResources().getString(R.string.mandiShort);
        }
        dataNeed.chartData.planetNames = new String[11];
        System.arraycopy(plaNames,0, dataNeed.chartData.planetNames, 0, 11);
        // Seven combust flags and nine retro flags are copied, so statics.combust and
        // statics.retro must have at least those lengths.
        dataNeed.chartData.combust = new boolean[7];
        System.arraycopy(statics.combust,0, dataNeed.chartData.combust, 0, 7);
        dataNeed.chartData.retro = new boolean[9];
        System.arraycopy(statics.retro,0, dataNeed.chartData.retro, 0, 9);
        // Division titles and star names are copied at whatever length the resource arrays have.
        String[] str = getResources().getStringArray(R.array.divisions);
        dataNeed.chartData.titleNames = new String[str.length];
        System.arraycopy(str,0, dataNeed.chartData.titleNames, 0, str.length);
        str = getResources().getStringArray(R.array.star);
        dataNeed.chartData.starNames = new String[str.length];
        System.arraycopy(str,0, dataNeed.chartData.starNames, 0, str.length);
        // Builds three filled, antialiased, fake-bold paints: dark blue at dp10 as textPaint1,
        // blood red at dp10 as textPaint2, and a smaller blood red at dp8 stored as redPan.
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(getResources().getColor(R.color.DARKBLUE));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.dp10));
        dataNeed.chartData.textPaint1 = textPaint;
        TextPaint textPaint2 = new TextPaint();
        textPaint2.setColor(getResources().getColor(R.color.BloodRed));
        textPaint2.setStyle(Paint.Style.FILL);
        textPaint2.setAntiAlias(true);
        textPaint2.setFakeBoldText(true);
        textPaint2.setTextSize(getResources().getDimension(R.dimen.dp10));
        dataNeed.chartData.textPaint2 = textPaint2;
        TextPaint bloodRedTextPaint = new TextPaint();
        bloodRedTextPaint.setColor(getResources().getColor(R.color.BloodRed));
        bloodRedTextPaint.setStyle(Paint.Style.FILL);
        bloodRedTextPaint.setAntiAlias(true);
        bloodRedTextPaint.setFakeBoldText(true);
        bloodRedTextPaint.setTextSize(getResources().getDimension(R.dimen.dp8));
        dataNeed.chartData.redPan = bloodRedTextPaint;
        return dataNeed;
    }
    /**
     * Maps a pakshi index to a background color, using one of two color sets chosen by the same
     * thithi test that getPakshi uses: thithi above 15 or equal to 0, versus thithi from 1 to 15.
     */
    private int getBackgroundColor(int i){
        int retVal;
        switch(i){
            // An index outside 0 to 4 gets -1, which as an ARGB int is opaque white (0xFFFFFFFF).
            default:
                retVal = -1;
                break;
            // Index 4 gets akasha in both branches, so only indexes 0 to 3 change with thithi.
            // When thithi is from 1 to 15, 0 is agni, 1 vayu, 2 pruthvi and 3 jala; otherwise 0 is
            // pruthvi, 1 jala, 2 agni and 3 vayu.
            case 4:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.akasha);
                }else{
                    retVal = getContext().getResources().getColor(R.color.akasha);
                }
                break;
            case 3:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.vayu);
                }else{
                    retVal = getContext().getResources().getColor(R.color.jala);
                }
                break;
            case 2:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.agni);
                }else{
                    retVal = getContext().getResources().getColor(R.color.pruthvi);
                }
                break;
            case 1:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.jala);
                }else{
                    retVal = getContext().getResources().getColor(R.color.vayu);
                }
                break;
            case 0:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.pruthvi);
                }else{
                    retVal = getContext().getResources().getColor(R.color.agni);
                }
                break;
        }
        return retVal;
    }
    /**
     * Picks the text color for a pakshi cell using the same thithi test as getBackgroundColor. In
     * both branches, YELLOW falls on the two indexes whose background is agni or vayu, and BLACK
     * falls on pruthvi, jala and akasha. For example, when thithi is 5, index 0 has an agni
     * background with yellow text, and when thithi is 20, index 0 has a pruthvi background with
     * black text.
     */
    private int getTextColor(int i){
        int retVal;
        switch(i){
            // Same -1 fallback as in getBackgroundColor for indexes outside 0 to 4.
            default:
                retVal = -1;
                break;
            case 4:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.BLACK);
                }else{
                    retVal = getContext().getResources().getColor(R.color.BLACK);
                }
                break;
            case 3:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.YELLOW);
                }else{
                    retVal = getContext().getResources().getColor(R.color.BLACK);
                }
                break;
            case 2:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.YELLOW);
                }else{
                    retVal = getContext().getResources().getColor(R.color.BLACK);
                }
                break;
            case 1:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.BLACK);
                }else{
                    retVal = getContext().getResources().getColor(R.color.YELLOW);
                }
                break;
            case 0:
                if(statics.thithi > 15 || statics.thithi == 0){
                    retVal =  getContext().getResources().getColor(R.color.BLACK);
                }else{
                    retVal = getContext().getResources().getColor(R.color.YELLOW);
                }
                break;
        }
        return retVal;
    }
    /**
     * Splits the star indexes into five bands, 0-4, 5-10, 11-15, 16-20 and 21 upward, giving
     * pakshi 0 to 4, and then reverses the result when thithi is above 15 or equal to 0. For
     * example, longitude 100 gives star 7 and pakshi 1, which becomes 3 when thithi is 20;
     * longitude 290 gives 21.75, then star 21 and pakshi 4, which becomes 0 when thithi is 0.
     */
    private int getPakshi(double longitude){
        // The int cast truncates toward zero, so any negative longitude gives a star index of 0 or
        // below and lands in the first band.
        int starIndex = (int) (longitude*60/800);//0-26
        int pakshi;
        if(starIndex < 5){
            pakshi = 0;
        }else if(starIndex < 11){
            pakshi = 1;
        }else if(starIndex < 16){
            pakshi = 2;
        }else if(starIndex < 21){
            pakshi = 3;
        }else{
            // Any star index from 21 upward falls here, including values above 26 when a longitude
            // reaches 360 or more.
            pakshi = 4;
        }
        if ((statics.thithi > 15 || statics.thithi == 0)){
            // mirror the bird order when thithi is above 15 or 0
            pakshi = 4-pakshi;
        }

        return pakshi;
    }
}
