/*
 * Maps sidereal longitudes onto divisional-chart longitudes. Each input is split into a sign index
 * (longitude / 30) and a degree within the sign, mod30. The chosen divisionN method divides the
 * sign into N parts and picks a target sign "turn" from the sign and the part index. It then
 * multiplies the offset inside the part by N, so the result is 30*turn plus a value under 30. Type
 * 0 returns the input array unchanged, and the worked examples below take statics.modulus as the
 * usual remainder.
 */
package com.tellato.astrology.divyapakshi;

class divisionalCalculation{
    /**
     * The codes map as 1→2, 2→3, 3→4, 4→7, 5→9, 6→10, 7→12, 8→16, 9→20, 10→24, 11→27, 12→30,
     * 13→40, 14→45, 15→60, 16→5, 17→6, 18→8, 19→11 parts. Any other nonzero code leaves 0.0, the
     * new array's default, in every slot.
     */
    double[] getDivLongitudes(int divisionType, double[] inputLongitudes){
        // The caller's own array is returned, not a copy, so writes to the result also change the
        // input.
        if(divisionType == 0) return inputLongitudes;
        else{
            double[] outputlong = new double[inputLongitudes.length];
            for(int i=0; i<inputLongitudes.length;i++){
                double refLong = inputLongitudes[i];
                int zodiacID = (int) (refLong/30);  //Variable to determine zodiac, 0-Aries, 1-Taurus, 2-geminis and so on, range 0-11
                double mod30 = statics.modulus(refLong,30);  //Determines longitude within each zodiac, range 0 to under 30
                // Example, type 5 at 95°: zodiacID 3 and mod30 5. division9 takes
                // modulus(3+8*0,12)=3, adds part int(5/3.33)=1 to give turn 4, and scales the
                // offset 9*(5-3.33)=15, so the result is 135.
                outputlong[i] =
                        (divisionType == 1) ? division2(zodiacID,mod30)
                                : (divisionType ==2) ? division3(zodiacID,mod30)
                                : (divisionType == 3) ? division4(zodiacID,mod30)
                                : (divisionType == 4) ? division7(zodiacID,mod30)
                                : (divisionType == 5) ? division9(zodiacID,mod30)
                                : (divisionType == 6) ? division10(zodiacID,mod30)
                                : (divisionType == 7) ? division12(zodiacID,mod30)
                                : (divisionType == 8) ? division16(zodiacID,mod30)
                                : (divisionType == 9) ? division20(zodiacID,mod30)
                                : (divisionType == 10) ? division24(zodiacID,mod30)
                                : (divisionType == 11) ? division27(zodiacID,mod30)
                                : (divisionType == 12) ? division30(zodiacID,mod30)
                                : (divisionType == 13) ? division40(zodiacID,mod30)
                                : (divisionType == 14) ? division45(zodiacID,mod30)
                                : (divisionType == 15) ? division60(zodiacID,mod30)
                                : (divisionType == 16) ? division5(zodiacID,mod30)
                                : (divisionType == 17) ? division6(zodiacID,mod30)
                                : (divisionType == 18) ? division8(zodiacID,mod30)
                                : (divisionType == 19) ? division11(zodiacID,mod30)
                                : outputlong[i];
            }
            return outputlong;
        }
    }

    /**
     * turn is always 3 or 4, because |part - parity| is 0 or 1. Example: zodiacID 0 at mod 20
     * gives part 1, turn 4-1=3, and a result of 90+2*5=100.
     */
    private double division2(int zodiacID, double mod){
        int turn=statics.modulus( (4- (Math.abs( (int)(mod/15)-statics.modulus(zodiacID,2) ) ) ) ,12);
        return ( 30*turn + 2*statics.modulus(mod,15) );
    }
    private double division3(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID+4*((int)(mod/10))),12);
        return ( 30*turn + 3*statics.modulus(mod,10) );
    }
    private double division4(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID+3*((int)(mod/(7.5)))),12);
        return ( 30*turn + 4*statics.modulus(mod,(7.5)) );
    }
    private double division7(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID +((int)(mod/(4.2857142857142857143)))+6*statics.modulus(zodiacID,2)),12);
        return ( 30*turn + 7*statics.modulus(mod,(4.2857142857142857143)) );
    }
    private double division9(int zodiacID, double mod){
        int turn=statics.modulus((statics.modulus(zodiacID+8*statics.modulus(zodiacID,3),12)+((int)(mod/(3.3333333333333333)))),12);
        return ( 30*turn + 9*statics.modulus(mod,(3.3333333333333333)) );
    }
    private double division10(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID+8*statics.modulus(zodiacID,2)+((int)(mod/(3)))),12);
        return ( 30*turn + 10*statics.modulus(mod,(3)) );
    }
    private double division12(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID+((int)(mod/(2.5)))),12);
        return ( 30*turn + 12*statics.modulus(mod,(2.5)) );
    }
    private double division16(int zodiacID, double mod){
        int turn=statics.modulus((4*statics.modulus(zodiacID,3)+((int)(mod/(1.875)))),12);
        return ( 30*turn + 16*statics.modulus(mod,(1.875)) );
    }
    private double division20(int zodiacID, double mod){
        int turn=statics.modulus((statics.modulus(8*statics.modulus(zodiacID,3),12)+((int)(mod/(1.5)))),12);
        return ( 30*turn + 20*statics.modulus(mod,(1.5)) );
    }
    private double division24(int zodiacID, double mod){
        int turn=statics.modulus((4-statics.modulus(zodiacID,2)+((int)(mod/(1.25)))),12);
        return ( 30*turn + 24*statics.modulus(mod,(1.25)) );
    }
    private double division27(int zodiacID, double mod){
        int turn=statics.modulus((3*statics.modulus(zodiacID,4)+((int)(mod/(1.11111111111111111))) ),12);
        return ( 30*turn + 27*statics.modulus(mod,1.111111111111111111) );
    }
    /**
     * Each scale factor is 30 divided by the part width (6=30/5, 3.75=30/8, 4.2857=30/7), so every
     * part fills a whole target sign. Example: an even sign at mod 12 falls in the 10–18 part,
     * giving 240+3.75*2=247.5.
     */
    private double division30(int zodiacID, double mod){
        double longitude;
        // Unequal parts: 5, 5, 8, 7, 5 degrees on even zodiacIDs and 5, 7, 8, 5, 5 on odd ones,
        // each sent to a fixed sign, measured from the start of the part.
        if(statics.modulus(zodiacID,2)==0){  //If even ( Aries, gemini, Leo, Libra, Saggitarius, Aquarius)
            if(mod<5){
                longitude = 30*0+ 6*statics.modulus(mod,5);
            }else if(mod<10){
                longitude = 30*10+ 6*statics.modulus(mod,5);
            }else if(mod<18){
                longitude = 30*8+ 3.75*statics.modulus(mod-10,8);
            }else if(mod<25){
                longitude = 30*2+ 4.285714285714285714285*statics.modulus(mod-18,7);
            }else{
                longitude = 30*6+ 6*statics.modulus(mod,5);
            }
        }else{  //if odd   ( Taurus, Cancer, Virgo, Scorpio, Capricorn, Pisces)
            if(mod<5){
                longitude = 30*1+ 6*statics.modulus(mod,5);
            }else if(mod<12){
                longitude = 30*5+ 4.285714285714285714285*statics.modulus(mod-5,7);
            }else if(mod<20){
                longitude = 30*11+ 3.75*statics.modulus(mod-12,8);
            }else if(mod<25){
                longitude = 30*9+ 6*statics.modulus(mod,5);
            }else{
                longitude = 30*7+ 6*statics.modulus(mod,5);
            }
        }
        return longitude;
    }
    private double division40(int zodiacID, double mod){
        int turn=statics.modulus((6*statics.modulus(zodiacID,2)+((int)(mod/(0.75)))),12);
        return ( 30*turn + 40*statics.modulus(mod,(0.75)) );
    }
    private double division45(int zodiacID, double mod){
        int turn=statics.modulus((4*statics.modulus(zodiacID,3)+((int)(mod/(0.66666666666666666666)) )),12);
        return ( 30*turn + 45*statics.modulus(mod,(0.66666666666666666666)) );
    }
    private double division60(int zodiacID, double mod){
        int turn=statics.modulus((zodiacID+((int)(mod/(0.5))) ),12);
        return ( 30*turn + 60*statics.modulus(mod,(0.5)) );
    }
    /**
     * Parts are 6° wide, so a mod under 30 gives an index of 0 to 4. Even zodiacIDs read array_ODD
     * and odd ones read array_EVEN to pick the target sign.
     */
    private double division5(int zodiacID, double mod){
        int[] array_ODD = {0,10,8,2,6};
        int[] array_EVEN = {1,5,11,9,7};
        int turn;  double longitude;
        if(statics.modulus(zodiacID,2)==0){ //even
            turn = array_ODD[(int)(mod/6)];
            longitude = 30*turn + 5*statics.modulus(mod,6);
        }else{
            turn = array_EVEN[(int)(mod/6)];
            longitude = 30*turn + 5*statics.modulus(mod,6);
        }
        return longitude;
    }
    private double division6(int zodiacID, double mod){
        int turn=statics.modulus((6*statics.modulus(zodiacID,2)+((int)(mod/(5)))),12);
        return ( 30*turn + 6*statics.modulus(mod,(5)) );
    }
    /**
     * The starting sign is 0, 8 or 4 for zodiacID mod 3 equal to 0, 1 or 2, and parts are 3.75°
     * wide.
     */
    private double division8(int zodiacID, double mod){
        int add;
        if(statics.modulus(zodiacID,3) == 1)  add = 8;
        else if(statics.modulus(zodiacID,3) == 2)  add = 4;
        else   add =  0;
        int turn=statics.modulus((add+((int)(mod/(3.75)))),12);
        return ( 30*turn + 8*statics.modulus(mod,(3.75)) );
    }
    /**
     * Counting starts from modulus(-zodiacID,12), so for zodiacID 2 at mod 3 the start is 10, part
     * int(3/2.727)=1 gives turn 11, and the result is 330+11*0.27≈333.
     */
    private double division11(int zodiacID, double mod){
        int turn=statics.modulus((statics.modulus(0-zodiacID,12)+((int)(mod/(2.7272727272727272727)))),12);
        return ( 30*turn + 11*statics.modulus(mod,(2.7272727272727272727)) );
    }
}
