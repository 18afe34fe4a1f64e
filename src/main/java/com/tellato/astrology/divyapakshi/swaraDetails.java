/*
 * Fragment that builds a read-only summary from values already stored in statics: the user's name,
 * birth date and time, current place details, and the computed swara, thithi, pakshi, activity,
 * day, ayanamsa, sunrise and sunset. Indexes held in statics pick entries from string arrays, and
 * the thithi value decides whether the shukla or krishna arrays supply tatva, color, direction,
 * friends and enemies. Those statics must be set before the view is created, since nothing is
 * computed here.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class swaraDetails extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c=getContext();
        // Inflates with the context's own inflater and no parent, so the layout root's layout
        // parameters are not applied from container.
        LayoutInflater li = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=li.inflate(R.layout.swaradetails, null);
        TextView Uname= v.findViewById(R.id.PDname);
        TextView Udob= v.findViewById(R.id.PDdob);
        TextView Utob= v.findViewById(R.id.PDtob);
        TextView Ucplace= v.findViewById(R.id.PDCplace);
        TextView Ulng= v.findViewById(R.id.PDClonglat);
        TextView Uctz= v.findViewById(R.id.PDCtz);
        TextView Ucdst= v.findViewById(R.id.PDCdst);

        TextView Uswara= v.findViewById(R.id.PDswara);
        TextView Uthithi= v.findViewById(R.id.PDthithi);
        TextView Upakshi= v.findViewById(R.id.PDpakshi);
        TextView Uact= v.findViewById(R.id.PDact);
        TextView Uvaara= v.findViewById(R.id.PDvaara);
        TextView Uay= v.findViewById(R.id.PDay);
        TextView Usunrise= v.findViewById(R.id.PDsr);
        TextView Usunset= v.findViewById(R.id.PDss);

        // Each index from statics picks an entry of a string array, so phonic, thithi, pakshi,
        // activity and vaara must be within their arrays' ranges when the view is built.
        Uswara.setText(c.getResources().getStringArray(R.array.swara)[statics.phonic]);
        Uthithi.setText(c.getResources().getStringArray(R.array.thithi)[statics.thithi]);
        Upakshi.setText(c.getResources().getStringArray(R.array.pakshi)[statics.pakshi]);
        Uact.setText(c.getResources().getStringArray(R.array.activity)[statics.activity]);
        Uvaara.setText(c.getResources().getStringArray(R.array.day)[statics.vaara]);
        // The ayanamsa is shown as degrees, minutes and seconds, and sunrise and sunset as
        // hh:mm:ss from decimal hours.
        Uay.setText(statics.getinDegMin(statics.ayanamsa));
        Usunrise.setText(statics.getinHourMinSec(statics.sunrise));
        Usunset.setText(statics.getinHourMinSec(statics.sunset));

        Uname.setText(statics.Uname);
        Udob.setText(statics.Udob);
        Utob.setText(statics.Utob);
        Ucplace.setText(statics.Ucp);
        // Current longitude and latitude text shown as "longitude / latitude".
        Ulng.setText(TextUtils.concat(statics.Uclng," / ",statics.Uclat));
        Uctz.setText(statics.Uctz);
        Ucdst.setText(statics.Ucdst);

        TextView Utatva= v.findViewById(R.id.PDtatva);
        TextView Ucolor= v.findViewById(R.id.PDcolor);
        TextView Udirection= v.findViewById(R.id.PDdirection);
        TextView Ufriend= v.findViewById(R.id.PDfriends);
        TextView Uenemy= v.findViewById(R.id.PDenemies);

        TextView Urule= v.findViewById(R.id.PD_dn_act);
        // RULE takes precedence over DYE; they show entries 0 and 4 of the activity array, and
        // with neither flag set the field is left blank.
        if(statics.RULE)
            Urule.setText(c.getResources().getStringArray(R.array.activity)[0]);
        else if(statics.DYE)
            Urule.setText(c.getResources().getStringArray(R.array.activity)[4]);
        else
            Urule.setText("");

        // Thithi 1 to 15 selects the shukla arrays, and 0 or anything above 15 selects the krishna
        // arrays, e.g. 15 is shukla and 16 krishna. Both sets are indexed by pakshi.
        if (statics.thithi <= 15 && statics.thithi!=0) {
            Utatva.setText(c.getResources().getStringArray(R.array.shuklaTatva)[statics.pakshi]);
            Ucolor.setText(c.getResources().getStringArray(R.array.shuklaColor)[statics.pakshi]);
            Udirection.setText(c.getResources().getStringArray(R.array.shuklaDirection)[statics.pakshi]);
            Ufriend.setText(c.getResources().getStringArray(R.array.shuklaFriends)[statics.pakshi]);
            Uenemy.setText(c.getResources().getStringArray(R.array.shuklaEnemies)[statics.pakshi]);

        } else {
            Utatva.setText(c.getResources().getStringArray(R.array.krishnaTatva)[statics.pakshi]);
            Ucolor.setText(c.getResources().getStringArray(R.array.krishnaColor)[statics.pakshi]);
            Udirection.setText(c.getResources().getStringArray(R.array.krishnaDirection)[statics.pakshi]);
            Ufriend.setText(c.getResources().getStringArray(R.array.krishnaFriends)[statics.pakshi]);
            Uenemy.setText(c.getResources().getStringArray(R.array.krishnaEnemies)[statics.pakshi]);
        }

        return v;
    }

}
