/*
 * Builds a read-only details screen from values held in the shared static fields of statics: the
 * entered name, date, time and places, the computed star, thithi, pakshi, activity, weekday,
 * ayanamsa, sunrise and sunset, and the activity of each of five birds. onCreateView inflates the
 * layout and looks up each TextView. It then shows or hides rows by statics.query and fills in
 * text by using the statics integers as indices into string-array resources. The thithi value
 * picks shukla or krishna tables for the texts and, through getBackgroundColor and getTextColor,
 * for the cell colours. statics must be filled before the view is created, because the values are
 * read only once, here.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class birthDetails extends Fragment {


    /**
     * Every piece of text and colour is set here in one pass, so a later change to statics shows
     * up only when the view is created again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getContext();
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the container's layout params are not applied to the inflated root; the
        // fragment framework adds the returned view to the container itself.
        View view = layoutInflater.inflate(R.layout.birthdetails, null);

        TextView Uname = view.findViewById(R.id.PDname);
        TextView Udob = view.findViewById(R.id.PDdob);
        TextView Uday = view.findViewById(R.id.PDday);
        TextView Utob = view.findViewById(R.id.PDtob);
        TextView Upob = view.findViewById(R.id.PDpob);
        TextView Ulonglat = view.findViewById(R.id.PDlonglat);
        TextView Utz = view.findViewById(R.id.PDtz);
        TextView Udst = view.findViewById(R.id.PDdst);
        TextView Ucplace = view.findViewById(R.id.PDCplace);
        TextView Uclonglat = view.findViewById(R.id.PDClonglat);
        TextView Uctz = view.findViewById(R.id.PDCtz);
        TextView Ucdst = view.findViewById(R.id.PDCdst);
        TextView Ustar = view.findViewById(R.id.PDstar);
        TextView Uthithi = view.findViewById(R.id.PDthithi);
        TextView UPakshi = view.findViewById(R.id.PDpakshi);
        TextView Uact = view.findViewById(R.id.PDact);
        TextView Uvaara = view.findViewById(R.id.PDvaara);
        TextView Uay = view.findViewById(R.id.PDay);
        TextView Usr = view.findViewById(R.id.PDsr);
        TextView Uss = view.findViewById(R.id.PDss);

        // In query mode the two labels read as plain date and time, and the place,
        // longitude/latitude and timezone rows are hidden with their labels and the space3 image.
        // The else branch sets every one of these back to visible, so the result does not depend
        // on the layout's defaults.
        if (statics.query) {
            TextView temp1 = view.findViewById(R.id.textView34);
            TextView temp2 = view.findViewById(R.id.textView36);
            temp1.setText(context.getResources().getString(R.string.getdetails_date));
            temp2.setText(context.getResources().getString(R.string.getdetails_time));
            ImageView space3 = view.findViewById(R.id.space3);
            TextView textView46 = view.findViewById(R.id.textView46);
            TextView textView42 = view.findViewById(R.id.textView42);
            TextView textView40 = view.findViewById(R.id.textView40);
            space3.setVisibility(View.GONE);
            textView46.setVisibility(View.GONE);
            textView42.setVisibility(View.GONE);
            textView40.setVisibility(View.GONE);
            Upob.setVisibility(View.GONE);
            Utz.setVisibility(View.GONE);
            Ulonglat.setVisibility(View.GONE);
        } else {
            TextView temp1 = view.findViewById(R.id.textView34);
            TextView temp2 = view.findViewById(R.id.textView36);
            temp1.setText(context.getResources().getString(R.string.getdetails_dob));
            temp2.setText(context.getResources().getString(R.string.getdetails_tob));
            ImageView space3 = view.findViewById(R.id.space3);
            TextView textView46 = view.findViewById(R.id.textView46);
            TextView textView42 = view.findViewById(R.id.textView42);
            TextView textView40 = view.findViewById(R.id.textView40);
            space3.setVisibility(View.VISIBLE);
            textView46.setVisibility(View.VISIBLE);
            textView42.setVisibility(View.VISIBLE);
            textView40.setVisibility(View.VISIBLE);
            Upob.setVisibility(View.VISIBLE);
            Utz.setVisibility(View.VISIBLE);
            Ulonglat.setVisibility(View.VISIBLE);
        }
        // Each statics index must lie within its string array, or getStringArray(...)[i] throws
        // ArrayIndexOutOfBoundsException.
        Ustar.setText(context.getResources().getStringArray(R.array.star)[statics.star]);
        Uthithi.setText(context.getResources().getStringArray(R.array.thithi)[statics.thithi]);
        UPakshi.setText(context.getResources().getStringArray(R.array.pakshi)[statics.pakshi]);
        Uact.setText(context.getResources().getStringArray(R.array.activity)[statics.activity]);
        Uvaara.setText(context.getResources().getStringArray(R.array.day)[statics.vaara]);
        // Ayanamsa is formatted as degrees and minutes, while sunrise and sunset are formatted as
        // hours, minutes and seconds by the statics helpers.
        Uay.setText(statics.getinDegMin(statics.ayanamsa));
        Usr.setText(statics.getinHourMinSec(statics.sunrise));
        Uss.setText(statics.getinHourMinSec(statics.sunset));
        Uname.setText(statics.Uname);
        Udob.setText(statics.Udob);
        // The weekday row reuses statics.vaara, so PDday and PDvaara always show the same day
        // name.
        Uday.setText(context.getResources().getStringArray(R.array.day)[statics.vaara]);
        Utob.setText(statics.Utob);

        Upob.setText(statics.Upob);
        // TextUtils.concat joins the two values as "longitude / latitude", for example "77.59 /
        // 12.97".
        Ulonglat.setText(TextUtils.concat(statics.Ulng, " / ", statics.Ulat));
        Utz.setText(statics.Utz);
        Udst.setText(statics.Udst);

        // The PDC* views show a second set of place, longitude/latitude, timezone and DST values,
        // taken from the Uc* statics fields.
        Ucplace.setText(statics.Ucp);
        Uclonglat.setText(TextUtils.concat(statics.Uclng, " / ", statics.Uclat));
        Uctz.setText(statics.Uctz);
        Ucdst.setText(statics.Ucdst);
        TextView PDtatva = view.findViewById(R.id.PDtatva);
        TextView PDcolor = view.findViewById(R.id.PDcolor);
        TextView PDdirection = view.findViewById(R.id.PDdirection);
        TextView PDfriends = view.findViewById(R.id.PDfriends);
        TextView PDenemies = view.findViewById(R.id.PDenemies);
        TextView PDSubPakshi = view.findViewById(R.id.PDsubPakshi);
        TextView PDSubAct = view.findViewById(R.id.PDsubAct);
        TextView PDsubTatva = view.findViewById(R.id.PDsubTatva);
        TextView PDsubColor = view.findViewById(R.id.PDsubColor);
        TextView PDsubDirection = view.findViewById(R.id.PDsubDirection);
        TextView PD_dn_act = view.findViewById(R.id.PD_dn_act);
        // RULE is tested before DYE, so when both are true the text is activity[0]. When neither
        // is true the field is cleared rather than left with old text.
        if (statics.RULE) {
            PD_dn_act.setText(context.getResources().getStringArray(R.array.activity)[0]);
        } else if (statics.DYE) {
            PD_dn_act.setText(context.getResources().getStringArray(R.array.activity)[4]);
        } else {
            PD_dn_act.setText("");
        }
        // Thithi 1 to 15 selects the shukla tables. Thithi 0 and anything above 15 select krishna:
        // thithi 15 gives shukla, while 0 and 16 give krishna. getBackgroundColor and getTextColor
        // use the same test, so texts and colours stay in step.
        if (statics.thithi <= 15 && statics.thithi != 0) {
            PDtatva.setText(context.getResources().getStringArray(R.array.shuklaTatva)[statics.pakshi]);
            PDcolor.setText(context.getResources().getStringArray(R.array.shuklaColor)[statics.pakshi]);
            PDdirection.setText(context.getResources().getStringArray(R.array.shuklaDirection)[statics.pakshi]);
            PDfriends.setText(context.getResources().getStringArray(R.array.shuklaFriends)[statics.pakshi]);
            PDenemies.setText(context.getResources().getStringArray(R.array.shuklaEnemies)[statics.pakshi]);
            // The pakshi and activity arrays are shared by both halves; only the tatva, colour,
            // direction, friends and enemies arrays differ between shukla and krishna.
            PDSubPakshi.setText(context.getResources().getStringArray(R.array.pakshi)[statics.subPakshi]);
            PDSubAct.setText(context.getResources().getStringArray(R.array.activity)[statics.subActivity]);
            PDsubTatva.setText(context.getResources().getStringArray(R.array.shuklaTatva)[statics.subPakshi]);
            PDsubColor.setText(context.getResources().getStringArray(R.array.shuklaColor)[statics.subPakshi]);
            PDsubDirection.setText(context.getResources().getStringArray(R.array.shuklaDirection)[statics.subPakshi]);
        } else {
            PDtatva.setText(context.getResources().getStringArray(R.array.krishnaTatva)[statics.pakshi]);
            PDcolor.setText(context.getResources().getStringArray(R.array.krishnaColor)[statics.pakshi]);
            PDdirection.setText(context.getResources().getStringArray(R.array.krishnaDirection)[statics.pakshi]);
            PDfriends.setText(context.getResources().getStringArray(R.array.krishnaFriends)[statics.pakshi]);
            PDenemies.setText(context.getResources().getStringArray(R.array.krishnaEnemies)[statics.pakshi]);
            PDSubPakshi.setText(context.getResources().getStringArray(R.array.pakshi)[statics.subPakshi]);
            PDSubAct.setText(context.getResources().getStringArray(R.array.activity)[statics.subActivity]);
            PDsubTatva.setText(context.getResources().getStringArray(R.array.krishnaTatva)[statics.subPakshi]);
            PDsubColor.setText(context.getResources().getStringArray(R.array.krishnaColor)[statics.subPakshi]);
            PDsubDirection.setText(context.getResources().getStringArray(R.array.krishnaDirection)[statics.subPakshi]);
        }


        // natalBirdAct is read at fixed positions 0 to 4 for vulture, owl, crow, cock and peacock.
        // These are the same bird indices that getBackgroundColor and getTextColor take as cases 0
        // to 4.
        TextView vulture = view.findViewById(R.id.vulture);
        TextView owl = view.findViewById(R.id.owl);
        TextView crow = view.findViewById(R.id.crow);
        TextView cock = view.findViewById(R.id.cock);
        TextView peacock = view.findViewById(R.id.peacock);
        TextView rule = view.findViewById(R.id.rule);
        TextView die = view.findViewById(R.id.die);
        vulture.setText(context.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[0]]);
        owl.setText(context.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[1]]);
        crow.setText(context.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[2]]);
        cock.setText(context.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[3]]);
        peacock.setText(context.getResources().getStringArray(R.array.activity)[statics.natalBirdAct[4]]);
        // RuleBird and DieBird are bird indices into the pakshi array, not activity indices.
        rule.setText(context.getResources().getStringArray(R.array.pakshi)[statics.RuleBird]);
        die.setText(context.getResources().getStringArray(R.array.pakshi)[statics.DieBird]);
        // The pakshi, sub pakshi, rule and die cells are coloured by whichever bird they show. The
        // five named bird cells use fixed indices 0 to 4.
        UPakshi.setBackgroundColor(getBackgroundColor(statics.pakshi));
        UPakshi.setTextColor(getTextColor(statics.pakshi));
        PDSubPakshi.setBackgroundColor(getBackgroundColor(statics.subPakshi));
        PDSubPakshi.setTextColor(getTextColor(statics.subPakshi));
        vulture.setBackgroundColor(getBackgroundColor(0));
        vulture.setTextColor(getTextColor(0));
        owl.setBackgroundColor(getBackgroundColor(1));
        owl.setTextColor(getTextColor(1));
        crow.setBackgroundColor(getBackgroundColor(2));
        crow.setTextColor(getTextColor(2));
        cock.setBackgroundColor(getBackgroundColor(3));
        cock.setTextColor(getTextColor(3));
        peacock.setBackgroundColor(getBackgroundColor(4));
        peacock.setTextColor(getTextColor(4));
        rule.setBackgroundColor(getBackgroundColor(statics.RuleBird));
        rule.setTextColor(getTextColor(statics.RuleBird));
        die.setBackgroundColor(getBackgroundColor(statics.DieBird));
        die.setTextColor(getTextColor(statics.DieBird));
        return view;
    }

    /**
     * indicates pakshi and subpakshi color for initial 5 bird activities
     *
     * @param birdIndex indicates which pakshi or sub pakshi
     * @return required color, -1 for any other bird index
     */
    private int getBackgroundColor(int birdIndex) {
        // Maps a bird index to a colour resource, with the mapping turned around by paksha. In
        // shukla, 0 to 4 give agni, vayu, pruthvi, jala, akasha; in krishna, 0 to 4 give pruthvi,
        // jala, agni, vayu, akasha. For example, crow (2) is pruthvi in shukla and agni in
        // krishna.
        switch (birdIndex) {
            case 0:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.agni);
                else
                    return getContext().getResources().getColor(R.color.pruthvi);
            case 1:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.vayu);
                else
                    return getContext().getResources().getColor(R.color.jala);
            case 2:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.pruthvi);
                else
                    return getContext().getResources().getColor(R.color.agni);
            case 3:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.jala);
                else
                    return getContext().getResources().getColor(R.color.vayu );
            // Index 4 takes akasha in both halves, so its colour does not depend on thithi.
            case 4:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.akasha);
                else
                    return getContext().getResources().getColor(R.color.akasha );

        }
        // Any index outside 0 to 4 falls through to -1, which setBackgroundColor receives as a raw
        // colour int.
        return -1;
    }

/**
     * indicates text color for initial 5 bird activities
     *
     * @param birdIndex indicates bird for which request is sent
     * @return required color, -1 for any other bird index
*/
    private int getTextColor(int birdIndex) {
        // Shukla gives yellow text for indices 0 and 1 and black for 2 to 4. Krishna gives black
        // for 0 and 1, yellow for 2 and 3, and black for 4. For example, owl (1) is yellow in
        // shukla and black in krishna.
        switch (birdIndex) {
            case 0:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.YELLOW);
                else
                    return getContext().getResources().getColor(R.color.BLACK);
            case 1:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.YELLOW);
                else
                    return getContext().getResources().getColor(R.color.BLACK);
            case 2:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.BLACK);
                else
                    return getContext().getResources().getColor(R.color.YELLOW);
            case 3:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.BLACK);
                else
                    return getContext().getResources().getColor(R.color.YELLOW);
            case 4:
                if (statics.thithi <= 15 && statics.thithi != 0)
                    return getContext().getResources().getColor(R.color.BLACK);
                else
                    return getContext().getResources().getColor(R.color.BLACK);
        }
        // As in getBackgroundColor, an out-of-range index yields -1, which setTextColor receives
        // unchanged.
        return -1;
    }
}
