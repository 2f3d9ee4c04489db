/*
 * Opens the intro screen by giving the base activity a TutorialFragment to show.
 */
package com.quavofen.libemdrintro;

import androidx.fragment.app.Fragment;

import com.quavofen.myinstruction.IntroBaseActivity;

public class IntroductionActivity extends IntroBaseActivity {
    @Override
    public Fragment createIntroFragment() {
        return new TutorialFragment();
    }
}
