/*
 * Robolectric tests of the settings screen, with public static helpers that WallpaperTest also
 * calls. `page` idles the main looper and returns the preference fragment in the content
 * container. `click` finds a preference's adapter position by key, lays out the RecyclerView so
 * that the row has a view holder, and clicks it. `openPage` builds SettingsActivity and clicks a
 * navigation entry to switch pages. The tests then pick entries in list dialogs and check stored
 * preferences, restarts and started intents.
 */
package com.quavofen.libemdr3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.quavofen.ace.emdr3.MainActivity;
import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.HelpActivity;
import com.quavofen.libemdr3.TestActivity;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Set by choose or openPage, so that each test asserts on the activity whose page it opened.
     */
    private SettingsActivity settings;

    /** The page that settings shows. */
    public static PreferenceFragmentCompat page(SettingsActivity settings) {
        // Idling first commits pending fragment transactions, such as the page switch a navigation
        // click causes, before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the row of the preference with this key on the page shown. */
    public static void click(SettingsActivity settings, String key) {
        RecyclerView list = page(settings).getListView();
        // The preference list's adapter implements PreferencePositionCallback. An unknown key
        // gives no view holder, and the click below then throws.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // Without a layout pass the RecyclerView has bound no rows. A 480 by 2000 pixel box binds
        // rows down to that height, so a row lying lower would have no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings screen with the page of this navigation entry open. */
    public static SettingsActivity openPage(String navigationKey) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, navigationKey);
        return settings;
    }

    /** Chooses entry index of the list preference key on the General page. */
    private void choose(String key, int index) {
        settings = openPage("prefKeyNavigationGeneral");
        click(settings, key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The position argument selects the entry, and the dialog's item listener stores it.
        // Idling afterwards runs what the choice posts.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageIsStoredAndTheScreenRestartsInIt() {
        // Index 3 is stored as the string "3", and the restarted screen is expected to use German
        // ("de").
        choose("prefKeyLanguage", 3);

        assertEquals("3", SharedPrefs.getString(settings, "prefKeyLanguage", "0"));
        // Choosing a language finishes the screen and starts a new SettingsActivity. Rebuilding
        // from that intent shows the new locale in the configuration.
        assertTrue(settings.isFinishing());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void screenLockSetsTheOrientation() {
        // After entry 1 of the screen lock list is chosen, any activity built afterwards is
        // expected to request portrait.
        choose("prefKeyScreenLock", 1);

        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void feedbackSendsAMailWithTheVersion() {
        settings = openPage("prefKeyNavigationHelp");
        click(settings, "prefKeyHelpFeedback");

        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject of the ACTION_SEND intent must carry the app version string.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Version 3.0.0"));
    }

    @Test
    public void sevenTapsOnAboutOpenTheTestScreen() {
        settings = openPage("prefKeyNavigationHelp");
        // Six taps on About start nothing; the seventh opens TestActivity.
        for (int i = 0; i < 6; i++) {
            click(settings, "prefKeyHelpAbout");
        }
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, "prefKeyHelpAbout");
        Intent test = shadowOf(settings).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        // the count ends five seconds after the last tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void helpBoxStoresItsSetting() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Clicking the do-not-show box stores the preference that shouldShowInstruction reads, so
        // the check below returns false.
        help.findViewById(ViewIds.helpDoNotShow).performClick();

        assertFalse(AppUtils.shouldShowInstruction(RuntimeEnvironment.getApplication()));
    }
}
