package com.tellato.astrology.divyapakshi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The ephemeris through the app's own calculations, called as getHoroDetails calls them (time
 * zone negated: India -5.5), on moments whose answers are published in almanacs.
 */
@RunWith(RobolectricTestRunner.class)
public class EphemerisTest {
    private static final float BANGALORE_LNG = 77.5946f, BANGALORE_LAT = 12.9716f, IST = -5.5f;
    private static final double TWO_MINUTES = 2 / 60.0;

    @Before
    public void setUp() {
        statics.SIDEREAL = true;
        statics.Transit = false;
        statics.swara = false;
        statics.dinamana = true;
        statics.sage = false;
    }

    /** As getHoroDetails does on submit: doExecute, then natalCalculation. */
    private static void natal(int d, int m, int y, int hour, int min, float lng, float lat, float gmt) {
        new longitudesCalculation().doExecute(d, m, y, hour, min, 0, lng, lat, gmt);
        new panchangaCalculation(d, m, y, hour, min, 0, lng, lat, gmt).natalCalculation();
    }

    /** natal at a clock time in hours (rounded to the minute); returns the five birds' activities. */
    private static int[] activitiesAt(double hour, int d, int m, int y, float lng, float lat, float gmt) {
        int minutes = (int) Math.round(hour * 60);
        natal(d, m, y, minutes / 60, minutes % 60, lng, lat, gmt);
        return statics.natalBirdAct.clone();
    }

    @Test
    public void fullMoonOfThaipusamEndsTheWaxingHalf() {
        // Full moon 2024-01-25 17:54 UT (23:24 IST), Thursday; Thaipusam that day, Moon in Pushya.
        natal(25, 1, 2024, 22, 24, BANGALORE_LNG, BANGALORE_LAT, IST);
        assertEquals(15, statics.thithi);
        assertEquals(7, statics.star);
        assertEquals(4, statics.vaara);
        double thursdaySunrise = statics.sunrise;

        // An hour after, 00:24 IST on the 26th: waning, and before Friday's sunrise still Thursday.
        natal(26, 1, 2024, 0, 24, BANGALORE_LNG, BANGALORE_LAT, IST);
        assertEquals(16, statics.thithi);
        assertEquals(4, statics.vaara);
        assertEquals(4, statics.BirthVaara);
        assertEquals(thursdaySunrise, statics.sunrise, 1e-6);
    }

    @Test
    public void newMoonOfTheAprilEclipseDuringMercuryRetrograde() {
        // New moon 2024-04-08 18:21 UT (23:51 IST), Monday; Mercury retrograde 1 to 25 April 2024,
        // all other planets direct.
        natal(8, 4, 2024, 22, 51, BANGALORE_LNG, BANGALORE_LAT, IST);
        assertEquals(0, statics.thithi);
        assertEquals(1, statics.vaara);
        // Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn
        assertArrayEquals(new boolean[] {false, false, false, true, false, false, false},
                Arrays.copyOf(statics.retro, 7));

        natal(9, 4, 2024, 0, 51, BANGALORE_LNG, BANGALORE_LAT, IST);
        assertEquals(1, statics.thithi);
    }

    @Test
    public void transitGivesThePanchangaAtSunrise() {
        // Chennai panchang, Wednesday 7 October 2026: sunrise 05:58, Krishna Dwadashi, Magha.
        // Called as pakshiReport calls it, at noon of the day.
        ContentValues day = new panchangaCalculation(7, 10, 2026, 12, 0, 0, 80.2707f, 13.0827f, IST)
                .transitCalculation();
        assertEquals(5 + 58 / 60.0, day.getAsDouble("sunrise"), TWO_MINUTES);
        assertEquals(27, (int) day.getAsInteger("thithi"));
        assertEquals(9, (int) day.getAsInteger("star"));
        assertEquals(3, (int) day.getAsInteger("vaara"));
        assertFalse(statics.Transit);
    }

    @Test
    public void aLongWinterNightKeepsCountingItsPeriodsPastTwelveHours() {
        // London, night of 20 to 21 December 2024 (waning): sunset about 15:53, sunrise 08:05, so
        // each of the five night periods lasts over three hours and the fourth ends past 12 hours.
        float lng = -0.1278f, lat = 51.5074f;
        natal(21, 12, 2024, 2, 0, lng, lat, 0);
        double sunset = statics.sunset, part = (statics.next_sunrise + 24 - sunset) / 5;
        assertEquals(16.2, 5 * part, 0.2);
        int[] early = activitiesAt(sunset + 3.1 * part - 24, 21, 12, 2024, lng, lat, 0);
        int[] late = activitiesAt(sunset + 3.9 * part - 24, 21, 12, 2024, lng, lat, 0);
        assertArrayEquals(early, late);
    }

    @Test
    public void theLastMinutesOfANightPeriodAfterMidnightAreItsLastSubPeriod() {
        // Bangalore, 23 July 2009: the fourth night period ends after midnight.
        natal(23, 7, 2009, 12, 0, BANGALORE_LNG, BANGALORE_LAT, IST);
        double end = statics.sunset + 4 * (statics.next_sunrise + 24 - statics.sunset) / 5;
        activitiesAt(end - 24 - 3 / 60.0, 24, 7, 2009, BANGALORE_LNG, BANGALORE_LAT, IST);
        // The sub-periods start with the bird's own activity and end four steps on.
        for (int bird = 0; bird < 5; bird++) {
            assertNotEquals(statics.natalBirdAct[bird], statics.natalSubAct[bird]);
            assertNotEquals(bird, statics.natalSubBird[bird]);
        }
    }

    @Test
    public void withoutDinamanaTheNightHalfTakesTheNightTablesAndRunsPastMidnight() {
        // Bangalore, 20 March 2024, near the equinox: day and night both last about 12 hours, so
        // the second night period is the same with and without dinamana.
        natal(20, 3, 2024, 12, 0, BANGALORE_LNG, BANGALORE_LAT, IST);
        double sunrise = statics.sunrise, sunset = statics.sunset;
        double nightPart = (statics.next_sunrise + 24 - sunset) / 5;
        double tenth = (statics.next_sunrise + 24 - sunrise) / 10;
        int[] withDinamana = activitiesAt(sunset + 1.5 * nightPart, 20, 3, 2024, BANGALORE_LNG, BANGALORE_LAT, IST);
        statics.dinamana = false;
        assertArrayEquals(withDinamana, activitiesAt(sunset + 1.5 * nightPart, 20, 3, 2024, BANGALORE_LNG, BANGALORE_LAT, IST));

        // The eighth tenth runs from before midnight into the next day's small hours.
        int[] before = activitiesAt(sunrise + 7.1 * tenth, 20, 3, 2024, BANGALORE_LNG, BANGALORE_LAT, IST);
        assertArrayEquals(before, activitiesAt(sunrise + 7.9 * tenth - 24, 21, 3, 2024, BANGALORE_LNG, BANGALORE_LAT, IST));
    }
}
