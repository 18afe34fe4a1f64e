/*
 * Lists saved people from the userdata table so one can be picked or deleted, and returns the
 * picked person's full record to the calling activity. onCreate reads id, name and place of birth,
 * keeps the rows that fit the current swara setting, and shows each as "id. name"; the adapter
 * later recovers the id from that text. Tapping a name loads that record into result extras and
 * finishes with RESULT_OK. Tapping the delete icon asks for confirmation, then removes the row
 * from both the list and the table.
 */
package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class DBUserEntries extends AppCompatActivity {
    ListView lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so leaving without a choice returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.dbuserlist);
        if (statics.screenON) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        lv = findViewById(R.id.dblv);
        ArrayList<String> strings = new  ArrayList<String>();
        Cursor c = DBHelper.getRecords("userdata", new String[]{"id","name","placeofbirth"}, null,null);
        if (c.getCount()>0) {
            do {
                // With swara off, only entries whose place of birth has more than 2 characters are
                // shown; with it on, only those with fewer than 3. Each row therefore appears in
                // exactly one mode.
                if (c.getString(2).length() > 2 && !statics.swara) {
                    strings.add(c.getString(0) + ". " + c.getString(1));
                } else if (c.getString(2).length() < 3 && statics.swara) {
                    strings.add(c.getString(0) + ". " + c.getString(1));
                }
            } while (c.moveToNext());
        }
        c.close();
        myBaseAdapter ba = new myBaseAdapter(this, strings);
        lv.setAdapter(ba);
    }
    private class myBaseAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        /**
         * Replaced by the constructor's list, which is the same object as onCreate's strings, not
         * a copy.
         */
        ArrayList myList = new  ArrayList();
        myBaseAdapter(Context context, ArrayList adapterList) {
            this.myList = adapterList;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return myList.size();
        }
        @Override
        public Object getItem(int position) {
            return myList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View con, ViewGroup parent) {
            viewHolder v;
            if (con == null) {
                con = inflater.inflate(R.layout.listview2, parent, false);
                v = new viewHolder(con);
                con.setTag(v);
            } else {v = (viewHolder) con.getTag();}
            v.tv.setText(getItem(position).toString());
            v.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent resultIntent = new Intent();
                    // split takes a regex in which the dot matches any character. In "12. name"
                    // the first space comes right after the id's period, so element 0 is "12".
                    String item = getItem(position).toString().split(". ")[0];
                    // The cursor is already on the first matching row, and the extras below are
                    // read from it.
                    Cursor r = DBHelper.getRecords("userdata", new String[]{"name","date","month","year","hour","minute","second",
                            "placeofbirth","longitude","latitude","timezone","dst","gender","currentplace","clongitude","clatitude","ctimezone","cdst"}, "id", item);
                    resultIntent.putExtra("name", r.getString(0));
                    resultIntent.putExtra("date", r.getInt(1));
                    resultIntent.putExtra("month", r.getInt(2));
                    resultIntent.putExtra("year", r.getInt(3));
                    resultIntent.putExtra("hour", r.getInt(4));
                    resultIntent.putExtra("minute", r.getInt(5));
                    resultIntent.putExtra("second", r.getInt(6));
                    resultIntent.putExtra("placeofbirth", r.getString(7));
                    resultIntent.putExtra("longitude", r.getFloat(8));
                    resultIntent.putExtra("latitude", r.getFloat(9));
                    // The timezone columns go out under the keys gmt and cgmt, not under their
                    // column names.
                    resultIntent.putExtra("gmt", r.getFloat(10));
                    resultIntent.putExtra("dst", r.getFloat(11));
                    resultIntent.putExtra("gender", r.getString(12));
                    resultIntent.putExtra("currentplace",r.getString(13));
                    resultIntent.putExtra("clongitude",r.getFloat(14));
                    resultIntent.putExtra("clatitude",r.getFloat(15));
                    resultIntent.putExtra("cgmt",r.getFloat(16));
                    resultIntent.putExtra("cdst",r.getFloat(17));
                    r.close();
                    // The result is set before finish so the caller receives the chosen record.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            });
            v.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle(getResources().getString(R.string.deleteTitle))
                            .setMessage(getResources().getString(R.string.deleteConfirm))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The id is read before the entry is removed, since position
                                    // would then point at the next row.
                                    String item = getItem(position).toString().split(". ")[0];
                                    myList.remove(position);
                                    DBHelper.deleteRecords("userdata", new String[]{item});
                                    Toast.makeText(context, getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                                    // Refreshes the list so the removed row disappears and the
                                    // later rows shift up.
                                    notifyDataSetChanged();
                                }})
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });
            return con;
        }
        /**
         * Holds a row's text and delete-icon views and is stored in the row's tag, so recycled
         * rows skip findViewById.
         */
        private class viewHolder {
            TextView tv;
            ImageView iv;
            viewHolder(View vi) {
                tv = vi.findViewById(R.id.textitems);
                iv = vi.findViewById(R.id.delete);
            }
        }
    }
}
