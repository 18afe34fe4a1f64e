/*
 * Android screen that only displays the phonic layout; it has no logic of its own.
 */
package com.tellato.astrology.divyapakshi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class phonic extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat setup in super.onCreate must run before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonic);
    }
}
