package com.quavofen.libemdrintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.myinstruction.InstructionKey;
import com.quavofen.myinstruction.IntroBaseActivity;
import com.quavofen.myinstruction.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private static Fragment resumedPage(Fragment tutorial) {
        for (Fragment page : tutorial.getChildFragmentManager().getFragments())
            if (page.isResumed())
                return page;
        return null;
    }

    @Test
    public void tutorialPagesToTheEndAndSkipStoresTheFlag() {
        IntroductionActivity activity = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        Fragment tutorial = activity.getSupportFragmentManager().findFragmentById(ViewIds.extraViewId);
        ViewPager pager = activity.findViewById(com.cleveroad.slidingtutorial.R.id.tutorialViewPager);
        assertTrue(resumedPage(tutorial) instanceof FirstPageFragment);
        for (int page = 1; page < 8; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(resumedPage(tutorial) instanceof EighthPageFragment);
        // the empty page after the last one removes the tutorial
        pager.setCurrentItem(8, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.extraViewId));
        assertTrue(AppUtils.shouldShowInstruction(activity));

        activity.findViewById(ViewIds.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.cleveroad.slidingtutorial.R.id.tutorialSkip).performClick();
        assertFalse(AppUtils.shouldShowInstruction(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instructionBoxStoresItsPref() {
        // the hint blinks for ever: frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroBaseActivity.class)
                .putExtra(InstructionKey.InstructionLayout.name(), R.layout.instruction_page)
                .putExtra(InstructionKey.InstructionPref.name(), "prefKeyInstructionTest");
        IntroBaseActivity activity = Robolectric.buildActivity(IntroBaseActivity.class, intent).setup().get();
        CheckBox box = activity.findViewById(ViewIds.checkBox);
        assertFalse(box.isChecked());
        box.performClick();
        assertEquals(true, SharedPrefs.getBoolean2(activity, "prefKeyInstructionTest", false));
    }
}
