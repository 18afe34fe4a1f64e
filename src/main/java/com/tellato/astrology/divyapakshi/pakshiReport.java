/*
 * Builds a one-day report from the place data kept in statics. It runs panchangaCalculation for
 * the chosen date to get sunrise, sunset, next sunrise, thithi, star and weekday, then shows the
 * day ruler, night ruler and dying pakshi. It also fills two 5-row by 49-column string tables,
 * which plotTables draws into the day and night layouts. The chosen date lives in day, month and
 * year, and the second time column is offset by timediff; the date buttons and a place returned
 * from searchPlace update these and rerun calculate. Most helpers read the thithi field, so
 * calculate sets thithi before it calls any of them.
 */
package com.tellato.astrology.divyapakshi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;

import swisseph.SweDate;

/**
 * Registers itself as the click listener of its four buttons, so onClick tells them apart by view
 * id.
 */
public class pakshiReport extends Fragment implements View.OnClickListener {

    Button pPickDate;
    /**
     * month is kept 1-based; week and thithi are copied from the transit results and select rows
     * and bright or dark tables below.
     */
    int day,month,year,week,thithi;
    /**
     * Times are hours as doubles; calculate adds 24 to next_sunrise, so it is treated as an hour
     * on the following day.
     */
    double timediff,sunrise,sunset,next_sunrise;
    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.pakshireport, null);
        // Runs before calculate, because the tables built there add timediff to every time in
        // their second column.
        setTimediff();

        pPickDate = rootView.findViewById(R.id.dateBtn);
        Button previousDay= rootView.findViewById(R.id.prev);
        Button nextDay = rootView.findViewById(R.id.nxt);
        Button buttonpclp = rootView.findViewById(R.id.getdetails_et_cp);

        // The place button shows the current place name from statics.Ucp, which onActivityResult
        // rewrites after a new place is picked.
        buttonpclp.setText(statics.Ucp.toUpperCase());

        buttonpclp.setOnClickListener(this);
        previousDay.setOnClickListener(this);
        nextDay.setOnClickListener(this);
        pPickDate.setOnClickListener(this);

        /**************************************************************
         * **************************** Current Date
         */
        Calendar mcurrentDate=Calendar.getInstance();
        year=mcurrentDate.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added; panchangaCalculation and SweDate receive
        // the 1-based value.
        month=mcurrentDate.get(Calendar.MONTH)+1;
        day=mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // The label holds the date as day-month-year joined by dashes, and onClick recovers the
        // date by splitting this text, so the format must stay three dash-separated integers.
        pPickDate.setText(String.valueOf(day)+"-"+String.valueOf(month)+"-"+String.valueOf(year));
        /**************************************************************/

        calculate();
        return rootView;
    }

    /**
     * Works in two passes: a noon calculation only to find sunrise, then a second calculation
     * three seconds after sunrise whose results give sunset, next sunrise, thithi, star and vaara.
     * It then fills the labels, picks bright or dark tables and builds the day and night tables.
     */
    private void calculate() {
        ContentValues results;

        // Uses the statics.place coordinates, or the statics.Cplace ones when
        // statics.Birth_Current is false; the same choice is repeated for every calculation below.
        panchangaCalculation calculation = new panchangaCalculation(day, month, year, 12, 00, 00,
                statics.placeLng, statics.placeLat, statics.placeGmt);
        if (!statics.Birth_Current) {
            calculation = new panchangaCalculation(day, month, year, 12, 00, 00,
                    statics.CplaceLng, statics.CplaceLat, statics.CplaceGmt);
        }
        results = calculation.transitCalculation();
        sunrise = results.getAsDouble("sunrise");
        // Splits fractional sunrise hours into minutes and seconds by truncation; for example 6.25
        // gives dec 15.0, min 15, sec 0, so 6:15:00.
        double dec = ((sunrise - (int) sunrise) * 60);
        int min = (int) dec;
        dec = ((dec - min) * 60);
        int sec = (int) dec;

        // The second calculation starts from the sunrise just found; sunrise itself keeps the
        // value from the first pass.
        calculation = new panchangaCalculation(day, month, year, (int) (sunrise),
                min, sec + 3, statics.placeLng, statics.placeLat, statics.placeGmt);
        if (!statics.Birth_Current) {
            calculation = new panchangaCalculation(day, month, year, (int) (sunrise),
                    min, sec + 3, statics.CplaceLng, statics.CplaceLat, statics.CplaceGmt);
        }
        // With swara or query set, longitudesCalculation.doExecute and natalCalculation also run
        // at the same sunrise moment with the birth-place coordinates, before calculation is
        // rebuilt as above.
        if(statics.swara || statics.query){
            longitudesCalculation holder = new longitudesCalculation();
            holder.doExecute(day,month,year,(int)(sunrise),min,sec + 3,statics.placeLng,statics.placeLat,statics.placeGmt);
            new panchangaCalculation(day, month, year, (int)(sunrise),
                    min, sec + 3, statics.placeLng, statics.placeLat, statics.placeGmt).natalCalculation();
            calculation = new panchangaCalculation(day, month, year, (int)(sunrise),
                    min, sec + 3, statics.placeLng, statics.placeLat, statics.placeGmt);
            if (!statics.Birth_Current) {
                calculation = new panchangaCalculation(day, month, year, (int) (sunrise),
                        min, sec + 3, statics.CplaceLng, statics.CplaceLat, statics.CplaceGmt);
            }
        }
        // Every value read below comes from this second result.
        results = calculation.transitCalculation();

        sunset = results.getAsDouble("sunset");
        next_sunrise = results.getAsDouble("next_sunrise");
        thithi = results.getAsInteger("thithi");
        week = results.getAsInteger("vaara");

        TextView starAtBirth = rootView.findViewById(R.id.star);
        TextView thidiAtBirth = rootView.findViewById(R.id.thithi);
        TextView vaaraAtBirth = rootView.findViewById(R.id.weekday);
        TextView dayRule = rootView.findViewById(R.id.dayrule);
        TextView dyeRule = rootView.findViewById(R.id.dye);
        TextView nightRule = rootView.findViewById(R.id.nightrule);
        TextView nightDye = rootView.findViewById(R.id.nightdye);

        // The star, thithi and vaara integers index the string arrays directly, so they must lie
        // within those array lengths.
        starAtBirth.setText(getResources().getStringArray(R.array.star)[results.getAsInteger("star")]);
        thidiAtBirth.setText(getResources().getStringArray(R.array.thithi)[results.getAsInteger("thithi")]);
        vaaraAtBirth.setText(getResources().getStringArray(R.array.day)[results.getAsInteger("vaara")]);

        /***********************************************************************
         *
         * Pakshi rules
         */

        //2)Bright lunar half(Shukla Paksha)
        int[] dyingPakshi = new int[]{1, 2, 3, 4, 0, 1, 0};
        // Each rule array is indexed by vaara (0 to 6) and holds a pakshi index (0 to 4).
        int[] dayRuler = new int[]{0, 1, 0, 1, 2, 3, 4};
        int[] nightRuler = new int[]{2, 3, 2, 3, 4, 0, 1};
        //1)Dark lunar half(Krishna Paksha)
        int[] dyingPakshiDark = new int[]{2, 1, 0, 4, 3, 4, 3};
        int[] dayRulerDark = new int[]{3, 4, 3, 2, 1, 0, 4};
        int[] nightRulerDark = new int[]{0, 3, 0, 1, 2, 4, 3};

        // The dark-half tables are used when thithi is above 15 or equals 0; the same test recurs
        // in every helper below.
        if(thithi>15 || thithi == 0){
            dayRuler = dayRulerDark;
            nightRuler = nightRulerDark;
            dyingPakshi = dyingPakshiDark;
        }
        // Example: bright half with week 2 gives dayRuler 0, nightRuler 2 and dyingPakshi 3, and
        // each label takes its colours from the same index.
        dayRule.setText(getResources().getStringArray(R.array.pakshi)[dayRuler[week]]);
        dayRule.setBackgroundColor(getBackgroundColor(dayRuler[week]));
        dayRule.setTextColor(getTextColor(dayRuler[week]));

        nightRule.setText(getResources().getStringArray(R.array.pakshi)[nightRuler[week]]);
        nightRule.setBackgroundColor(getBackgroundColor(nightRuler[week]));
        nightRule.setTextColor(getTextColor(nightRuler[week]));

        dyeRule.setText(getResources().getStringArray(R.array.pakshi)[dyingPakshi[week]]);
        dyeRule.setBackgroundColor(getBackgroundColor(dyingPakshi[week]));
        dyeRule.setTextColor(getTextColor(dyingPakshi[week]));

        // With sage set, the night dying label is left blank when it would name the night ruler;
        // in the dark half this happens for week 5 (both 4) and week 6 (both 3), while the bright
        // tables never match.
        if(statics.sage) {
            if (dyingPakshi[week] == nightRuler[week]) {
                nightDye.setText("");
                nightDye.setBackgroundColor(Color.TRANSPARENT);
                nightDye.setTextColor(Color.BLACK);
            } else {
                nightDye.setText(getResources().getStringArray(R.array.pakshi)[dyingPakshi[week]]);
                nightDye.setBackgroundColor(getBackgroundColor(dyingPakshi[week]));
                nightDye.setTextColor(getTextColor(dyingPakshi[week]));
            }
        }else{
            nightDye.setText(getResources().getStringArray(R.array.pakshi)[dyingPakshi[week]]);
            nightDye.setBackgroundColor(getBackgroundColor(dyingPakshi[week]));
            nightDye.setTextColor(getTextColor(dyingPakshi[week]));
        }


        LinearLayout tableDetailsDT = rootView.findViewById(R.id.day);
        LinearLayout tableDetailsNT = rootView.findViewById(R.id.night);

        // activity maps a cycle position to an activity index for the day, and naktaActivity does
        // the same for the night; the dark half overwrites both below.
        int[] activity = new int[]{0, 3, 4, 1, 2};
        int[] naktaActivity = new int[]{0, 4, 2, 3, 1};
        // Rows are indexed by week and columns by pakshi, each giving that pakshi's starting
        // position in the activity cycle.
        int[][] direction = new int[7][5];
        int[][] naktaDirection = new int[7][5];

        int[] directionYesBright = new int[]{0, 1, 2, 3, 4};
        int[] directionYesDark = new int[]{0, 3, 1, 4, 2};
        int[] starts = new int[]{0, 1, 2, 3, 4};
        int[] startsDark = new int[]{0, 2, 4, 1, 3};
        // night order of the pakshis and the offset it starts from
        int[] pakshiStarts = new int[]{0, 4, 3, 2, 1};
        int[] nightDyeThisWeek = new int[]{0, 4, 3, 2, 1};
        // These two hold the order in which the five pakshis appear in each day period, and where
        // that order starts for statics.pakshi.
        int[]  directionYesThisWeek = new int[5];
        int[]  startsThisWeek = new int[5];


        int[][] directionYesDT0 = new int[][]{
                new int[]{3 , 4 , 0 , 1 , 2} , new int[]{2 , 3 , 4 , 0 , 1} , new int[]{3 , 4 , 0 , 1 , 2} ,
                new int[]{2 , 3 , 4 , 0 , 1} , new int[]{1 , 2 , 3 , 4 , 0} , new int[]{0 , 1 , 2 , 3 , 4} ,
                new int[]{4 , 0 , 1 , 2 , 3}
        };

        int[][] directionNo0 = new int[][]{
                new int[]{1 , 0 , 4 , 3 , 2} , new int[]{2 , 1 , 0 , 4 , 3} , new int[]{1 , 0 , 4 , 3 , 2} ,
                new int[]{2 , 1 , 0 , 4 , 3} , new int[]{3 , 2 , 1 , 0 , 4} , new int[]{4 , 3 , 2 , 1 , 0} ,
                new int[]{0 , 4 , 3 , 2 , 1}
        };

        //Dark paksha

        int[][] directionYesDT1 = new int[][]{
                new int[]{1 , 3 , 0 , 2 , 4 } , new int[]{4 , 1 , 3 , 0 , 2} , new int[]{1 , 3 , 0 , 2 , 4} ,
                new int[]{3 , 0 , 2 , 4 , 1} , new int[]{0 , 2 , 4 , 1 , 3} , new int[]{2 , 4 , 1 , 3 , 0} ,
                new int[]{4 , 1 , 3 , 0 , 2}
        };

        int[][] naktaDirectionYesDT0 = new int[][]{
                new int[]{1 , 0 , 4 , 3 , 2} , new int[]{4 , 3 , 2 , 1 , 0} , new int[]{1 , 0 , 4 , 3 , 2} ,
                new int[]{2 , 1 , 0 , 4 , 3} , new int[]{3 , 2 , 1 , 0 , 4} , new int[]{0 , 4 , 3 , 2 , 1} ,
                new int[]{4 , 3 , 2 , 1 , 0}
        };

        // System.arraycopy on a 2-D array copies row references, so direction shares its rows with
        // directionYesDT0; the rows are only read afterwards.
        System.arraycopy(directionYesDT0, 0, direction, 0, 7);
        System.arraycopy(directionNo0, 0, naktaDirection, 0, 7);
        System.arraycopy(directionYesBright, 0, directionYesThisWeek, 0, 5);
        System.arraycopy(starts, 0, startsThisWeek, 0, 5);

        // Overwrites the bright defaults in place with the dark-half tables, keeping the same
        // array objects.
        if(thithi >15 || thithi == 0) {
            System.arraycopy(directionYesDT1, 0, direction, 0, 7);
            System.arraycopy(naktaDirectionYesDT0, 0, naktaDirection, 0, 7);

            int[] naktaActivity1 = new int[]{0,2,1,4,3,};
            int[] naktaActivityNak1 = new int[]{0,1,3,2,4,};
            System.arraycopy(naktaActivity1, 0, activity, 0, 5);
            System.arraycopy(naktaActivityNak1, 0, naktaActivity, 0, 5);

            System.arraycopy(directionYesDark, 0, directionYesThisWeek, 0, 5);
            System.arraycopy(startsDark, 0, startsThisWeek, 0, 5);
        }

        //day and night
        double increment = (next_sunrise + 24 - sunrise)/10;
        double nightIncrement = (next_sunrise + 24 - sunrise)/10;

        // With dinamana, day and night are each split into five; for example sunrise 6.0, sunset
        // 18.5 and next_sunrise 6.1 give 2.5 h day periods and 11.6 / 5 = 2.32 h night periods.
        if(statics.dinamana) {
            increment = (sunset - sunrise) / 5;
            nightIncrement = (next_sunrise + 24 - sunset) / 5;
        }

        //Day time

        int[][] dyeDirectionDT = new int[5][5];
        // Row p, column i is the activity of pakshi p in period i, read from activity at position
        // direction[week][p] + i passed through statics.modulus with 5; bright week 5, pakshi 2,
        // period 1 gives position 3 and activity[3] = 1.
        for(int i =0;i<5;i++){
            dyeDirectionDT[0][i] = activity[statics.modulus(direction[week][0]+i,5)];
            dyeDirectionDT[1][i] = activity[statics.modulus(direction[week][1]+i,5)];
            dyeDirectionDT[2][i] = activity[statics.modulus(direction[week][2]+i,5)];
            dyeDirectionDT[3][i] = activity[statics.modulus(direction[week][3]+i,5)];
            dyeDirectionDT[4][i] = activity[statics.modulus(direction[week][4]+i,5)];
        }

        // Column 0 holds the period number, 1 its start and end, 2 the same shifted by timediff, 3
        // statics.pakshi with its activity, then five blocks of nine sub-period cells from column
        // 4, so 4 + 5 * 9 = 49.
        String[][] formedTable = new String[5][49];
        double startTime = sunrise;

        // startTime moves on by increment each period, so after the loop it equals sunrise + 5 *
        // increment, which the night table starts from when dinamana is off.
        for(int i =0;i<5;i++){
            formedTable[i][0] = String.valueOf(i+1);
            double till = startTime + increment;
            formedTable[i][1] = getDateTime(startTime) + "\n\n" + getResources().getString(R.string.to) + "\n\n" + getDateTime(till);
            formedTable[i][2] = getDateTime(startTime+ timediff) + "\n\n" + getResources().getString(R.string.to) + "\n\n" + getDateTime(till+ timediff);


            formedTable[i][3] = getResources().getStringArray(R.array.pakshi)[statics.pakshi] + "\n\n" + getResources().getStringArray(R.array.activity)[dyeDirectionDT[statics.pakshi][i]];

            // The five sub-periods of a period follow directionYesThisWeek from position
            // startsThisWeek[statics.pakshi]; the loop repeats that lookup inline rather than
            // reusing pakshiThis in some places, but both give the same pakshi.
            int pakshiThis = startsThisWeek[statics.pakshi];
            // st is the clock hour of the current sub-period start, passed through statics.modulus
            // with 24 so the cells show a time of day.
            double st = statics.modulus(startTime,24);
            int pos = 4;

            for(int j =0;j<5;j++){
                // Each sub-period lasts getSubTime of that pakshi's activity, and the next one
                // starts at this end time.
                double lastTime = statics.modulus(st + getSubTime(dyeDirectionDT[directionYesThisWeek[statics.modulus(pakshiThis + j,5)]][i],true,increment),24);
                formedTable[i][pos] = statics.getinHourMin(st) + "-" + statics.getinHourMin(lastTime);
                formedTable[i][pos+1] = statics.getinHourMin(statics.modulus(st+timediff,24)) + "-" + statics.getinHourMin(statics.modulus(lastTime+timediff,24));

                // The effect cell compares the activity of statics.pakshi with that of the
                // sub-period's pakshi, together with their relation.
                formedTable[i][pos+2] = getEffect(dyeDirectionDT[statics.pakshi][i] , dyeDirectionDT[directionYesThisWeek[statics.modulus(startsThisWeek[statics.pakshi]+ j,5)]][i] , getRelation(statics.pakshi , directionYesThisWeek[statics.modulus(startsThisWeek[statics.pakshi]+ j,5)]));
                formedTable[i][pos+3] = getResources().getStringArray(R.array.pakshi)[directionYesThisWeek[statics.modulus(startsThisWeek[statics.pakshi]+ j,5)]];
                formedTable[i][pos+4] = getResources().getStringArray(R.array.activity)[dyeDirectionDT[directionYesThisWeek[statics.modulus(startsThisWeek[statics.pakshi] + j,5)]][i]];

                formedTable[i][pos+5] = getRelation(statics.pakshi , directionYesThisWeek[statics.modulus(startsThisWeek[statics.pakshi]+ j,5)]);
                formedTable[i][pos+6] = getStrength(statics.pakshi , dyeDirectionDT[statics.pakshi][i] , dyeDirectionDT[directionYesThisWeek[statics.modulus(pakshiThis + j,5)]][i]);
                formedTable[i][pos+7] = getDirection(directionYesThisWeek[statics.modulus(pakshiThis + j,5)]);
                formedTable[i][pos+8] = getColor(directionYesThisWeek[statics.modulus(pakshiThis + j,5)]);

                // Each sub-period fills nine cells, so pos runs 4, 13, 22, 31, 40.
                pos += 9;
                st = lastTime;
            }

            startTime = till;
        }
        // The table view is drawn once onto a 100 by 100 bitmap and then added to the layout with
        // an explicit size.
        plotTables plotLeftToRight = new plotTables(getContext(),thithi);
        int width =(int) getResources().getDimension(R.dimen.dp110);
        int height =(int) getResources().getDimension(R.dimen.dp5);

        plotLeftToRight.setData(height,height,width,formedTable);
        Bitmap planetBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(planetBitmap);
        plotLeftToRight.draw(canvas);
        tableDetailsDT.removeAllViews();

        // v is 13 when swara and query are both off and Birth_Current is on, otherwise 11; the
        // view width is width * (v - 0.5) + height, and the height is five rows of five lines of
        // dp30 + dp3 plus four dp10 gaps.
        float v = (!statics.swara && !statics.query && statics.Birth_Current) ? 13 : 11;
        tableDetailsDT.addView(plotLeftToRight,(int) (width * (v - 0.5)) + height,
                (int) ((getResources().getDimension(R.dimen.dp30) + getResources().getDimension(R.dimen.dp3)) * 5 * 5 + getResources().getDimension(R.dimen.dp10) * 4));

        //night time

        int[][] naktaDyeDirectionDT = new int[5][5];
        // The same construction as the day matrix, from naktaDirection and naktaActivity.
        for(int i =0;i<5;i++){
            naktaDyeDirectionDT[0][i] = naktaActivity[statics.modulus(naktaDirection[week][0]+i,5)];
            naktaDyeDirectionDT[1][i] = naktaActivity[statics.modulus(naktaDirection[week][1]+i,5)];
            naktaDyeDirectionDT[2][i] = naktaActivity[statics.modulus(naktaDirection[week][2]+i,5)];
            naktaDyeDirectionDT[3][i] = naktaActivity[statics.modulus(naktaDirection[week][3]+i,5)];
            naktaDyeDirectionDT[4][i] = naktaActivity[statics.modulus(naktaDirection[week][4]+i,5)];
        }

        String[][] formedTableNight = new String[5][49];
        // Without dinamana the night begins where the day loop ended; sunrise 6.0 with 2.4 h
        // periods starts it at 18.0.
        double startTimeNight = statics.dinamana? sunset:startTime;
        for(int i =0;i<5;i++){
            formedTableNight[i][0] = String.valueOf(i+1);
            double till = startTimeNight + nightIncrement;
            formedTableNight[i][1] = getDateTime(startTimeNight) + "\n\n" + getResources().getString(R.string.to) + "\n\n" + getDateTime(till);
            formedTableNight[i][2] = getDateTime(startTimeNight+ timediff) + "\n\n" + getResources().getString(R.string.to) + "\n\n" + getDateTime(till+ timediff);

            formedTableNight[i][3] = getResources().getStringArray(R.array.pakshi)[statics.pakshi] + "\n\n" + getResources().getStringArray(R.array.activity)[naktaDyeDirectionDT[statics.pakshi][i]];

            // The night order comes from pakshiStarts and nightDyeThisWeek, which are the same for
            // both halves of the month.
            int pakshiThis = pakshiStarts[statics.pakshi];
            double st = statics.modulus(startTimeNight ,24);
            int pos = 4;
            for(int j =0;j<5;j++){
                // Passing false makes getSubTime use its night weights, scaled by nightIncrement.
                double lastTime = statics.modulus(st + getSubTime(naktaDyeDirectionDT[nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]][i],false,nightIncrement),24);
                formedTableNight[i][pos] = statics.getinHourMin(st) + "-" + statics.getinHourMin(lastTime);
                formedTableNight[i][pos+1] = statics.getinHourMin(statics.modulus(st+timediff,24)) + "-" + statics.getinHourMin(statics.modulus(lastTime+timediff,24));

                formedTableNight[i][pos+2] = getEffect(naktaDyeDirectionDT[statics.pakshi][i] , naktaDyeDirectionDT[nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]][i] , getRelation(statics.pakshi , nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]));
                formedTableNight[i][pos+3] = getResources().getStringArray(R.array.pakshi)[nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]];
                formedTableNight[i][pos+4] = getResources().getStringArray(R.array.activity)[naktaDyeDirectionDT[nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]][i]];

                formedTableNight[i][pos+5] = getRelation(statics.pakshi , nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]);
                formedTableNight[i][pos+6] = getStrength(statics.pakshi , naktaDyeDirectionDT[statics.pakshi][i] , naktaDyeDirectionDT[nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]][i]);
                formedTableNight[i][pos+7] = getDirection(nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]);
                formedTableNight[i][pos+8] = getColor(nightDyeThisWeek[statics.modulus(pakshiThis + j , 5)]);


                pos+=9;
                st = lastTime;
            }
            startTimeNight = till;
        }
        plotTables plotLeftToRightNight = new plotTables(getContext(),thithi);
        plotLeftToRightNight.setData(height,height,width,formedTableNight);
        Bitmap planetBitmapNight = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvasNight = new Canvas(planetBitmapNight);
        plotLeftToRightNight.draw(canvasNight);
        tableDetailsNT.removeAllViews();
        tableDetailsNT.addView(plotLeftToRightNight,(int) (width * (v - 0.5)) +(int) getResources().getDimension(R.dimen.dp5),
                (int) ((getResources().getDimension(R.dimen.dp30) + getResources().getDimension(R.dimen.dp3)) * 5 * 5 + getResources().getDimension(R.dimen.dp10) * 4));
    }

    /**
     * Multiplies the factor for the activity at, scaled by the weight of pakshi iAm, by the factor
     * for the other activity him. Bright, iAm 0, at 1, him 0 gives 0.8 * 0.75 * 1.0 = 0.600.
     * Locale.US keeps a dot as the decimal mark.
     */
    private String getStrength(int iAm, int at, int him) {
        float x;
        float y;
        float[] dashChart = {1.0f,0.8f,0.6f,0.4f,0.2f};
        float[] randakaChart = {0.75f,0.50f,1.00f,0.25f,0.125f};
        if(thithi > 15 || thithi == 0) {
            randakaChart = new float[]{0.75f,0.25f,1.00f,0.5f,0.125f};
        }
        x = dashChart[at] * randakaChart[iAm];
        y = dashChart[him];
        return String.format(Locale.US,"%.3f",(x * y));
    }

    /**
     * Maps a pakshi index to an entry of the color array; in the dark half the order is permuted,
     * so index 0 picks entry 4.
     */
    private String getColor(int i) {
        int[] colorThis = new int[]{0,1,2,3,4};

        if(thithi >15 || thithi == 0) {
            colorThis = new int[]{4,2,0,1,3};
        }
        return getResources().getStringArray(R.array.color)[colorThis[i]];
    }

    /**
     * Maps a pakshi index to an entry of the direction array; in the dark half index 1 picks entry
     * 3.
     */
    private String getDirection(int i) {
        int[] directionThis = new int[]{0,1,2,3,4};
        if(thithi >15 || thithi == 0) {
            directionThis = new int[]{0,3,1,4,2};
        }
        return getResources().getStringArray(R.array.direction)[directionThis[i]];
    }

    /**
     * Returns a relation label: Self for the same pakshi. Friend when the two
     * positions differ by 1 or 4 modulo 5, which means neighbours in the cycle. Otherwise it
     * returns the third label. The dark half swaps positions 1 and 2. Example: bright, 0 and 4
     * give a difference of 4, so Friend.
     */
    private String getRelation(int iAm, int anotherPakshi) {
        int[] relationIndividual = new int[5];
        String relation="";
        // Self is decided before either table is chosen, so it does not depend on the half of the
        // month.
        if(iAm == anotherPakshi) {
            relation = getResources().getStringArray(R.array.relation)[0]; // Self
            return relation;
        }else{
            if(thithi >15 || thithi == 0){
                System.arraycopy(new int[]{0,2,1,3,4},0,relationIndividual,0,5);
            }else{
                System.arraycopy(new int[]{0,1,2,3,4},0,relationIndividual,0,5);
            }
            int diference = statics.modulus(relationIndividual[anotherPakshi] - relationIndividual[iAm],5);
            if(diference == 1 || diference == 4){
                relation = getResources().getStringArray(R.array.relation)[1]; // Friend
                return relation;
            }else{
                relation = getResources().getStringArray(R.array.relation)[2];
                return relation;
            }
        }
    }

    /**
     * Gives a sub-period length as weight / 144 of the period length inc. Every weight array sums
     * to 144, and each activity index appears once per period, so the five sub-periods fill the
     * period exactly. Example: bright day, activity 0, inc 2.4 gives 48 * 2.4 / 144 = 0.8 h.
     */
    private double getSubTime(int i, boolean daytime, double inc){
        int[] subIndex;
        int[] subIndexDT =  new int[]{48,30,36,18,12};
        int[] subIndexNT =  new int[]{24,30,30,24,36};

        // The day weights are copied into the night array before the dark check, so sage changes
        // only the bright-half night lengths; the dark half replaces both arrays.
        if(statics.sage){
            System.arraycopy(subIndexDT,0,subIndexNT,0,5);
        }
        if(thithi > 15 || thithi == 0){
            subIndexDT =  new int[]{18,48,36,12,30};
            subIndexNT =  new int[]{18,42,42,18,24};
        }

        if(daytime){
            subIndex = subIndexDT;
        }else{
            subIndex = subIndexNT;
        }
        return ((subIndex[i] * inc)/144);
    }

    /**
     * timediff is the offset in hours added to the second time column. It is zero when the tables
     * are already computed for the current place. Otherwise it is the zone difference plus the
     * local mean time corrections. Example: longitude 80, gmt -5.5 (India, negated) gives
     * (80 - 82.5) * 4 / 60 = -0.167 h.
     */
    private void setTimediff() {
        if (!statics.Birth_Current) {
            timediff = 0.0;
        } else {
            double localMeantime = ((statics.placeLng + (15 * statics.placeGmt)) * 4) / 60.0;
            double currentLocalMT = ((statics.CplaceLng + (15 * statics.CplaceGmt)) * 4) / 60.0;
            double currentStdMT = statics.placeGmt - statics.CplaceGmt;

            // Example: birth longitude 80 with gmt -5.5 and current longitude 75 with gmt -5.0
            // give -0.1667, 0 and -0.5, so timediff = -0.5 + 0 + 0.1667 = -0.333 h.
            timediff = currentStdMT + currentLocalMT - localMeantime;
        }
    }

    /**
     * Equal activities give the effect entry for that activity. Otherwise the larger of the two
     * indices is used, and it is lowered by one when the relation text is Friend. Example: i 1 and
     * weekAt 3 give entry 2 for a friend and entry 3 otherwise.
     */
    private String getEffect(int i, int weekAt, String relation) {
        int[] effectIndvidual = new int[]{0,1,2,3,4};
        String effectIs="";

        if(weekAt == i) // Like a mayuri and mayuri
        {
            effectIs = getResources().getStringArray(R.array.effect)[weekAt];
        }else{

            // The two indices differ here, so the larger one is at least 1 and weekAt - 1 never
            // goes below 0.
            if(i>weekAt){
                weekAt = i;
            }

            // Friendship is found by comparing the text that getRelation returns, so both methods
            // must read the same relation array entry.
            if(relation.equals(getResources().getStringArray(R.array.relation)[1])){ //friend
                effectIs = getResources().getStringArray(R.array.effect)[effectIndvidual[weekAt - 1]];
            }else{
                effectIs = getResources().getStringArray(R.array.effect)[effectIndvidual[weekAt]];

            }
        }
        return effectIs;
    }

    /**
     * prev and nxt read the date back from the button text and move it one day with Calendar.add,
     * which carries into the month and year, so day 1 of a month steps back to the last day of the
     * previous month.
     */
    public void onClick(View view) {
        Calendar mcurrentDate=Calendar.getInstance();
        switch (view.getId()) {
            case R.id.prev:
                // Needs the label to hold three dash-separated integers, as written in
                // onCreateView and onDateSet; other text would make Integer.valueOf throw.
                int Cday=Integer.valueOf(pPickDate.getText().toString().split("-")[0]);
                int Cmonth=Integer.valueOf(pPickDate.getText().toString().split("-")[1]);
                int Cyear=Integer.valueOf(pPickDate.getText().toString().split("-")[2]);

                mcurrentDate.set(Cyear, Cmonth-1, Cday);
                mcurrentDate.add(Calendar.DATE,-1);
                pPickDate.setText(String.valueOf(mcurrentDate.get(Calendar.DAY_OF_MONTH))+"-"+String.valueOf(mcurrentDate.get(Calendar.MONTH)+1)+"-"+String.valueOf(mcurrentDate.get(Calendar.YEAR)));

                day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                month=mcurrentDate.get(Calendar.MONTH)+1;
                year=mcurrentDate.get(Calendar.YEAR);
                break;
            case R.id.nxt:
                int Day=Integer.valueOf(pPickDate.getText().toString().split("-")[0]);
                int Month=Integer.valueOf(pPickDate.getText().toString().split("-")[1]);
                int Year=Integer.valueOf(pPickDate.getText().toString().split("-")[2]);

                mcurrentDate.set(Year, Month-1, Day);
                mcurrentDate.add(Calendar.DATE,1);
                pPickDate.setText(String.valueOf(mcurrentDate.get(Calendar.DAY_OF_MONTH))+"-"+String.valueOf(mcurrentDate.get(Calendar.MONTH)+1)+"-"+String.valueOf(mcurrentDate.get(Calendar.YEAR)));

                day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                month=mcurrentDate.get(Calendar.MONTH)+1;
                year=mcurrentDate.get(Calendar.YEAR);
                calculate();
                break;
            case R.id.dateBtn:
                int pickDay=Integer.valueOf(pPickDate.getText().toString().split("-")[0]);
                int pickMonth=Integer.valueOf(pPickDate.getText().toString().split("-")[1]);
                int pickYear=Integer.valueOf(pPickDate.getText().toString().split("-")[2]);

                mcurrentDate.set(pickYear, pickMonth-1, pickDay);

                // The listener writes the picked date with zero-padded day and month, which the
                // split parsing still reads, then stores it and recalculates.
                DatePickerDialog datePickDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int _year, int _month, int _day) {
                        pPickDate.setText(String.format(Locale.US,"%02d",_day)+"-"+String.format(Locale.US,"%02d",_month+1)+"-"+String.valueOf(_year));
                        day=_day;
                        month=_month+1;
                        year=_year;
                        calculate();
                    }
                },pickYear,pickMonth-1,pickDay);

                datePickDialog.show();
                break;
            case R.id.getdetails_et_cp:
                // The chosen place comes back in onActivityResult under request code 0.
                startActivityForResult(new Intent(getContext(), searchPlace.class),0);
                break;
        }
        // Every button except the place button recalculates here; the place button recalculates
        // after its result arrives.
        if(view.getId() != R.id.getdetails_et_cp){
            calculate();
        }
    }

    /**
     * Maps a pakshi index to an element colour, with the assignment permuted in the dark half;
     * indices outside 0 to 4 fall through to the fixed value at the end.
     */
    private int getBackgroundColor(int i) {
        switch (i)
        {
            case 0:
                 return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.pruthvi):getResources().getColor(R.color.agni);
            case 1:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.jala):getResources().getColor(R.color.vayu);
            case 2:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.agni):getResources().getColor(R.color.pruthvi);
            case 3:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.vayu):getResources().getColor(R.color.jala);
            case 4:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.akasha):getResources().getColor(R.color.akasha);


        }
        return 0xFFFFFFFF;
    }

    /**
     * Text colour paired with getBackgroundColor for the same index and half.
     */
    private int getTextColor(int i) {
        switch (i)
        {
            case 0:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.BLACK):getResources().getColor(R.color.YELLOW);
            case 1:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.BLACK):getResources().getColor(R.color.YELLOW);
            case 2:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.YELLOW):getResources().getColor(R.color.BLACK);
            case 3:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.YELLOW):getResources().getColor(R.color.BLACK);
            case 4:
                return  (thithi >15 || thithi == 0) ? getResources().getColor(R.color.BLACK):getResources().getColor(R.color.BLACK);
        }
        return 0xFFFFFFFF;
    }

    @Override
    public void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);
        // Only a successful result for request code 0 is handled; the extras are read as strings
        // and parsed with Float.valueOf.
        if (_resultCode == Activity.RESULT_OK) {
            switch (_requestCode) {

                case 0:
                    TextView textView = rootView.findViewById(R.id.getdetails_et_cp);
                    textView.setText(_data.getStringExtra("place").toUpperCase());
                    statics.Ucp = textView.getText().toString();

                    statics.CplaceLng = Float.valueOf(_data.getStringExtra("longitude"));
                    statics.CplaceLat = Float.valueOf(_data.getStringExtra("latitude"));
                    // The gmt extra is negated before storing, matching the sign used for
                    // statics.placeGmt in setTimediff.
                    statics.CplaceGmt = -1 * Float.valueOf(_data.getStringExtra("gmt"));
                    statics.CplaceDst = Float.valueOf(_data.getStringExtra("dst"));

                    double dec=Math.abs(statics.CplaceLng);
                    double Udec = Math.abs(statics.CplaceLat);

                    String dir = Float.valueOf(_data.getStringExtra("longitude")) < 0 ? " W " : " E ";
                    // Writes degrees, hemisphere letter and truncated minutes; longitude -73.5
                    // gives "73 W 30".
                    statics.Uclng = String.valueOf((int) dec) + dir + String.valueOf((int) ((dec - (int) dec) * 60));
                    dir = Float.valueOf(_data.getStringExtra("latitude")) < 0 ? " S " : " N ";
                    statics.Uclat = String.valueOf((int) Udec) + dir + String.valueOf((int) ((Udec - (int) Udec) * 60));

                    statics.Uctz = (statics.CplaceGmt > 0 ? (statics.getinHourMinSec(Math.abs(statics.CplaceGmt))) : ("-"+statics.getinHourMinSec(Math.abs(statics.CplaceGmt))));
                    statics.Ucdst = statics.getinHourMinSec(statics.CplaceDst);

                    // timediff must be recomputed for the new place before calculate builds the
                    // tables.
                    setTimediff();
                    calculate();
                    break;
            }
        }
    }

    /**
     * Turns an hour count that may leave 0 to 24, such as a period end after midnight or a time
     * shifted by timediff, into a date and time on the report's date. The hour is reduced with
     * statics.modulus and the Julian day moved one day forward or back; 25.5 becomes 01:30:00 on
     * the next day.
     */
    private String getDateTime(double hours) {


        double hourOfDay = statics.modulus(hours, 24);

        String[] monthString = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        SweDate date = new SweDate(year, month, day, hourOfDay);

        if (hours >= 24) {
            date.setJulDay(date.getJulDay() + 1);
        } else if (hours < 0) {
            date.setJulDay(date.getJulDay() - 1);
        }

        // Minutes and seconds are truncated, and the month comes from the 1-based SweDate month
        // minus one into the month-name array.
        double minutes = ((date.getHour() - (int) date.getHour()) * 60);
        return String.format(Locale.US,"%02d", date.getDay()) + "-" + monthString[date.getMonth() - 1] + "-" + String.valueOf(date.getYear()) + "\n" + String.format(Locale.US,"%02d", (int) date.getHour()) + ":" + String.format(Locale.US,"%02d", (int) (minutes)) + ":" + String.format(Locale.US,"%02d", (int) ((minutes - (int) minutes) * 60));
    }
}
