/*
 * A minimal test activity that inflates the mainTest layout; its public onClickBtn1(View) handler
 * starts Emdr3Activity.
 */
package com.quavofen.libemdr3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainTestActivity extends AppCompatActivity {

    /**
     * Launches Emdr3Activity for a result under request code 123.
     */
    public void onClickBtn1(View view) {
        Intent iEmdr = new Intent(this, Emdr3Activity.class);
        final int menuShowEmdr = 123;
        startActivityForResult(iEmdr, menuShowEmdr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.mainTest);
    }
}
