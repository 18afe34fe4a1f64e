/*
 * Turns one ChartData description into drawn chart views. createChartData walks the selected chart
 * indexes. For each one it fills a PrintData with a planet table from createPlanetTable, twelve
 * house labels from getPlanetsNameInHouse and highlighted sign indexes, then plotChart draws it
 * with chartPlot_V2. Longitudes are degrees with 30 per sign, and arrays are indexed by the planet
 * constants, with lagna at 9 and mandi at 10. A non-null transit longitude array adds a second
 * house set and a third table column.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Array;
import java.util.Locale;

class DataProcessingNeed {
    final int SOUTH=0, NORTH=1, NORTH_EAST=2;
    final boolean CHART_ASC=true, CHART_BOX=false;
    /**
     * Indexes into the longitude, name, combust and retro arrays; the nine grahas take 0 to 8,
     * lagna 9 and mandi 10.
     */
    final int LAGNA=9,SUN=0, MOON=1, MARS=2, MERCURY=3, JUPITER=4, VENUS=5, SATURN=6, RAHU=7, KETU=8, MANDI=10;
    ChartData chartData;

    /**
     * ChartData is a non-static inner class, so it can only be created through an instance of this
     * class, as done here.
     */
    DataProcessingNeed() {
        this.chartData=new ChartData();
    }

    /**
     * Configures the chart with geometry, then data, and only then draws it, so draw sees the
     * settings; the returned view is the same object drawn on pdc.
     */
    private View plotChart(Canvas pdc, PrintData pData){
        chartPlot_V2 chart=new chartPlot_V2(pData.context,
                pData.strokeWidth,
                pData.tableHeight,
                pData.titleSize,
                pData.chartStyle,
                pData.DP1Size,
                pData.printTable,
                pData.screenWidth);
        chart.setStatistics(pData.left,
                pData.top,
                pData.width,
                pData.special1,
                pData.specialType1,
                pData.special2,
                pData.specialType2,
                pData.title);
        chart.setData(pData.textPaint1,
                pData.textPaint2,
                pData.redPen,
                pData.dataSet1,
                pData.dataSet2,
                pData.tabletSet);
        chart.draw(pdc);
        return chart;
    }

    /**
     * Example: 75.5125 gives "02s  15°  30'  45\"": sign 75/30=2, remaining 15.5125 gives 15°,
     * 0.5125*60=30.75 gives 30', 0.75*60=45 gives 45".
     */
    private String convert2sDMS(double degree){
        //ToDo: this method might be replaced with call to getDMS(angle, false) of astronomical
        //      but for now let it be
        String signDMS="";

        // The cast binds before the division, so this is integer division of the truncated
        // degrees; Locale.US keeps the digits ASCII.
        signDMS=TextUtils.concat(String.format(Locale.US,"%02d",(int) degree/30),"s")+"";
        degree=modulus(degree,30);
        //there should be at lest two spaces between 2s and 22deg
        signDMS=TextUtils.concat(signDMS,"  ",String.format(Locale.US,"%02d",(int)degree),"\u00B0")+"";
        // Each unit is truncated, not rounded, so a fraction just under a whole minute still
        // prints as the lower minute.
        degree=(degree % 1)*60.0;
        signDMS=TextUtils.concat(signDMS,"  ",String.format(Locale.US,"%02d",(int)degree),"'")+"";
        degree=(degree % 1)*60.0;

        signDMS=TextUtils.concat(signDMS,"  ",String.format(Locale.US,"%02d",(int)degree),"\"")+"";

        return signDMS;
    }

    /**
     * Builds ten rows of name, sign-DMS and karaka label. Row 0 is lagna, rows 1 to 7 hold Sun to
     * Saturn in planet order, and rows 8 and 9 hold Rahu and Ketu. JaiminiKaraka needs at least
     * seven labels in rank order.
     */
    private String[][] createJaiminiPlanetTable(String [] JaiminiKaraka, String [] planetNames, double[] longitudes) {
        String tablesDataPL[][]=new String[10][3];

        tablesDataPL[0][0]=planetNames[LAGNA];
        tablesDataPL[0][1]=convert2sDMS(longitudes[LAGNA]);
        tablesDataPL[0][2]="";
        String tablesDaraKa[][]=getCharaKaraka(longitudes);
        for(int i=0;i<7;i++){
            // tablesDaraKa[0][i] is the planet index ranked i-th, so planet p lands in row p+1
            // while receiving the label for its rank.
            tablesDataPL[Integer.valueOf(tablesDaraKa[0][i])+1][0]=planetNames[Integer.valueOf(tablesDaraKa[0][i])];
            tablesDataPL[Integer.valueOf(tablesDaraKa[0][i])+1][1]=convert2sDMS(longitudes[Integer.valueOf(tablesDaraKa[0][i])]);
            tablesDataPL[Integer.valueOf(tablesDaraKa[0][i])+1][2]=JaiminiKaraka[i];
        }
        tablesDataPL[8][0]=planetNames[RAHU];
        tablesDataPL[8][1]=convert2sDMS(longitudes[RAHU]);
        tablesDataPL[8][2]="";
        tablesDataPL[9][0]=planetNames[KETU];
        tablesDataPL[9][1]=convert2sDMS(longitudes[KETU]);
        tablesDataPL[9][2]="";

        return tablesDataPL;
    }

    /**
     * Ranks Sun to Saturn by degree within their sign, highest first. Row 0 holds planet indexes
     * and row 1 degrees, both as strings. Example: Sun 12, Moon 25, Mars 3 sort to Moon, Sun,
     * Mars, since Moon swaps into slot 0 and nothing later beats Sun.
     */
    private String[][] getCharaKaraka(double[] longitudes) {
        String[][] karaka=new String[2][7];
        double base;
        int switchStr;
        String longstr;
        for(int i=0;i<7;i++) {
            karaka[0][i]=String.valueOf(i);
            karaka[1][i]=String.valueOf(statics.modulus(longitudes[i],30));
        }

        for(int i=0;i<7;i++){
            base= Double.valueOf(karaka[1][i]);
            for(int j=i+1;j<7;j++){
                // The strict comparison leaves equal degrees in their earlier order, and updating
                // base after each swap leaves the largest remaining value in slot i.
                if(base< Double.valueOf(karaka[1][j])) {
                    base = Double.valueOf(karaka[1][j]);
                    switchStr = Integer.valueOf(karaka[0][i]);
                    longstr = karaka[1][i];
                    karaka[0][i] = karaka[0][j];
                    karaka[1][i] = karaka[1][j];
                    karaka[0][j] = String.valueOf(switchStr);
                    karaka[1][j] = longstr;
                }
            }
        }
        // Converts only after sorting, because the sort parses row 1 back as numbers; the sign
        // field reads "00s" since every value is under 30.
        for(int i=0;i<7;i++)
            karaka[1][i]=convert2sDMS(Double.valueOf(karaka[1][i]));

        return karaka;
    }

    /**
     * Builds one of three layouts. With stars and no transit, four columns give name, DMS, star
     * and pada, with lagna in row 0. Otherwise there are two columns, or three with transit DMS
     * when tlon is given, with lagna first only if isLagna is set.
     */
    private String[][] createPlanetTable(boolean addNaksatra, //do we wan to add star and pada column?
                                         boolean isLagna, //do we want to add lagna to the table?
                                         String[] planetNames,  //array of planet names including lagna
                                         String[] starNames,    //array of stars
                                         double[] longitudes,
                                         double[] tlon //longitudes of transit planets
    ){
        // Two columns by default; the branches below replace the array when they need three or
        // four.
        String tabletSet[][]=new String[planetNames.length][2];
        ////planet name and longitude 2D array

        if (addNaksatra && tlon==null) {
            tabletSet = new String[planetNames.length][4];

            tabletSet[0][0] = planetNames[LAGNA];
            tabletSet[0][1] = convert2sDMS(longitudes[LAGNA]);
            String naks[] = getStarAndPada(longitudes[LAGNA], starNames);
            tabletSet[0][2] = naks[0];
            tabletSet[0][3] = naks[1];

            int v = 0;
            for (int i = 1; i < planetNames.length; i++) {
                // At row 10, v has reached 9, lagna, which is already in row 0, so it skips to
                // mandi. With eleven names, rows 1 to 9 hold Sun to Ketu and row 10 holds Mandi.
                if (i == 10)
                    v++;
                tabletSet[i][0] = planetNames[v];
                tabletSet[i][1] = convert2sDMS(longitudes[v]);
                naks = getStarAndPada(longitudes[v], starNames);
                tabletSet[i][2] = naks[0];
                tabletSet[i][3] = naks[1];
                v++;
            }
        } else {
            // Without the lagna row, rows follow array order, so lagna stays at index 9 among the
            // planets.
            if(!isLagna) {
                if(tlon!=null)
                    tabletSet = new String[planetNames.length][3];

                for (int i = 0; i < planetNames.length; i++) {
                    tabletSet[i][0] = planetNames[i];
                    tabletSet[i][1] = convert2sDMS(longitudes[i]);
                    if(tlon!=null) //we need to print transit planets transitLongitudes too
                        tabletSet[i][2] = convert2sDMS(tlon[i]);
                }

            } else {
                if(tlon!=null)
                    tabletSet = new String[planetNames.length][3];

                tabletSet[0][0] = planetNames[LAGNA];
                tabletSet[0][1] = convert2sDMS(longitudes[LAGNA]);
                if(tlon!=null) //we need to print transit planets transitLongitudes too
                    tabletSet[0][2] = convert2sDMS(tlon[LAGNA]);

                int v = 0;
                for (int i = 1; i < planetNames.length; i++) {
                    if (i == 10)
                        v++;
                    tabletSet[i][0] = planetNames[v];
                    tabletSet[i][1] = convert2sDMS(longitudes[v]);
                    if(tlon!=null) //we need to print transit planets transitLongitudes too
                        tabletSet[i][2] = convert2sDMS(tlon[v]);
                    v++;
                }
            }
        }

        return tabletSet;
    }

    /**
     * Returns an array indexed by sign, each entry holding the space-joined pada names that fall
     * there. Signs with no pada stay null.
     */
    private String[] getAruda(double[] longitudes) {
        String name[]={"AL","A2","A3","A4","A5","A6","A7","A8","A9","A10","A11","UL"};
        // Planet index, by the constants above, for each sign 0 to 11; for example, sign 0 maps to
        // Mars (2) and sign 1 to Venus (5).
        int aruda[]={2,5,3,1,0,3,5,2,4,6,6,4};
        int lon[]=new int[10];
        String aruds[]=new String[12];
        int ind[]=new int[12];
        for(int i=0;i<10;i++) {
            lon[i]=(int)(longitudes[i]/30.);
        }

        for(int i=0;i<12;i++) {
            // s9 is the sign of house i counted from the lagna sign, and ar is how far that sign's
            // planet stands from it.
            int s9 = statics.modulus(lon[LAGNA] + i, 12);
            int ar = statics.modulus(lon[aruda[s9]] - s9, 12);
            // Example: lagna in sign 0 with Mars in sign 4 gives ar=4, so AL lands in sign 8.
            // Distances 3 or 9 use s9+3 instead, and 0 or 6 use s9+9.
            if (ar == 3 || ar == 9)
                ind[i] = statics.modulus(s9 + 3, 12);
            else if (ar == 0 || ar == 6)
                ind[i] = statics.modulus(s9 + 9, 12);
            else
                ind[i] = statics.modulus(lon[aruda[s9]] + ar, 12);
            // The array starts out holding nulls, so the first name is stored directly and later
            // ones are appended with a space.
            if (aruds[ind[i]] == null || aruds[ind[i]].isEmpty())
                aruds[ind[i]] = name[i];
            else
                aruds[ind[i]] = TextUtils.concat(aruds[ind[i]], " ", name[i]) + "";
        }

        return aruds;
    }

    /**
     * Returns one view per true entry of chartSelect, in index order. The index also selects the
     * division for getDivLongitudes and the title. The bhava branch always writes view[0], so at
     * least one entry must be true.
     */
    View[] createChartData(Canvas pdc, boolean[] chartSelect, ChartData data) {
        int cNo=0;
        for (boolean aChartSelect : chartSelect) {
            if (aChartSelect)
                cNo++;
        }
        View[] view=new View[cNo];

        PrintData pData;
        if(!data.isBhavaChart) {
            int ii = 0;
            for (int i = 0; i < chartSelect.length; i++) {
                if (chartSelect[i]) {
                    pData = new PrintData();
                    divisionalCalculation divC = new divisionalCalculation();
                    if (data.transitLongitudes == null) {
                        double[] dlon = divC.getDivLongitudes(i, data.longitudes);
                        // Star columns appear only for chart 0 of a non-bhava-divisional chart,
                        // and the lagna row is dropped for bhava divisional charts.
                        pData.tabletSet = createPlanetTable((i == 0) && !data.isBhavaDivisionalChart,
                                !data.isBhavaDivisionalChart,
                                data.planetNames,
                                data.starNames,
                                dlon, null);
                        String[] dataSet1=getPlanetsNameInHouse(data, data.combust, data.retro, data.planetNames, dlon);
                        pData.dataSet1=new String[dataSet1.length];
                        pData.dataSet2=null;
                        System.arraycopy(dataSet1, 0, pData.dataSet1, 0, dataSet1.length);
                        // Highlights the Sun's sign unless indicateLagna is set, in which case the
                        // lagna sign is used.
                        pData.special1 = (int) (dlon[0] / 30.);
                        if(data.indicateLagna)
                            pData.special1=(int)(dlon[LAGNA]/30.);
                        pData.special2 = -1;
                    } else {
                        double[] dlon = divC.getDivLongitudes(i, data.longitudes);
                        double[] tdlon = divC.getDivLongitudes(i, data.transitLongitudes);
                        pData.tabletSet = createPlanetTable(false, //we don't want stars to be added to tablet
                                data.indicateLagna,
                                data.planetNames, // all planet plus lagna
                                data.starNames,
                                dlon, // data.longitudes>>>> i.e. longitudes for time t0
                                tdlon// transitLongitudes>>> i.e. longitudes for time t1
                        );
                        String[] dataSet1=getPlanetsNameInHouse(data, data.combust, data.retro, data.planetNames, dlon);
                        String[] dataSet2=getPlanetsNameInHouse(data, data.transit_combust, data.transit_retro, data.transitplanetNames, tdlon);
                        pData.dataSet1=new String[dataSet1.length];
                        pData.dataSet2=new String[dataSet2.length];
                        System.arraycopy(dataSet1, 0, pData.dataSet1, 0, dataSet1.length);
                        System.arraycopy(dataSet2, 0, pData.dataSet2, 0, dataSet2.length);

                        // In transit mode special1 marks the natal lagna sign and special2 the
                        // transit lagna sign.
                        pData.special1 = (int) (dlon[LAGNA] / 30.);
                        pData.special2 = (int) (tdlon[LAGNA] / 30.);
                    }

                    // These settings are copied again in the bhava branch below, so any new
                    // PrintData field must be set in both places.
                    pData.chartStyle=data.chartStyle;
                    pData.printTable=data.printTable;
                    pData.strokeWidth=data.strokeWidth;
                    pData.DP1Size=data.DP1Size;
                    pData.tableHeight=data.tableHeight;
                    pData.titleSize=data.titleSize;
                    pData.screenWidth=data.screenWidth;
                    pData.textPaint1=data.textPaint1;
                    pData.textPaint2=data.textPaint2;
                    pData.specialType1=data.specialType1;
                    pData.specialType2=data.specialType2;
                    pData.redPen=data.redPan;
                    pData.context=data.context;
                    pData.width=data.width;
                    // A single margin serves as both the left and top offset.
                    pData.left=data.margin;
                    pData.top=data.margin;
                    pData.title=data.titleNames[i];

                    // Titles keep line breaks only in SOUTH style.
                    if(pData.chartStyle!=SOUTH)
                        pData.title=pData.title.replace("\n"," ");
                    view[ii++]=plotChart(pdc,pData);
                }
            }
        } else {
            // A bhava chart is one undivided chart with no planet table, titled with
            // titleNames[0].
            pData=new PrintData();
            pData.tabletSet = null;
            pData.chartStyle=data.chartStyle;
            pData.printTable=data.printTable;
            pData.strokeWidth=data.strokeWidth;
            pData.DP1Size=data.DP1Size;
            pData.tableHeight=data.tableHeight;
            pData.titleSize=data.titleSize;
            pData.screenWidth=data.screenWidth;
            pData.textPaint1=data.textPaint1;
            pData.textPaint2=data.textPaint2;
            pData.specialType1=data.specialType1;
            pData.specialType2=data.specialType2;
            pData.redPen=data.redPan;
            pData.context=data.context;
            pData.width=data.width;
            pData.left=data.margin;
            pData.top=data.margin;

            String[] dataSet1 = getPlanetsNameInHouse(data, data.combust, data.retro, data.planetNames, data.longitudes);
            pData.dataSet1=new String[dataSet1.length];
            pData.dataSet2 = null;
            System.arraycopy(dataSet1, 0, pData.dataSet1, 0, dataSet1.length);

            pData.special1 = (int) (data.longitudes[LAGNA] / 30.);
            pData.special2 = -1;
            pData.title=data.titleNames[0];
            if(pData.chartStyle!=SOUTH)
                pData.title=pData.title.replace("\n"," ");
            view[0]=plotChart(pdc,pData);
        }

        return view;
    }

    /**
     * Returns twelve box strings of space-joined labels. Mars to Saturn (2 to 6) get "*" when
     * combust, and indexes below 9 get parentheses when retrograde, so a combust retrograde Mars
     * reads "(Ma*)". Sign charts need each longitude in [0, 360), because the box is the sign
     * index.
     */
    private String[] getPlanetsNameInHouse(ChartData data, boolean[] combust, boolean[] retro, String[] planetNames, double[] longitudes) {
        String[] boxTable = new String[12];
        String tmp;
        int n;
        for(int i=0;i<12;i++) {
            boxTable[i]="";
        }
        if(!data.isBhavaChart) {
            for (int i = 0; i < longitudes.length; i++) {
                // When indicateLagna is set, lagna is left out of the boxes because its sign is
                // already marked through special1.
                if (i != 9 || !data.indicateLagna) {
                    n = (int) (longitudes[i] / 30.);
                    tmp = planetNames[i];
                    // Bhava divisional charts show plain names with no combust or retro markers.
                    if (!data.isBhavaDivisionalChart) {
                        if (i > 1 && i < 7) //only infect planets combusts//except sun,moon,rahu,ketu
                            if (combust[i])
                                tmp += "*";
                        if (i < 9) //only infect planets retro//except lagna,mandi
                            if (retro[i])
                                tmp = "(" + tmp + ")";
                    }
                    boxTable[n] = (boxTable[n] + " " + tmp).trim();
                }
            }
        } else {
            // Bhava boxes are numbered from the lagna sign, so the cusp interval found below is
            // shifted by ls.
            int ls=(int)(longitudes[LAGNA]/30.);
            for(int i = 0;i<longitudes.length;i++) {
                if(i!=9) {
                    tmp = planetNames[i];
                    if (i > 1 && i < 7) //only infect planets combusts//except sun,moon,rahu,ketu
                        if (data.combust[i])
                            tmp += "*";
                    if (i < 9) //only infect planets retro//except lagna,mandi
                        if (data.retro[i])
                            tmp = "(" + tmp + ")";

                    for (n = 0; n < 12; n++) {
                        // Cusp n runs to cusp n+1, with 11 wrapping to 0. A body matching no
                        // interval is left out. The break is required because n is reused as the
                        // box index.
                        if (isItBetween(data.bhava[n], data.bhava[modulus(n + 1, 12)], longitudes[i])) {
                            n=modulus(n+ls,12);
                            boxTable[n] = (boxTable[n] + " " + tmp).trim();
                            break;
                        }
                    }
                }
            }
        }
            return boxTable;
    }

    /**
     * A star spans 800 arc minutes and a pada 200. Example: 45° is 2700' and 3.375 stars, giving
     * naks[3] and pada 1+(int)(0.375*4)=2. Longitudes below 360 need at most 27 star names.
     */
    private String[] getStarAndPada(double longitude, String[] naks) {
        String ret[]=new String[2];
        longitude=longitude*60/800.; // 1 star cover 800 min arc
        int n=(int)longitude;
        ret[0]=naks[n];
        ret[1]=String.valueOf(1+(int)((longitude-n)*800/200.)); //200min arc=1 pada
        return ret;
    }

    /**
     * Half-open range [ll, lh). When ll>lh the range wraps past 360, so with ll=350 and lh=20, 5
     * is inside. Equal bounds contain nothing.
     */
    private boolean isItBetween(double ll, double lh, double longitude) {
        if(ll>lh) {
            if (longitude >= ll || longitude < lh)
                return true;
            else
                return false;
        } else {
            if(longitude >= ll && longitude < lh)
                return true;
            else
                return false;
        }
    }

    /**
     * Repeatedly adds or subtracts mod until the value is in [0, mod), so the time grows with the
     * size of the angle. Example: 395.25 with mod 30 takes 13 subtractions to reach 5.25. mod must
     * be positive, or the loop never ends.
     */
    static double modulus(double angle, int mod) {
        while(angle<0 || angle>=mod)
        {
            if(angle<0)
                angle+=mod;
            else
                angle-=mod;
        }
        return angle;
    }
    /**
     * Integer twin of the method above, with the same loop, range and positive-mod requirement.
     */
    static int modulus(int angle, int mod) {
        while(angle<0 || angle>=mod)
        {
            if(angle<0)
                angle+=mod;
            else
                angle-=mod;
        }
        return angle;
    }
    /**
     * Input bundle the caller fills before createChartData. The transit fields are read only when
     * transitLongitudes is non-null.
     */
    class ChartData {
        Context context;
        String[] planetNames;
        String[] titleNames;
        boolean [] combust;
        boolean [] retro;
        int chartStyle; // SOUTH, NORTH, NORTH_EAST
        boolean printTable;

        float DP1Size;
        /**
         * Selects the lagna sign for special1 and hides lagna from sign-chart boxes; in transit
         * mode it also decides whether the table has a lagna row.
         */
        boolean indicateLagna;
        double[] longitudes;
        boolean isBhavaDivisionalChart;
        boolean isBhavaChart;
        float screenWidth;
        float width;
        float margin;
        /**
         * Twelve cusp longitudes, read in pairs with the next cusp, wrapping after the last.
         */
        double[] bhava;
        String[] starNames;
        TextPaint textPaint1;
        TextPaint textPaint2;
        /**
         * Copied into PrintData.redPen.
         */
        TextPaint redPan;
        boolean specialType1;
        boolean specialType2;
        float strokeWidth;
        float titleSize;
        float tableHeight;
        double transitLongitudes[];
        String transitplanetNames[];
        boolean[] transit_combust;
        boolean[] transit_retro;
    }
    /**
     * Per-chart drawing parameters that plotChart passes on to chartPlot_V2.
     */
    protected  class PrintData {
        String[][] tabletSet;
        String[] dataSet1;
        String[] dataSet2;
        float left;
        float top;
        float width;
        float screenWidth;
        float strokeWidth;
        float titleSize;
        float tableHeight;
        boolean printTable;
        TextPaint textPaint1;
        TextPaint textPaint2;
        TextPaint redPen;
        Context context;
        float DP1Size;
        /**
         * Sign indexes 0 to 11 derived from a longitude; special2 is -1 when only one house set is
         * drawn.
         */
        int special1;
        int special2;
        boolean specialType1;
        boolean specialType2;
        int chartStyle; // SOUTH, NORTH, NORTH_EAST
        String title;
    }
}
