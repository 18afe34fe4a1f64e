/*
 * Lets the user type a place on an on-screen keyboard built from a keyboard XML, lists matching
 * rows from the globalplaces table, and returns the picked row's name, longitude, latitude, gmt
 * and dst to the caller as the activity result. Each text change of three or more characters runs
 * searchItem, which fills two parallel lists: labels shown in the ListView and comma-joined
 * records kept in detailedItems. Tapping a row copies its label into the field and its record into
 * details. The go button then splits that record into extras on the launching intent and finishes.
 * The system soft keyboard is kept hidden, and focus, clicks and the back key show or hide the
 * custom keyboard instead.
 */
package com.tellato.astrology.divyapakshi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class searchPlace extends AppCompatActivity implements View.OnClickListener {
    /**
     * While false, text changes do not trigger a search; it is cleared while a picked row's text
     * is put in the field.
     */
    boolean enabled=true;
    /**
     * The launching intent, reused as the result intent, so the extras added in onClick go back to
     * the caller through setResult.
     */
    Intent intent;
    EditText placeField;
    Button go;
    ListView lv;
    /**
     * Holds the picked row's record as "place,longitude,latitude,gmt,dst"; null until a row is
     * picked, and again once the text changes.
     */
    String details;
    KeyboardView keyboardView;

    /**
     * Always empty, so initList shows an empty list.
     */
    String[] items= new String[0];
    /**
     * Labels the adapter shows; replaced as a whole on each search or reset.
     */
    ArrayList<String> listItems;
    /**
     * Records parallel to the labels of the latest search, index for index; null until the first
     * search runs.
     */
    ArrayList<String> detailedItems;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchplaces);
        // statics.screenON comes from the preferences row read when the application starts; it
        // decides whether the screen stays on while this activity shows.
        if (statics.screenON)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        placeField=findViewById(R.id.searchplace);
        go=findViewById(R.id.searchgo);
        Button addNew=findViewById(R.id.addNew);
        lv= findViewById(R.id.lv_place);

        intent=getIntent();

        initList();

        go.setOnClickListener(this);
        addNew.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the flag off, the watcher takes its else branch and calls initList, so the
                // list empties instead of being searched again. detailedItems keeps the old
                // records, which the lines below read.
                enabled=false;
                placeField.setText(lv.getItemAtPosition(position).toString());
                enabled=true;
                // The row position indexes detailedItems directly, which relies on searchItem
                // adding the label and the record together. It is set after setText, which clears
                // it.
                details=detailedItems.get(position);
            }
        });

        placeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches only from three characters on, so "Ban" searches and "Ba" empties the
                // list. Any change of the text drops the row picked before.
                details=null;
                if(enabled && s.toString().length()>2) {
                    try {
                        searchItem(s.toString());
                    } catch (IOException e) {
                        // A failed search is only printed, and the list keeps the rows it showed
                        // before.
                        e.printStackTrace();
                    }
                } else {
                    // Also reached while enabled is false, so putting a picked label in the field
                    // clears the shown rows.
                    initList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*** Custom Keyboard Start***/
        initializeKeyboard();
        // The custom keyboard follows focus: it shows when the field gains focus and hides when it
        // loses it.
        placeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    showCustomKeyboard(v);
                else
                    hideCustomKeyboard();
            }
        });

        // A click on a field that already has focus does not change focus, so this brings the
        // keyboard back after the done key or back press hid it.
        placeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        // Keep the standard keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Must run before any show or hide call, since those use keyboardView; onCreate calls it
     * before attaching the focus listener.
     */
    private void initializeKeyboard() {
        // convert the xml into keyboard object
        Keyboard keyboard = new Keyboard(this, R.xml.keyboard);

        // findviewById and attach the above keyboard to it
        keyboardView = findViewById(R.id.keyboardview);
        keyboardView.setKeyboard(keyboard);

        // Key previews are off, so no popup appears above a pressed key.
        keyboardView.setPreviewEnabled(false);

        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
                // Empty body as required in implementation
            }

            @Override
            public void onRelease(int primaryCode) {
                // Empty body as required in implementation
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // The key edits whichever view has focus, cast to EditText, so keys are only
                // handled while an EditText holds focus.
                EditText focusedEditText = (EditText) getWindow().getCurrentFocus();
                Editable editable = focusedEditText.getText();
                int start;

                // Only the selection start is used, so with a range selected, keys act at its
                // start and leave the selected text in place.
                start=focusedEditText.getSelectionStart();

                // Delete removes the one character before the cursor; e.g. with "Bang" and the
                // cursor at 4 it removes "g". At position 0 nothing happens.
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (editable != null && start > 0)
                        editable.delete(start - 1, start);
                } else if (primaryCode == -3) {
                    // -3 is the keycode for the done key, therefore we use the knowledge
                    // about this particular keyboard to hide the keyboard. This is not
                    // ideal as this keycode could be used for another key.
                    hideCustomKeyboard();
                } else if(primaryCode == -2) {
                    // Left Arrow
                    if (start > 0) {
                        focusedEditText.setSelection(start - 1);
                    }
                } else {
                    // Any other code is taken as a character code, e.g. 97 inserts "a" at the
                    // cursor; the insert fires the TextWatcher, which may run a search.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onText(CharSequence text) {
                // Empty body as required in implementation
            }

            @Override
            public void swipeLeft() {
                // Empty body as required in implementation
            }

            @Override
            public void swipeRight() {
                // Empty body as required in implementation
            }

            @Override
            public void swipeDown() {
                // Empty body as required in implementation
            }

            @Override
            public void swipeUp() {
                // Empty body as required in implementation
            }
        });

    }


    /** Hides the custom keyboard. */
    public void hideCustomKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /** Shows the custom keyboard and hides the system keyboard. */
    public void showCustomKeyboard(View v) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        // Dismisses any system keyboard open on the view's window, so only the custom one shows.
        if(v != null) ((InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public boolean isCustomKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard; only a press with it hidden finishes, without
        // setting a result.
        if(isCustomKeyboardVisible()) hideCustomKeyboard();
        else finish();
    }

    /**
     * Runs one query per column, taking the text against place, country, state and district in
     * that order, and appends rows in that order without removing repeats, so a row returned by
     * two queries is listed twice. Column indexes follow the column array: 0 place, 1 district, 2
     * state, 3 country, 4 longitude, 5 latitude, 6 gmt, 7 dst.
     */
    public void searchItem(String textToSearch) throws IOException {
        Cursor cur= DBHelper.getRecords("globalplaces",new String[]{"place","district","state","country","longitude","latitude","gmt","dst"},"place",textToSearch);
        Cursor cur1=DBHelper.getRecords("globalplaces",new String[]{"place","district","state","country","longitude","latitude","gmt","dst"},"country",textToSearch);
        Cursor cur2=DBHelper.getRecords("globalplaces",new String[]{"place","district","state","country","longitude","latitude","gmt","dst"},"state",textToSearch);
        Cursor cur3=DBHelper.getRecords("globalplaces",new String[]{"place","district","state","country","longitude","latitude","gmt","dst"},"district",textToSearch);

        // Both lists gain one entry per row in the same step, which keeps list positions and
        // detailedItems indexes aligned.
        ArrayList<String> listTemp=new ArrayList<>();
        detailedItems= new ArrayList<>();

        // The loop reads before calling moveToNext, so it relies on getRecords returning a cursor
        // already on its first row; getCount keeps an empty result from being read.
        if(cur.getCount()>0) {
            do {
                // A null or empty district is left out of the label, giving "place, state,
                // country" rather than an empty part between commas.
                if (cur.getString(1) == null || cur.getString(1).equals(""))
                    listTemp.add((cur.getString(0)) + ", " + (cur.getString(2)) + ", " + (cur.getString(3)));
                else
                    listTemp.add((cur.getString(0)) + ", " + (cur.getString(1)) + ", " + (cur.getString(2)) + ", " + (cur.getString(3)));
                // The record keeps only the place and the four numeric columns, joined by bare
                // commas; onClick splits it by position, so none of these five parts may hold a
                // comma of its own.
                detailedItems.add(cur.getString(0) + "," + cur.getString(4) + "," + cur.getString(5) + "," + cur.getString(6) + "," + cur.getString(7));
            } while (cur.moveToNext());
        }
        cur.close();

        // Same steps as above for the country query.
        if(cur1.getCount()>0) {
            do {
                if (cur1.getString(1) == null || cur1.getString(1).equals(""))
                    listTemp.add((cur1.getString(0)) + ", " + (cur1.getString(2)) + ", " + (cur1.getString(3)));
                else
                    listTemp.add((cur1.getString(0)) + ", " + (cur1.getString(1)) + ", " + (cur1.getString(2)) + ", " + (cur1.getString(3)));
                detailedItems.add(cur1.getString(0) + "," + cur1.getString(4) + "," + cur1.getString(5) + "," + cur1.getString(6) + "," + cur1.getString(7));

            } while (cur1.moveToNext());
        }
        cur1.close();

        // Same steps for the state query.
        if(cur2.getCount()>0) {
            do {
                if(cur2.getString(1)==null || cur2.getString(1).equals(""))
                    listTemp.add((cur2.getString(0)) + ", " + (cur2.getString(2)) + ", " + (cur2.getString(3)));
                else
                    listTemp.add((cur2.getString(0)) + ", " + (cur2.getString(1)) + ", " + (cur2.getString(2)) + ", " + (cur2.getString(3)));
                detailedItems.add(cur2.getString(0)+","+cur2.getString(4)+","+cur2.getString(5)+","+cur2.getString(6)+","+cur2.getString(7));

            } while (cur2.moveToNext());
        }
        cur2.close();

        // Same steps for the district query.
        if(cur3.getCount()>0) {
            do {
                if(cur3.getString(1)==null || cur3.getString(1).equals(""))
                    listTemp.add((cur3.getString(0)) + ", " + (cur3.getString(2)) + ", " + (cur3.getString(3)));
                else
                    listTemp.add((cur3.getString(0)) + ", " + (cur3.getString(1)) + ", " + (cur3.getString(2)) + ", " + (cur3.getString(3)));
                detailedItems.add(cur3.getString(0)+","+cur3.getString(4)+","+cur3.getString(5)+","+cur3.getString(6)+","+cur3.getString(7));
            } while (cur3.moveToNext());
        }
        cur3.close();

        listItems=listTemp;

        // A new adapter on each search replaces the old one rather than notifying a change.
        adapter=new ArrayAdapter<>(this,R.layout.listview,R.id.textitems,listItems);
        lv.setAdapter(adapter);

    }

    /**
     * Shows an empty list, since items is empty; called at start and whenever the text is under
     * three characters or set from a picked row. It leaves detailedItems as it was.
     */
    public void initList(){
        listItems=new ArrayList<>(Arrays.asList(items));
        adapter=new ArrayAdapter<>(this,R.layout.listview,R.id.textitems,listItems);
        lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Go has three outcomes: empty or blank text cancels, a picked row returns its record, and
        // typed text with no picked row shows the no-match toast and stays open.
        if(v.getId() == R.id.searchgo) {
            if(placeField.getText().toString().trim().isEmpty()){
                setResult(RESULT_CANCELED);
                finish();
            } else if(details!=null && !details.isEmpty()){
                // Splitting "place,longitude,latitude,gmt,dst" gives five parts, read by index 0
                // to 4, each trimmed and passed as a String extra.
                intent.putExtra("place",details.split(",")[0].trim());
                intent.putExtra("longitude",details.split(",")[1].trim());
                intent.putExtra("latitude",details.split(",")[2].trim());
                intent.putExtra("gmt",details.split(",")[3].trim());
                intent.putExtra("dst",details.split(",")[4].trim());
                setResult(RESULT_OK,intent);
                finish();
            } else {
                Toast.makeText(this,getResources().getString(R.string.noMatch),Toast.LENGTH_LONG).show();
            }
        }else {
            // Any other clicked view is the add-new button, the only other view given this
            // listener; the new screen opens on top and this one stays below it.
            startActivity(new Intent(searchPlace.this, AddNewLocation.class));
        }
    }
}
