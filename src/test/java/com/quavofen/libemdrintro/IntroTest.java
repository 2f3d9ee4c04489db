/*
 * Robolectric tests of the intro tutorial, the instruction page and the how-to screen.
 * `resumedPage` finds the resumed child fragment of the tutorial, which the tests take to be the
 * page the pager shows. The tests page through or click, then check the instruction flag through
 * AppUtils.shouldShowInstruction. One test also picks a language from the ListDialog and checks
 * that it is saved.
 */
package com.quavofen.libemdrintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.ListDialog;

import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.howto.HowToActivity;
import com.quavofen.mylib.android.LocaleUtils;
import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.myinstruction.IntroBaseActivity;
import com.quavofen.myinstruction.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Returns the first resumed child, or null if none is resumed. The test relies on only the
     * shown page being resumed.
     */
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
        // `setCurrentItem` with smoothScroll false jumps straight to the page, and idling runs the
        // page's lifecycle changes. Indices 1 to 7 end on the eighth page.
        for (int page = 1; page < 8; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(resumedPage(tutorial) instanceof EighthPageFragment);
        // the empty page after the last one removes the tutorial
        pager.setCurrentItem(8, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After index 8 the tutorial fragment is gone. The flag still says to show the
        // instruction, because nothing has been stored yet.
        assertNull(activity.getSupportFragmentManager().findFragmentById(ViewIds.extraViewId));
        assertTrue(AppUtils.shouldShowInstruction(activity));

        activity.findViewById(ViewIds.nextButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The skip click stores the flag and finishes the activity.
        activity.findViewById(com.cleveroad.slidingtutorial.R.id.tutorialSkip).performClick();
        assertFalse(AppUtils.shouldShowInstruction(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instructionBoxStoresItsPref() {
        // the hint blinks for ever: frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // `clickMenuItem` routes the menu id through the activity's options handling. The started
        // intent is only recorded, so the test builds IntroBaseActivity from it itself.
        shadowOf(main).clickMenuItem(com.quavofen.libemdr3.ids.menuInstruction);
        Intent intent = shadowOf(main).getNextStartedActivity();
        IntroBaseActivity activity = Robolectric.buildActivity(IntroBaseActivity.class, intent).setup().get();
        CheckBox box = activity.findViewById(ViewIds.checkBox);
        // The box starts unchecked, and one click stores that the instruction should not be shown.
        assertFalse(box.isChecked());
        box.performClick();
        assertFalse(AppUtils.shouldShowInstruction(activity));
    }

    @Test
    public void howToOpensAtPhase3ValidationAndStoresTheLanguage() {
        // The stage is passed by its enum ordinal; the second extra turns off the go-back page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HowToActivity.class)
                .putExtra(EmdrIntentKeys.intentInstructionItem, Common.Stage.Phase3Validation.ordinal())
                .putExtra(EmdrIntentKeys.intentInstructionGoBackPage, false);
        HowToActivity activity = Robolectric.buildActivity(HowToActivity.class, intent).setup().get();
        Fragment slide = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isResumed())
                slide = fragment;
        TextView title = slide.getView().findViewById(com.quavofen.libemdr3.ViewIds.slideTitle);
        assertEquals(activity.getString(ResourceIds.phase3ValidationTitle), title.getText().toString());

        activity.findViewById(com.quavofen.libemdr3.ViewIds.languageButton).performClick();
        ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
        // The row position is the ordinal of English, so the test assumes the dialog lists
        // languages in enum order. Saving the language finishes the activity.
        dialog.getListView().performItemClick(null, LocaleUtils.AppLanguage.English.ordinal(), 0);
        assertEquals(LocaleUtils.AppLanguage.English, LocaleUtils.getSavedLanguage(activity));
        assertTrue(activity.isFinishing());
    }
}
