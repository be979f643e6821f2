/*
 * Shows a static help screen: it inflates its layout, installs the layout's toolbar as the action
 * bar and turns on the up arrow, with no further logic.
 */
package com.zenviren.zenviren;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class FormAjudaActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formajuda);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
