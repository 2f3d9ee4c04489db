/*
 * Sets up the sliding intro tutorial. onCreate fills pageColors with resolved colors and registers
 * this fragment as its own page-change listener. The tutorial library then calls
 * provideTutorialOptions, which passes it those colors, a page count of eight, the page provider,
 * the indicator style and the skip handler. The provider creates a new fragment for each position
 * from 0 to 7. Skipping stores a flag in SharedPrefs and closes the host activity.
 */
package com.quavofen.libemdrintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.myinstruction.PageTransformer;

public class TutorialFragment extends com.cleveroad.slidingtutorial.TutorialSupportFragment implements com.cleveroad.slidingtutorial.OnTutorialPageChangeListener {

    /**
     * Filled once in onCreate with nine colors resolved from resources. provideTutorialOptions
     * reads it, so that call relies on onCreate having run first.
     */
    private int[] pageColors;

    /**
     * Stores true under "prefKeyInstructionSkipped" before finishing the activity, so the flag is
     * saved even though the screen closes. Requires the fragment to be attached, because
     * getActivity() is used twice.
     */
    private final View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUtils.logDebugMessage("IntroSkipped");
            SharedPrefs.putBoolean(getActivity(), "prefKeyInstructionSkipped", true);
            getActivity().finish();
        }
    };
    /**
     * Returns a new page fragment on every call, in the order first to eighth for positions 0 to
     * 7.
     */
    private final com.cleveroad.slidingtutorial.TutorialPageProvider<Fragment> fragmentProvider = new com.cleveroad.slidingtutorial.TutorialPageProvider<Fragment>() {
        @Override
        public Fragment providePage(int position) {
            switch (position) {
                case 0:
                    return new FirstPageFragment();
                case 1:
                    return new SecondPageFragment();
                case 2:
                    return new ThirdPageFragment();
                case 3:
                    return new FourthPageFragment();
                case 4:
                    return new FifthPageFragment();
                case 5:
                    return new SixthPageFragment();
                case 6:
                    return new SeventhPageFragment();
                case 7:
                    return new EighthPageFragment();
            }

            // Any position outside 0 to 7 ends up here. setPagesCount(8) keeps the library within
            // the cases above, so adding a page needs a new case and a higher count.
            throw new IllegalArgumentException("Unknown position: " + position);
        }
    };

    @Override
    public void onPageChanged(int position) {
        AppUtils.logDebugMessage("onPageChanged: position = " + position);
        // EMPTY_FRAGMENT_POSITION comes from the library base class. Reaching it is only logged.
        if (position == EMPTY_FRAGMENT_POSITION) {
            AppUtils.logDebugMessage("onPageChanged: Empty fragment is visible");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.empty_fragment;
    }

    @Override
    protected com.cleveroad.slidingtutorial.TutorialOptions provideTutorialOptions() {
        com.cleveroad.slidingtutorial.TutorialOptions.Builder<Fragment> optBuilder = com.cleveroad.slidingtutorial.TutorialSupportFragment.newTutorialOptionsBuilder(getActivity());
        optBuilder.setUseInfiniteScroll(true);
        optBuilder.setPagesColors(pageColors);
        // Must equal the number of cases in fragmentProvider. A larger count makes providePage
        // throw.
        optBuilder.setPagesCount(8);
        optBuilder.setTutorialPageProvider(fragmentProvider);

        com.cleveroad.slidingtutorial.IndicatorOptions.Builder stylerBuilder = com.cleveroad.slidingtutorial.IndicatorOptions.newBuilder(getActivity());
        // Size and spacing are passed as resource ids taken from the int constants in
        // IntroImageIds.
        stylerBuilder.setElementSizeRes(IntroImageIds.introIndicatorSize);
        stylerBuilder.setElementSpacingRes(IntroImageIds.introIndicatorSpacing);
        // The unselected color is given as a resource id. The selected color on the next line is a
        // color value, so the two setters take different kinds of argument.
        stylerBuilder.setElementColorRes(android.R.color.darker_gray);
        stylerBuilder.setSelectedElementColor(Color.LTGRAY);
        stylerBuilder.setRenderer(PageTransformer.create());
        com.cleveroad.slidingtutorial.IndicatorOptions styler = stylerBuilder.build();

        optBuilder.setIndicatorOptions(styler);
        // Lets the library remove the tutorial fragment on its own, and routes the skip button to
        // skipListener.
        optBuilder.setUseAutoRemoveTutorialFragment(true);
        optBuilder.setOnSkipClickListener(skipListener);
        return optBuilder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set custom parameters here
        if (pageColors == null) {
            pageColors = new int[]{
                    ContextCompat.getColor(getActivity(), R.color.page_color_1),
                    ContextCompat.getColor(getActivity(), R.color.page_color_2),
                    ContextCompat.getColor(getActivity(), R.color.page_color_3),
                    ContextCompat.getColor(getActivity(), R.color.page_color_4),
                    ContextCompat.getColor(getActivity(), R.color.page_color_5),
                    ContextCompat.getColor(getActivity(), R.color.page_color_6),
                    ContextCompat.getColor(getActivity(), R.color.page_color_7),
                    ContextCompat.getColor(getActivity(), R.color.page_color_8),
                    ContextCompat.getColor(getActivity(), R.color.page_color_9)
            };
        }

        // Registers this fragment so its onPageChanged receives each page change.
        addOnTutorialPageChangeListener(this);
    }
}
