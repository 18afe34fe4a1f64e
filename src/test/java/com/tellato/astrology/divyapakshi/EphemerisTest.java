package com.tellato.astrology.divyapakshi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
    }

    /** As getHoroDetails does on submit: doExecute, then natalCalculation. */
    private static void natal(int d, int m, int y, int hour, int min, float lng, float lat, float gmt) {
        new longitudesCalculation().doExecute(d, m, y, hour, min, 0, lng, lat, gmt);
        new panchangaCalculation(d, m, y, hour, min, 0, lng, lat, gmt).natalCalculation();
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
}
