/*
 * Holds fixed lookup tables for a chart program, plus pixel sizes read from resources. Most tables
 * are indexed by the planet constants SUN to KETU (0 to 8) or the sign constants MESHA to MEENA (0
 * to 11). Their stored values are often those same planet, sign or quality codes. The constructor
 * fills the non-final layout fields from a Context. setNODES may then change the node id in this
 * instance's own SWECONST_PLANETS array, since each instance gets a new array from its field
 * initializer.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.graphics.Color;

public class CONSTANTS{
    final String PREFS_NAME = "astrology.tellato.astrology.divyapakshi";
    final String PREF_PREFIX_KEY = "Preferences";
    /**
     * Seven entries, one per planet from SUN to SATURN by index. The retro table holds 0 for both
     * SUN and MOON.
     */
    final int COMBUST_DIRECT[] = {0,12,17,14,11,8,16};
    final int COMBUST_RETRO[] = {0,0,8,12,11,8,16};
    /**
     * Indexed by sign; each value is a planet index, e.g. LORDS[MESHA] = 2 = MARS and LORDS[SIMHA]
     * = 0 = SUN.
     */
    final int LORDS[] = {2,5,3,1,0,3,5,2,4,6,6,4};
    /**
     * DEB_SIGN and EXH_SIGN have nine entries, SUN to KETU, and each value is a sign index, e.g.
     * EXH_SIGN[SUN] = 0 = MESHA and DEB_SIGN[SUN] = 6 = TULA.
     */
    final int DEB_SIGN[] = {6,7,3,11,9,5,0,7,1};
    final int EXH_SIGN[] = {0,1,9,5,3,11,6,1,7};
    /**
     * Only seven entries, so indexing with RAHU or KETU throws ArrayIndexOutOfBoundsException.
     */
    final int MT_SIGN[] = {4,1,0,5,8,6,10};
    // Swiss Ephemeris planet ids
    int SWECONST_PLANETS[] = new int[]{
            0,  // Sun
            1,  // Moon
            4,  // Mars
            2,  // Mercury
            5,  // Jupiter
            3,  // Venus
            6,  // Saturn
            11  // true node
    };
    /**
     * Quality codes 0 to 3. They match the values stored in LAGNA_SHUBHASHUBHA and the positions
     * in SHUBHASHUBHA.
     */
    final int ATISHUBHA = 0;
    final int SHUBHA = 1;
    final int PAAPI = 2;
    final int ATIPAAPI = 3;
    final int TEXT_START = 0;
    final int TEXT_CENTER = 1;
    final int TEXT_END = 2;
    /**
     * Parses to the same value as Color.BLACK.
     */
    final int STANDARD_TEXT_COLOR = Color.parseColor("#000000");
    final int STANDARD_STROKE_COLOR = Color.BLACK;
    final int STANDARD_TEXT_COLOR_REVERSE = Color.WHITE;
    final int STANDARD_HEADER_COLOR = Color.parseColor("#FFA500");
    final int STANDARD_TEXT_ALIGN = 0;
    final int RED = Color.RED;
    final int GREEN = Color.GREEN;
    final int RED_DEEP = Color.parseColor("#660000");
    final int GREEN_DEEP = Color.parseColor("#006600");

    /**
     * SUN to SATURN follow the row order of SWECONST_PLANETS, so SWECONST_PLANETS[MARS] is 4. That
     * array has eight entries, so KETU, ASC and MANDI fall outside it, and ASC and MANDI also fall
     * outside the nine-entry planet tables.
     */
    final int SUN = 0;
    final int MOON = 1;
    final int MARS = 2;
    final int MERCURY = 3;
    final int JUPITER = 4;
    final int VENUS = 5;
    final int SATURN = 6;
    final int RAHU = 7;
    final int KETU = 8;
    final int ASC = 9;
    final int MANDI = 10;

    final int ABHIJITH = 21;

    final int STANDARD_HIGHLIGHT = Color.parseColor("#cdbe70");

    /**
     * These are the 1, -1 and 0 values found in the relation tables. They are not final, so an
     * instance could reassign them.
     */
    int FRIEND = 1;
    int ENEMY = -1;
    int EQUAL = 0;
    final String TAG = "DivyaPakshi";

    /**
     * Thirty rows, where rows 15 to 29 repeat rows 0 to 14. Rows differ in length: row 13 and row
     * 28 hold four values and rows 14 and 29 hold {-5,-5}. A caller must use each row's own
     * length.
     */
    final int[][] DAGDHA = {{6,9},{8,11},{4,9},{1,10},{2,5},{0,4},{3,8},{2,5},{4,7},{4,7},{8,11},{6,9},{1,4},
                            {2,5,8,11},{-5,-5},{6,9},{8,11},{4,9},{1,10},{2,5},{0,4},{3,8},{2,5},{4,7},{4,7},
                            {8,11},{6,9},{1,4},{2,5,8,11},{-5,-5}};

    /**
     * Row planet against column planet, both SUN to KETU. The table is not symmetric:
     * RELATION[SUN][MERCURY] is 0 but RELATION[MERCURY][SUN] is 1, so index order matters.
     */
    final int[][] RELATION = new int[][]{//Grah Relation
            /*      Su    Mo    Ma    Me    Ju    Ve    Sa    Ra    Ke */
            /*Su*/{ 0  ,   1 ,   1 ,   0 ,   1 ,  -1 ,  -1 ,  -1 ,  -1   },
            /*Mo*/{ 1  ,   0 ,   0 ,   1 ,   0 ,   0 ,   0 ,  -1 ,  -1   },
            /*Ma*/{ 1  ,   1 ,   0 ,  -1 ,   1 ,   0 ,   0 ,  -1 ,   1   },
            /*Me*/{ 1  ,  -1 ,   0 ,   0 ,   0 ,   1 ,   0 ,   0 ,   0   },
            /*Ju*/{ 1  ,   1 ,   1 ,  -1 ,   0 ,  -1 ,   0 ,   1 ,   0   },
            /*Ve*/{-1  ,  -1 ,   0 ,   1 ,   0 ,   0 ,   1 ,   1 ,   1   },
            /*Sa*/{-1  ,  -1 ,  -1 ,   1 ,   0 ,   1 ,   0 ,   1 ,  -1   },
            /*Ra*/{-1  ,  -1 ,  -1 ,   0 ,   0 ,   1 ,   1 ,   0 ,  -1   },
            /*Ke*/{-1  ,  -1 ,   1 ,   0 ,   0 ,   1 ,  -1 ,  -1 ,   0   }};

    /**
     * Same cells as RELATION except that each diagonal entry is 1 instead of 0.
     */
    final int[][] RELATIONSPECIAL = new int[][]{//Grah Relation
            /*      Su    Mo    Ma    Me    Ju    Ve    Sa    Ra    Ke */
            /*Su*/{ 1  ,   1 ,   1 ,   0 ,   1 ,  -1 ,  -1 ,  -1 ,  -1   },
            /*Mo*/{ 1  ,   1 ,   0 ,   1 ,   0 ,   0 ,   0 ,  -1 ,  -1   },
            /*Ma*/{ 1  ,   1 ,   1 ,  -1 ,   1 ,   0 ,   0 ,  -1 ,   1   },
            /*Me*/{ 1  ,  -1 ,   0 ,   1 ,   0 ,   1 ,   0 ,   0 ,   0   },
            /*Ju*/{ 1  ,   1 ,   1 ,  -1 ,   1 ,  -1 ,   0 ,   1 ,   0   },
            /*Ve*/{-1  ,  -1 ,   0 ,   1 ,   0 ,   1 ,   1 ,   1 ,   1   },
            /*Sa*/{-1  ,  -1 ,  -1 ,   1 ,   0 ,   1 ,   1 ,   1 ,  -1   },
            /*Ra*/{-1  ,  -1 ,  -1 ,   0 ,   0 ,   1 ,   1 ,   1 ,  -1   },
            /*Ke*/{-1  ,  -1 ,   1 ,   0 ,   0 ,   1 ,  -1 ,  -1 ,   1   }};

    final String CHARA_KARAKAS[] = {"ᵅᵏ","ᵅᵐᵏ","ᵇᵏ","ᵐᵏ","ᵖᵏ","ᵍᵏ","ᵈᵏ"};
    /**
     * Four labels indexed by the quality codes ATISHUBHA to ATIPAAPI.
     */
    final String SHUBHASHUBHA[] = {"ᵅᵅ","ᵅ","ᵖ","ᵅᵖ"};

    /**
     * Twelve values, one per sign. 01 and 04 are octal literals in Java but equal 1 and 4. A digit
     * of 8 or 9 after a leading zero would not compile.
     */
    final int[] MRITYU_BHAGA = new int[]{8,25,22,22,21,01,04,23,18,20,20,10};
    final int[] PUSHKARA_BHAGA = new int[]{21,14,18,8,19,9,24,11,23,14,19,9};

    /**
     * Twelve rows by ascendant sign and seven columns SUN to SATURN. The stored values are the
     * codes 0 to 3, one lower than the 1 to 4 numbering in the header comment. For example, row
     * Ar, column Su holds 0, ATISHUBHA.
     */
    final int[][] LAGNA_SHUBHASHUBHA = new int[][]{        //1  2  3  4  5  6  7     1-Su 2-Mo 3-Ma 4-Me 5-Ju 6-Ve 7-Sa
            {0,1,1,3,1,2,2},   //Ar|   1-Atishubha  2-Shubha      3-Paapi    4-Atipaapi
            {2,3,3,0,3,1,0},   //Ta|
            {2,3,3,0,2,1,1},   //Ge|
            {1,0,0,3,1,2,3},   //Cn|
            {0,1,0,2,1,2,3},   //Le|
            {2,3,3,0,2,0,1},   //Vi|
            {3,2,2,1,3,1,0},   //Li|
            {1,0,1,1,0,3,2},   //Sc|
            {0,1,1,2,0,3,2},   //Sa|
            {3,3,2,1,0,0,0},   //Cp|
            {3,3,2,1,2,0,1},   //Aq|
            {1,0,0,2,0,3,3}};  //Pi|

    /**
     * A 10 by 10 grid. Filled cells are twelve-character strings of 0 and 1. Row 8 and columns 7
     * and 8 hold a single space, so only filled cells can be read at character positions past 0.
     */
    final String ParasharaAshtakavarga[][] = new String[][]{       //|Su|Mo|Ma|Me|Ju|Ve|Sa|La| |An
            {"110100111110","001001000110","110100111110","001011001111","000011001010","000001100001","110100111110"," ", " ","001101000111"},
            {"001001110110","101001101110","011011000110","101110110110","110100110110","001110101110","001011000010"," ", " ","001001000110"},
            {"001011000110","001001000010","110100110110","001011000010","000001000111","000001010011","100100111110"," ", " ","101001000110"},
            {"000011001011","010101010110","110100111110","101011001111","000001010011","111110011010","110100111110"," ", " ","110101010110"},
            {"111100111110","010010101010","110100110110","110111001110","111100110110","010011001110","001011000001"," ", " ","110111101110"},
            {"000000010011","111110011011","001101001011","001011001010","000010011110","111110011110","001110011110"," ", " ","111110011010"},
            {"110100110110","001001000010","001011000111","000001011111","000011000011","000001000011","001011000010"," ", " ","101101000110"},
            {"111010110100","101010111100","011010000001","010100110001","101101010000","000001100011","001010100111"," ", " ","001110001001"},
            {" "," "," "," "," "," "," "," "," "," "},
            {"001101000111","001001000111","101001000110","110101010110","110111101110","111110011000","101101000110"," ", " ","001001000110"}};

    /**
     * Matches ParasharaAshtakavarga except row 1 columns 1, 2 and 4 and row 5 column 2.
     */
    final String VarahamihiraAshtakavarga[][] = new String[][]{       //|Su|Mo|Ma|Me|Ju|Ve|Sa|La| |An
            {"110100111110","001001000110","110100111110","001011001111","000011001010","000001100001","110100111110"," ", " ","001101000111"},
            {"001001110110","101001100110","011011001110","101110110110","100100110111","001110101110","001011000010"," ", " ","001001000110"},
            {"001011000110","001001000010","110100110110","001011000010","000001000111","000001010011","100100111110"," ", " ","101001000110"},
            {"000011001011","010101010110","110100111110","101011001111","000001010011","111110011010","110100111110"," ", " ","110101010110"},
            {"111100111110","010010101010","110100110110","110111001110","111100110110","010011001110","001011000001"," ", " ","110111101110"},
            {"000000010011","111110011011","001011001011","001011001010","000010011110","111110011110","001110011110"," ", " ","111110011010"},
            {"110100110110","001001000010","001011000111","000001011111","000011000011","000001000011","001011000010"," ", " ","101101000110"},
            {"111010110100","101010111100","011010000001","010100110001","101101010000","000001100011","001010100111"," ", " ","001110001001"},
            {" "," "," "," "," "," "," "," "," "," "},
            {"001101000111","001001000111","101001000110","110101010110","110111101110","111110011000","101101000110"," ", " ","001001000110"}};

    /**
     * Each of these nine arrays equals the matching row of RELATION. Editing one copy does not
     * change the other.
     */
    final int[] su_rln = {0,1,1,0,1,-1,-1,-1,-1};
    final int[] mo_rln = {1,0,0,1,0,0,0,-1,-1};
    final int[] ma_rln = {1,1,0,-1,1,0,0,-1,1};
    final int[] me_rln = {1,-1,0,0,0,1,0,0,0};
    final int[] ju_rln = {1,1,1,-1,0,-1,0,1,0};
    final int[] ve_rln = {-1,-1,0,1,0,0,1,1,1};
    final int[] sa_rln = {-1,-1,-1,1,0,1,0,1,-1};
    final int[] ra_rln = {-1,-1,-1,0,0,1,1,0,-1};
    final int[] ke_rln = {-1,-1,1,0,0,1,-1,-1,0};

    /**
     * Planet indices in the order KETU, VENUS, SUN, MOON, MARS, RAHU, JUPITER, SATURN, MERCURY.
     */
    final int STAR_LORDS[] = {8,5,0,1,2,7,4,6,3};
    final int TOTAL_AVASTHAS = 5;
    /**
     * Equals the count of VARGA_ positions 0 to 22.
     */
    final int TOTAL_DIVISIONS = 23;
    /**
     * These are table positions, not divisors in numeric order: VARGA_60 is 15 while VARGA_5 is
     * 16.
     */
    final int VARGA_1 = 0;
    final int VARGA_2 = 1;
    final int VARGA_3 = 2;
    final int VARGA_4 = 3;
    final int VARGA_7 = 4;
    final int VARGA_9 = 5;
    final int VARGA_10 = 6;
    final int VARGA_12 = 7;
    final int VARGA_16 = 8;
    final int VARGA_20 = 9;
    final int VARGA_24 = 10;
    final int VARGA_27 = 11;
    final int VARGA_30 = 12;
    final int VARGA_40 = 13;
    final int VARGA_45 = 14;
    final int VARGA_60 = 15;
    final int VARGA_5 = 16;
    final int VARGA_6 = 17;
    final int VARGA_8 = 18;
    final int VARGA_11 = 19;
    final int VARGA_81 = 20;
    final int VARGA_108 = 21;
    final int VARGA_144 = 22;
    final int MESHA = 0;
    final int VRUSHABHA = 1;
    final int MITHUNA = 2;
    final int KATAKA = 3;
    final int SIMHA = 4;
    final int KANYA = 5;
    final int TULA = 6;
    final int VRISCHIKA = 7;
    final int DHANU = 8;
    final int MAKARA = 9;
    final int KUMBHA = 10;
    final int MEENA = 11;
    /**
     * Nine entries summing to 120.
     */
    final int VIMSHOTTARI_DASHA_DURATION[] = {6,10,7,17,16,20,19,18,7};
    /**
     * The tables through NAISARGIKA_BALA have seven entries, SUN to SATURN.
     */
    final double MIN_SHADBALA[]={6.5,6,5,7,6.5,5.5,5};
    final int WEAK_DIG[]={3,9,3,6,6,9,0};
    final int MIN_STHANABALA[]={165,133,96,165,165,133,96};
    final int MIN_KAALABALA[]={142,140,97,142,142,140,97};
    final int MIN_DIGBALA[]={35,50,30,35,35,50,30};
    final int MIN_CHESTABALA[]={50,30,40,50,50,30,40};
    /**
     * Multiples of 60/7 cut to two decimals: SATURN 8.57 = 60/7, MARS 17.14 = 120/7, SUN 60 =
     * 420/7.
     */
    final double NAISARGIKA_BALA[]={60,51.42,17.14,25.71,34.28,42.85,8.57};
    /**
     * Eighty-one values, a 9 by 9 grid if read in rows of nine. Only the edge cells other than the
     * corners are nonzero, and together they hold 1 to 28 once each. For example, position 9 (row
     * 1, column 0) is 23.
     */
    final int SBC_STAR[]={0,24,25,26,27,28,1,2,0,23,0,0,0,0,0,0,0,3,22,0,0,0,0,0,0,0,4,21,0,0,0,0,0,0,0,5,20,0,0,0,0,
    0,0,0,6,19,0,0,0,0,0,0,0,7,18,0,0,0,0,0,0,0,8,17,0,0,0,0,0,0,0,9,0,16,15,14,13,12,11,10,0};

    /**
     * Set only by the constructor, in whole pixels.
     */
    int PADDING;
    int STANDARD_STROKE_SIZE;
    int STANDARD_TEXT_SIZE;
    int STANDARD_TEXT_SIZE_TABLE;
    int MINIMUM_BAR_HEIGHT;
    int STANDARD_ROW_HEIGHT;
    int STANDARD_COL_WIDTH;
    int STANDARD_LEFT_MARGIN;
    int STANDARD_TOP_MARGIN ;
    int STANDARD_RIGHT_MARGIN ;
    int STANDARD_BOTTOM_MARGIN ;
    int STANDARD_TITLE_TEXT_SIZE;
    int STANDARD_HEIGHT_INCREASE;

    /**
     * getDimension returns a float in pixels for the device density. The int cast drops the
     * fraction, and all four margins come from the same dp5 resource.
     */
    public CONSTANTS(Context context){
        PADDING = (int) context.getResources().getDimension(R.dimen.dp1);
        STANDARD_STROKE_SIZE = (int) context.getResources().getDimension(R.dimen.dp2);
        STANDARD_TEXT_SIZE = (int) context.getResources().getDimension(R.dimen.dp10);
        STANDARD_TEXT_SIZE_TABLE = (int) context.getResources().getDimension(R.dimen.dp12);
        MINIMUM_BAR_HEIGHT = (int) context.getResources().getDimension(R.dimen.dp5);
        STANDARD_ROW_HEIGHT = (int) context.getResources().getDimension(R.dimen.dp30);
        STANDARD_COL_WIDTH = (int) context.getResources().getDimension(R.dimen.dp110);
        STANDARD_LEFT_MARGIN = (int) context.getResources().getDimension(R.dimen.dp5);
        STANDARD_TOP_MARGIN = (int) context.getResources().getDimension(R.dimen.dp5);
        STANDARD_RIGHT_MARGIN = (int) context.getResources().getDimension(R.dimen.dp5);
        STANDARD_BOTTOM_MARGIN = (int) context.getResources().getDimension(R.dimen.dp5);
        STANDARD_TITLE_TEXT_SIZE = (int) context.getResources().getDimension(R.dimen.dp20);
        STANDARD_HEIGHT_INCREASE = (int) context.getResources().getDimension(R.dimen.dp10);
    }

    /**
     * Only a false flag changes the RAHU entry, from 11 to 10. A true flag leaves the entry as it
     * is, so it does not put back 11 once changed.
     */
    void setNODES(boolean flagNodes){
        if(!flagNodes)
            SWECONST_PLANETS[RAHU] = 10; // mean node
    }
}
