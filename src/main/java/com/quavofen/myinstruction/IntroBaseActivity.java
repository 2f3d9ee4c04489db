/*
 * Hosts an IntroFragment in the extraViewId container and gives it the activity's intent extras as
 * arguments. Each tap on the next button replaces the fragment with a fresh instance. The saved
 * language is applied before super.onCreate and before the layout is inflated.
 */
package com.quavofen.myinstruction;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavofen.mylib.android.LocaleUtils;

public class IntroBaseActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * The extras must carry the InstructionKey entries that IntroFragment.onCreate reads.
     */
    public Fragment createIntroFragment() {
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    public void showIntroFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace keeps a single intro fragment in the container, so repeated next taps do not
        // stack copies.
        transaction.replace(ViewIds.extraViewId, createIntroFragment());
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.nextButton)
            showIntroFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the inflated views pick up the saved locale.
        LocaleUtils.applySavedLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.introLayout);
        findViewById(ViewIds.nextButton).setOnClickListener(this);
        // On recreation the fragment manager restores the existing fragment, so adding one here
        // would duplicate it.
        if (savedInstanceState == null)
            showIntroFragment();
    }
}
