/*
 * Inflates an instruction layout chosen by its arguments. It shows a checkbox whose state is
 * stored under a preference key that also comes from the arguments, and makes the text view blink
 * without end. onCreate reads both arguments before onCreateView uses them.
 */
package com.quavofen.myinstruction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;

public class IntroFragment extends Fragment {

    /**
     * The preference key from the InstructionPref argument, used to both read and write the
     * checkbox state.
     */
    private String prefKey;
    private int layoutRes;

    /**
     * Two 1000 ms alpha animations each start the other when they end, so one full blink takes
     * 2000 ms. The loop begins with a fade-out from fully visible, and nothing in this code stops
     * it.
     */
    public void blinkView(View view) {
        final Animation animFadeIn = new AlphaAnimation(0, 1);
        animFadeIn.setDuration(1000);
        final Animation animFadeOut = new AlphaAnimation(1, 0);
        animFadeOut.setDuration(1000);

        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        view.startAnimation(animFadeOut);
    }

    //======= Lifecycle =========================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The keys are the enum constant names, such as "InstructionLayout". A missing int key
        // makes Bundle.getInt return 0.
        layoutRes = bundle.getInt(InstructionKey.InstructionLayout.name());
        prefKey = bundle.getString(InstructionKey.InstructionPref.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        CheckBox checkBox = view.findViewById(ViewIds.checkBox);
        // The checkbox shows unchecked when nothing has been saved yet under prefKey.
        checkBox.setChecked(SharedPrefs.getBoolean2(getActivity(), prefKey, false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean checked) {
                AppUtils.logDebugMessage(
                        "checked=" + checked);
                // Each toggle is written straight away, so the stored value always matches the
                // last user choice.
                SharedPrefs.putBoolean(getActivity(), prefKey, checked);
            }
        });
        blinkView(view.findViewById(ViewIds.textView));
        return view;
    }
}
