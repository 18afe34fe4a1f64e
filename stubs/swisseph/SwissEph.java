/*
 * Replacement (stand-in) for the Swiss Ephemeris Java port, written for this app. It has only the
 * members the app calls, and computes everything from published formulas instead of ephemeris
 * files, so the ephemeris path given to the constructor is ignored.
 *
 * - Sun, Mercury, Venus, Mars: JPL Keplerian elements with rates (Standish, "Approximate
 *   Positions of the Planets", 1800-2050 table); the Earth is the Earth-Moon barycentre less
 *   the Moon's share.
 * - Jupiter, Saturn: mean elements of date with their main mutual perturbations (P. Schlyter,
 *   "How to compute planetary positions").
 * - Moon, mean node: Meeus, Astronomical Algorithms, ch. 47. True node: the osculating node of
 *   that lunar series.
 * - Nutation, obliquity, precession, sidereal time: Meeus ch. 12, 21, 22.
 * - Delta T (UT to TT): Espenak and Meeus polynomials.
 * - Lahiri ayanamsa: 23 deg 15' 00.658" on 1956-03-21 0h TT (Indian Calendar Reform Committee),
 *   moved by general precession in longitude; like the positions it includes nutation.
 *
 * Longitudes are apparent, referred to the true equinox of date, and sidereal when the flags
 * contain SEFLG_SIDEREAL (65536).
 */
package swisseph;

import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

public class SwissEph {
    private static final int SEFLG_SIDEREAL = 65536;
    private static final double DEG = Math.PI / 180;
    private static final double J2000 = 2451545.0;
    private static final double AU_KM = 149597870.7;
    private static final double LIGHT_DAYS_PER_AU = 0.0057755183;
    private static final double EARTH_MOON_MASS_RATIO = 81.30056;

    /*
     * Keplerian elements for the mean ecliptic and equinox of J2000: a (AU), e, I, L, longitude
     * of perihelion, longitude of node (deg), then the rate of each per Julian century.
     */
    private static final double[] EM_BARY = {
        1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
        0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0};
    private static final double[][] PLANETS = { // indexed by body number - 2
        {0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
            0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
        {0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
            0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
        {1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
            0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343}};

    /*
     * Jupiter and Saturn: mean elements for the ecliptic and equinox of date, used with the main
     * perturbation terms (P. Schlyter, "How to compute planetary positions"). Days from
     * 2000 Jan 0.0 TT: node, i, argument of perihelion, a, e, mean anomaly, each with its rate.
     */
    private static final double[][] OUTER = {
        {100.4542, 2.76854E-5, 1.3030, -1.557E-7, 273.8777, 1.64505E-5,
            5.20256, 0, 0.048498, 4.469E-9, 19.8950, 0.0830853001},
        {113.6634, 2.38980E-5, 2.4886, -1.081E-7, 339.3939, 2.97661E-5,
            9.55475, 0, 0.055546, -9.499E-9, 316.9670, 0.0334442282}};

    /* Moon, Meeus table 47.A: multiples of D, M, M', F; longitude (1e-6 deg), distance (m). */
    private static final int[][] MOON_LR = {
        {0, 0, 1, 0, 6288774, -20905355}, {2, 0, -1, 0, 1274027, -3699111},
        {2, 0, 0, 0, 658314, -2955968}, {0, 0, 2, 0, 213618, -569925},
        {0, 1, 0, 0, -185116, 48888}, {0, 0, 0, 2, -114332, -3149},
        {2, 0, -2, 0, 58793, 246158}, {2, -1, -1, 0, 57066, -152138},
        {2, 0, 1, 0, 53322, -170733}, {2, -1, 0, 0, 45758, -204586},
        {0, 1, -1, 0, -40923, -129620}, {1, 0, 0, 0, -34720, 108743},
        {0, 1, 1, 0, -30383, 104755}, {2, 0, 0, -2, 15327, 10321},
        {0, 0, 1, 2, -12528, 0}, {0, 0, 1, -2, 10980, 79661},
        {4, 0, -1, 0, 10675, -34782}, {0, 0, 3, 0, 10034, -23210},
        {4, 0, -2, 0, 8548, -21636}, {2, 1, -1, 0, -7888, 24208},
        {2, 1, 0, 0, -6766, 30824}, {1, 0, -1, 0, -5163, -8379},
        {1, 1, 0, 0, 4987, -16675}, {2, -1, 1, 0, 4036, -12831},
        {2, 0, 2, 0, 3994, -10445}, {4, 0, 0, 0, 3861, -11650},
        {2, 0, -3, 0, 3665, 14403}, {0, 1, -2, 0, -2689, -7003},
        {2, 0, -1, 2, -2602, 0}, {2, -1, -2, 0, 2390, 10056},
        {1, 0, 1, 0, -2348, 6322}, {2, -2, 0, 0, 2236, -9884},
        {0, 1, 2, 0, -2120, 5751}, {0, 2, 0, 0, -2069, 0},
        {2, -2, -1, 0, 2048, -4950}, {2, 0, 1, -2, -1773, 4130},
        {2, 0, 0, 2, -1595, 0}, {4, -1, -1, 0, 1215, -3958},
        {0, 0, 2, 2, -1110, 0}, {3, 0, -1, 0, -892, 3258},
        {2, 1, 1, 0, -810, 2616}, {4, -1, -2, 0, 759, -1897},
        {0, 2, -1, 0, -713, -2117}, {2, 2, -1, 0, -700, 2354},
        {2, 1, -2, 0, 691, 0}, {2, -1, 0, -2, 596, 0},
        {4, 0, 1, 0, 549, -1423}, {0, 0, 4, 0, 537, -1117},
        {4, -1, 0, 0, 520, -1571}, {1, 0, -2, 0, -487, -1739},
        {2, 1, 0, -2, -399, 0}, {0, 0, 2, -2, -381, -4421},
        {1, 1, 1, 0, 351, 0}, {3, 0, -2, 0, -340, 0},
        {4, 0, -3, 0, 330, 0}, {2, -1, 2, 0, 327, 0},
        {0, 2, 1, 0, -323, 1165}, {1, 1, -1, 0, 299, 0},
        {2, 0, 3, 0, 294, 0}, {2, 0, -1, -2, 0, 8752}};

    /* Moon, Meeus table 47.B: multiples of D, M, M', F; latitude (1e-6 deg). */
    private static final int[][] MOON_B = {
        {0, 0, 0, 1, 5128122}, {0, 0, 1, 1, 280602}, {0, 0, 1, -1, 277693},
        {2, 0, 0, -1, 173237}, {2, 0, -1, 1, 55413}, {2, 0, -1, -1, 46271},
        {2, 0, 0, 1, 32573}, {0, 0, 2, 1, 17198}, {2, 0, 1, -1, 9266},
        {0, 0, 2, -1, 8822}, {2, -1, 0, -1, 8216}, {2, 0, -2, -1, 4324},
        {2, 0, 1, 1, 4200}, {2, 1, 0, -1, -3359}, {2, -1, -1, 1, 2463},
        {2, -1, 0, 1, 2211}, {2, -1, -1, -1, 2065}, {0, 1, -1, -1, -1870},
        {4, 0, -1, -1, 1828}, {0, 1, 0, 1, -1794}, {0, 0, 0, 3, -1749},
        {0, 1, -1, 1, -1565}, {1, 0, 0, 1, -1491}, {0, 1, 1, 1, -1475},
        {0, 1, 1, -1, -1410}, {0, 1, 0, -1, -1344}, {1, 0, 0, -1, -1335},
        {0, 0, 3, 1, 1107}, {4, 0, 0, -1, 1021}, {4, 0, -1, 1, 833},
        {0, 0, 1, -3, 777}, {4, 0, -2, 1, 671}, {2, 0, 0, -3, 607},
        {2, 0, 2, -1, 596}, {2, -1, 1, -1, 491}, {2, 0, -2, 1, -451},
        {0, 0, 3, -1, 439}, {2, 0, 2, 1, 422}, {2, 0, -3, -1, 421},
        {2, 1, -1, 1, -366}, {2, 1, 0, 1, -351}, {4, 0, 0, 1, 331},
        {2, -1, 1, 1, 315}, {2, -2, 0, -1, 302}, {0, 0, 1, 3, -283},
        {2, 1, 1, -1, -229}, {1, 1, 0, -1, 223}, {1, 1, 0, 1, 223},
        {0, 1, -2, -1, -220}, {2, 1, -1, -1, -220}, {1, 0, 1, 1, -185},
        {2, -1, -2, -1, 181}, {0, 1, 2, 1, -177}, {4, 0, -2, -1, 176},
        {4, -1, -1, -1, 166}, {1, 0, 1, -1, -164}, {4, 0, 1, -1, 132},
        {1, 0, -1, -1, -119}, {4, -1, 0, -1, 115}, {2, -2, 0, 1, 107}};

    public SwissEph(String ephePath) {
        // The path is ignored: no ephemeris files are read.
    }

    /** The stand-in computes the Lahiri mode only, so mode, t0 and ayanT0 are unused. */
    public void swe_set_sid_mode(int mode, double t0, double ayanT0) {
    }

    /** Lahiri ayanamsa in degrees for a Julian day in UT. */
    public double swe_get_ayanamsa_ut(double jdUt) {
        return ayanamsa(jdUt + deltaT(jdUt));
    }

    /**
     * Bodies 0 Sun, 1 Moon, 2 Mercury, 3 Venus, 4 Mars, 5 Jupiter, 6 Saturn, 10 mean node,
     * 11 true node. Fills xp[0..5] with longitude, latitude (deg), distance (AU) and their
     * daily speeds.
     */
    public int swe_calc_ut(double jdUt, int body, int flags, double[] xp, StringBuffer serr) {
        if (body < 0 || body > 6 && body != 10 && body != 11) {
            if (serr != null) {
                serr.append("body ").append(body).append(" is not supported");
            }
            return -1;
        }
        double jd = jdUt + deltaT(jdUt);
        boolean sidereal = (flags & SEFLG_SIDEREAL) != 0;
        double[] now = position(jd, body, sidereal);
        double[] before = position(jd - 0.5, body, sidereal);
        double[] after = position(jd + 0.5, body, sidereal);
        for (int i = 0; i < 3; i++) {
            xp[i] = now[i];
            xp[i + 3] = i == 0 ? norm180(after[0] - before[0]) : after[i] - before[i];
        }
        return flags;
    }

    /** Fills ascmc[0] with the ascendant and ascmc[1] with the MC; cusps is left unchanged. */
    public int swe_houses(double jdUt, int flags, double lat, double lon, char hsys,
            double[] cusps, double[] ascmc) {
        double jd = jdUt + deltaT(jdUt);
        double eps = trueObliquity(jd) * DEG;
        double ramc = localSiderealTime(jdUt, lon) * DEG;
        double asc = atan2(cos(ramc), -(sin(ramc) * cos(eps) + tan(lat * DEG) * sin(eps))) / DEG;
        double mc = atan2(sin(ramc), cos(ramc) * cos(eps)) / DEG;
        double ayan = (flags & SEFLG_SIDEREAL) != 0 ? ayanamsa(jd) : 0;
        ascmc[0] = norm360(asc - ayan);
        ascmc[1] = norm360(mc - ayan);
        return 0;
    }

    /**
     * Body 0 (Sun) only: next sunrise (rsmi 1) or sunset (rsmi 2) after jdUt at geopos
     * {longitude east, latitude, height}: the moment the Sun's centre is at altitude -0.8333 deg
     * (upper limb with standard refraction). Pressure, temperature and height are not used.
     * Returns -2 when the Sun does not rise or set that day.
     */
    public int swe_rise_trans(double jdUt, int body, String star, int epheFlag, int rsmi,
            double[] geopos, double atpress, double attemp, DblObj tret, StringBuffer serr) {
        double t = riseOrSet(jdUt, body, rsmi == 1, geopos[0], geopos[1]);
        if (!Double.isNaN(t) && t < jdUt) {
            t = riseOrSet(t + 0.1, body, rsmi == 1, geopos[0], geopos[1]);
        }
        if (Double.isNaN(t)) {
            if (serr != null) {
                serr.append("no rise or set: body is circumpolar");
            }
            return -2;
        }
        tret.val = t;
        return 0;
    }

    /** Newton iteration on the Sun's hour angle, the first step forward in time only. */
    private static double riseOrSet(double jdUt, int body, boolean rise, double lon, double lat) {
        double t = jdUt;
        double h0 = -0.8333 * DEG;
        for (int i = 0; i < 12; i++) {
            double jd = t + deltaT(t);
            double[] p = position(jd, body, false);
            double eps = trueObliquity(jd) * DEG;
            double l = p[0] * DEG;
            double b = p[1] * DEG;
            double ra = atan2(sin(l) * cos(eps) - tan(b) * sin(eps), cos(l)) / DEG;
            double dec = asin(sin(b) * cos(eps) + cos(b) * sin(eps) * sin(l));
            double cosH = (sin(h0) - sin(lat * DEG) * sin(dec)) / (cos(lat * DEG) * cos(dec));
            if (abs(cosH) > 1) {
                return Double.NaN;
            }
            double target = (rise ? -1 : 1) * acos(cosH) / DEG;
            double diff = target - (localSiderealTime(t, lon) - ra);
            diff = i == 0 ? norm360(diff) : norm180(diff);
            t += diff / 360.0; // the Sun's hour angle grows by about 360 deg a day
            if (abs(diff) < 1e-6) {
                break;
            }
        }
        return t;
    }

    /** {longitude, latitude, distance} of a body at jd (TT), tropical or sidereal. */
    private static double[] position(double jd, int body, boolean sidereal) {
        double t = (jd - J2000) / 36525;
        double[] p;
        if (body == 1) {
            p = moon(t);
            p[2] /= AU_KM;
        } else if (body == 10 || body == 11) {
            p = new double[] {body == 10 ? meanNode(t) : trueNode(t), 0, 385000.56 / AU_KM};
        } else {
            p = planet(jd, body);
        }
        p[0] = norm360(p[0] + nutation(t)[0] - (sidereal ? ayanamsa(jd) : 0));
        return p;
    }

    /**
     * Geocentric {longitude, latitude, distance} of the Sun (body 0) or a planet, mean ecliptic
     * and equinox of date. Taking both bodies at the time the light left the planet gives light
     * time and aberration together.
     */
    private static double[] planet(double jd, int body) {
        double t = (jd - J2000) / 36525;
        double[] g = new double[3];
        double dist = 0;
        for (int i = 0; i < 3; i++) {
            double tl = jd - LIGHT_DAYS_PER_AU * dist;
            double[] e = toDate(earth(tl), t);
            double[] p = body == 0 ? new double[3]
                    : body <= 4 ? toDate(keplerJ2000(PLANETS[body - 2], tl), t)
                    : jupiterSaturn(body, tl);
            for (int k = 0; k < 3; k++) {
                g[k] = p[k] - e[k];
            }
            dist = sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
        }
        return new double[] {norm360(atan2(g[1], g[0]) / DEG), asin(g[2] / dist) / DEG, dist};
    }

    /** Heliocentric Earth, J2000 ecliptic: the barycentre less the Moon's share. */
    private static double[] earth(double jd) {
        double t = (jd - J2000) / 36525;
        double[] m = moon(t);
        double[] mv = rectangular(m[0] - precession(t), m[1], m[2] / AU_KM);
        double[] e = keplerJ2000(EM_BARY, jd);
        for (int k = 0; k < 3; k++) {
            e[k] -= mv[k] / (1 + EARTH_MOON_MASS_RATIO);
        }
        return e;
    }

    /** Heliocentric position (AU, J2000 ecliptic) from the JPL elements and rates. */
    private static double[] keplerJ2000(double[] el, double jd) {
        double t = (jd - J2000) / 36525;
        double peri = el[4] + el[10] * t;
        return orbit(el[0] + el[6] * t, el[1] + el[7] * t, el[2] + el[8] * t, peri,
                el[5] + el[11] * t, el[3] + el[9] * t - peri);
    }

    /** Heliocentric Jupiter or Saturn (AU, ecliptic of date), mean elements plus perturbations. */
    private static double[] jupiterSaturn(int body, double jd) {
        double d = jd - 2451543.5;
        double[] el = OUTER[body - 5];
        double node = el[0] + el[1] * d;
        double[] p = orbit(el[6], el[8] + el[9] * d, el[2] + el[3] * d,
                node + el[4] + el[5] * d, node, el[10] + el[11] * d);
        double mj = (OUTER[0][10] + OUTER[0][11] * d) * DEG;
        double ms = (OUTER[1][10] + OUTER[1][11] * d) * DEG;
        double dl;
        double db = 0;
        if (body == 5) {
            dl = -0.332 * sin(2 * mj - 5 * ms - 67.6 * DEG)
                    - 0.056 * sin(2 * mj - 2 * ms + 21 * DEG)
                    + 0.042 * sin(3 * mj - 5 * ms + 21 * DEG) - 0.036 * sin(mj - 2 * ms)
                    + 0.022 * cos(mj - ms) + 0.023 * sin(2 * mj - 3 * ms + 52 * DEG)
                    - 0.016 * sin(mj - 5 * ms - 69 * DEG);
        } else {
            dl = 0.812 * sin(2 * mj - 5 * ms - 67.6 * DEG) - 0.229 * cos(2 * mj - 4 * ms - 2 * DEG)
                    + 0.119 * sin(mj - 2 * ms - 3 * DEG) + 0.046 * sin(2 * mj - 6 * ms - 69 * DEG)
                    + 0.014 * sin(mj - 3 * ms + 32 * DEG);
            db = -0.020 * cos(2 * mj - 4 * ms - 2 * DEG) + 0.018 * sin(2 * mj - 6 * ms - 49 * DEG);
        }
        double r = sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
        return rectangular(atan2(p[1], p[0]) / DEG + dl, asin(p[2] / r) / DEG + db, r);
    }

    /** Heliocentric ecliptic position from orbital elements (angles in deg), via Kepler. */
    private static double[] orbit(double a, double e, double inc, double peri, double node,
            double m) {
        double ma = norm180(m) * DEG;
        double ea = ma + e * sin(ma);
        for (int i = 0; i < 20; i++) {
            double step = (ea - e * sin(ea) - ma) / (1 - e * cos(ea));
            ea -= step;
            if (abs(step) < 1e-12) {
                break;
            }
        }
        double x = a * (cos(ea) - e);
        double y = a * sqrt(1 - e * e) * sin(ea);
        double w = (peri - node) * DEG;
        double cw = cos(w), sw = sin(w), cn = cos(node * DEG), sn = sin(node * DEG);
        double ci = cos(inc * DEG), si = sin(inc * DEG);
        return new double[] {
            (cw * cn - sw * sn * ci) * x - (sw * cn + cw * sn * ci) * y,
            (cw * sn + sw * cn * ci) * x - (sw * sn - cw * cn * ci) * y,
            sw * si * x + cw * si * y};
    }

    private static double[] rectangular(double lon, double lat, double r) {
        double l = lon * DEG, b = lat * DEG;
        return new double[] {r * cos(b) * cos(l), r * cos(b) * sin(l), r * sin(b)};
    }

    /** Rectangular J2000 ecliptic vector to the mean ecliptic and equinox of date. */
    private static double[] toDate(double[] v, double t) {
        double r = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        double[] s = precess(atan2(v[1], v[0]) / DEG, asin(v[2] / r) / DEG, t);
        return rectangular(s[0], s[1], r);
    }

    /** Moon {longitude, latitude (deg, mean equinox of date), distance (km)}: Meeus ch. 47. */
    private static double[] moon(double t) {
        double[] a = lunarArguments(t);
        double lp = a[0], d = a[1], m = a[2], mp = a[3], f = a[4];
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;
        double sl = 0, sr = 0, sb = 0;
        for (int[] r : MOON_LR) {
            double arg = (r[0] * d + r[1] * m + r[2] * mp + r[3] * f) * DEG;
            double ef = r[1] == 0 ? 1 : abs(r[1]) == 1 ? e : e * e;
            sl += r[4] * ef * sin(arg);
            sr += r[5] * ef * cos(arg);
        }
        for (int[] r : MOON_B) {
            double arg = (r[0] * d + r[1] * m + r[2] * mp + r[3] * f) * DEG;
            sb += r[4] * (r[1] == 0 ? 1 : abs(r[1]) == 1 ? e : e * e) * sin(arg);
        }
        double a1 = (119.75 + 131.849 * t) * DEG;
        double a2 = (53.09 + 479264.290 * t) * DEG;
        double a3 = (313.45 + 481266.484 * t) * DEG;
        sl += 3958 * sin(a1) + 1962 * sin((lp - f) * DEG) + 318 * sin(a2);
        sb += -2235 * sin(lp * DEG) + 382 * sin(a3) + 175 * sin(a1 - f * DEG)
                + 175 * sin(a1 + f * DEG) + 127 * sin((lp - mp) * DEG) - 115 * sin((lp + mp) * DEG);
        return new double[] {norm360(lp + sl / 1e6), sb / 1e6, 385000.56 + sr / 1000};
    }

    /** Moon's mean longitude L', elongation D, Sun's anomaly M, Moon's anomaly M', F (deg). */
    private static double[] lunarArguments(double t) {
        double t2 = t * t, t3 = t2 * t, t4 = t3 * t;
        return new double[] {
            218.3164477 + 481267.88123421 * t - 0.0015786 * t2 + t3 / 538841 - t4 / 65194000,
            297.8501921 + 445267.1114034 * t - 0.0018819 * t2 + t3 / 545868 - t4 / 113065000,
            357.5291092 + 35999.0502909 * t - 0.0001536 * t2 + t3 / 24490000,
            134.9633964 + 477198.8675055 * t + 0.0087414 * t2 + t3 / 69699 - t4 / 14712000,
            93.2720950 + 483202.0175233 * t - 0.0036539 * t2 - t3 / 3526000 + t4 / 863310000};
    }

    private static double meanNode(double t) {
        double t2 = t * t;
        return 125.0445479 - 1934.1362891 * t + 0.0020754 * t2 + t2 * t / 467441
                - t2 * t2 / 60616000;
    }

    /**
     * True (osculating) node: where the plane through the Earth's centre and the Moon's position
     * and velocity, both from the series above, crosses the ecliptic of date.
     */
    private static double trueNode(double t) {
        double dt = 0.01 / 36525;
        double[] m = moon(t), before = moon(t - dt), after = moon(t + dt);
        double[] r = rectangular(m[0], m[1], m[2]);
        double[] a = rectangular(before[0], before[1], before[2]);
        double[] b = rectangular(after[0], after[1], after[2]);
        double[] v = {b[0] - a[0], b[1] - a[1], b[2] - a[2]};
        double hx = r[1] * v[2] - r[2] * v[1];
        double hy = r[2] * v[0] - r[0] * v[2];
        return atan2(hx, -hy) / DEG;
    }

    /** Lahiri ayanamsa (deg) for jd in TT, with nutation like the positions it is taken from. */
    private static double ayanamsa(double jd) {
        double t0 = (2435553.5 - J2000) / 36525;
        double t = (jd - J2000) / 36525;
        double mean = 23.25018278 - nutation(t0)[0] + precession(t) - precession(t0);
        return mean + nutation(t)[0];
    }

    /** General precession in longitude from J2000 (deg), Meeus ch. 21. */
    private static double precession(double t) {
        return (5029.0966 * t + 1.11113 * t * t - 0.000006 * t * t * t) / 3600;
    }

    /** J2000 ecliptic longitude and latitude to mean ecliptic and equinox of date (Meeus 21.5). */
    private static double[] precess(double lon, double lat, double t) {
        double eta = (47.0029 * t - 0.03302 * t * t + 0.000060 * t * t * t) / 3600 * DEG;
        double pi = (174.876384 - (869.8089 * t - 0.03536 * t * t) / 3600) * DEG;
        double l = lon * DEG, b = lat * DEG;
        double a = cos(eta) * cos(b) * sin(pi - l) - sin(eta) * sin(b);
        double bb = cos(b) * cos(pi - l);
        double c = cos(eta) * sin(b) + sin(eta) * cos(b) * sin(pi - l);
        return new double[] {norm360(precession(t) + (pi - atan2(a, bb)) / DEG), asin(c) / DEG};
    }

    /** {nutation in longitude, nutation in obliquity} in degrees (Meeus ch. 22, 0.5" level). */
    private static double[] nutation(double t) {
        double om = (125.04452 - 1934.136261 * t) * DEG;
        double ls = (280.4665 + 36000.7698 * t) * DEG;
        double lm = (218.3165 + 481267.8813 * t) * DEG;
        double dpsi = -17.20 * sin(om) - 1.32 * sin(2 * ls) - 0.23 * sin(2 * lm)
                + 0.21 * sin(2 * om);
        double deps = 9.20 * cos(om) + 0.57 * cos(2 * ls) + 0.10 * cos(2 * lm) - 0.09 * cos(2 * om);
        return new double[] {dpsi / 3600, deps / 3600};
    }

    /** True obliquity of the ecliptic (deg) for jd in TT. */
    private static double trueObliquity(double jd) {
        double t = (jd - J2000) / 36525;
        double mean = 23.4392911111 - (46.8150 * t + 0.00059 * t * t - 0.001813 * t * t * t) / 3600;
        return mean + nutation(t)[1];
    }

    /** Local apparent sidereal time (deg) for jd in UT and east longitude lon (Meeus ch. 12). */
    private static double localSiderealTime(double jdUt, double lon) {
        double t = (jdUt - J2000) / 36525;
        double gmst = 280.46061837 + 360.98564736629 * (jdUt - J2000) + 0.000387933 * t * t
                - t * t * t / 38710000;
        double jd = jdUt + deltaT(jdUt);
        double eqEquinox = nutation((jd - J2000) / 36525)[0] * cos(trueObliquity(jd) * DEG);
        return norm360(gmst + eqEquinox + lon);
    }

    /** TT - UT in days, Espenak and Meeus polynomials (long-term parabola outside 1860-2150). */
    private static double deltaT(double jdUt) {
        double y = 2000 + (jdUt - J2000) / 365.25;
        double u;
        double s;
        if (y < 1860 || y >= 2150) {
            u = (y - 1820) / 100;
            s = -20 + 32 * u * u;
        } else if (y < 1900) {
            u = y - 1860;
            s = 7.62 + 0.5737 * u - 0.251754 * u * u + 0.01680668 * pow(u, 3)
                    - 0.0004473624 * pow(u, 4) + pow(u, 5) / 233174;
        } else if (y < 1920) {
            u = y - 1900;
            s = -2.79 + 1.494119 * u - 0.0598939 * u * u + 0.0061966 * pow(u, 3)
                    - 0.000197 * pow(u, 4);
        } else if (y < 1941) {
            u = y - 1920;
            s = 21.20 + 0.84493 * u - 0.076100 * u * u + 0.0020936 * pow(u, 3);
        } else if (y < 1961) {
            u = y - 1950;
            s = 29.07 + 0.407 * u - u * u / 233 + pow(u, 3) / 2547;
        } else if (y < 1986) {
            u = y - 1975;
            s = 45.45 + 1.067 * u - u * u / 260 - pow(u, 3) / 718;
        } else if (y < 2005) {
            u = y - 2000;
            s = 63.86 + 0.3345 * u - 0.060374 * u * u + 0.0017275 * pow(u, 3)
                    + 0.000651814 * pow(u, 4) + 0.00002373599 * pow(u, 5);
        } else if (y < 2050) {
            u = y - 2000;
            s = 62.92 + 0.32217 * u + 0.005589 * u * u;
        } else {
            u = (y - 1820) / 100;
            s = -20 + 32 * u * u - 0.5628 * (2150 - y);
        }
        return s / 86400;
    }

    private static double norm360(double x) {
        double r = x % 360;
        if (r < 0) {
            r += 360;
        }
        return r >= 360 ? 0 : r;
    }

    private static double norm180(double x) {
        double r = norm360(x);
        return r > 180 ? r - 360 : r;
    }
}
