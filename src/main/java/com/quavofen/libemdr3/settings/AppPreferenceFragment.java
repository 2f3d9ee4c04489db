/*
 * Help screen fragment. It loads the help preferences, gives five entries one click listener that
 * dispatches by key, and fills the feedback and about summaries from an AboutSender built for the
 * activity. Clicks open the app store page, send feedback, show update info or open the
 * acknowledgment screen. A click on the about entry instead counts taps toward opening a test
 * activity. The tap counter, its reset task and the handler are static, so every instance shares
 * them, and the count drops to zero five seconds after the last tap.
 */
package com.quavofen.libemdr3.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.quavofen.libemdr3.AboutSender;
import com.quavofen.libemdr3.AcknowledgmentActivity;
import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.StringIds;
import com.quavofen.libemdr3.TestActivity;

public class AppPreferenceFragment extends AbstractPreferenceFragment implements EmdrIntentKeys {

    private AboutSender procFeedback;
    /**
     * A Handler built with no looper argument posts to the looper of the thread that loads this
     * class.
     */
    private static Handler mHandler = new Handler();
    private static final Runnable mResetCounterRunnable = new Runnable() {
        public void run() {
            mClickCount = 0;
        }
    };
    /**
     * Taps on the about entry since the last reset. Being static, the count survives fragment
     * recreation for as long as the process lives.
     */
    private static int mClickCount = 0;

    /**
     * Left empty because the preferences are added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the package lookup fails, procFeedback stays null; the summary methods then return
        // empty text and the feedback action does nothing.
        try {
            procFeedback = new AboutSender(getActivity());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        addPreferencesFromResource(StringIds.prefsHelp);

        Preference preference;
        // The cast expects each key to be declared as a PreferenceScreen in the resource, and a
        // key missing from it makes the next call throw NullPointerException.
        preference = (PreferenceScreen) findPreference("prefKeyHelpReview");
        preference.setOnPreferenceClickListener(createClickListener());

        preference = (PreferenceScreen) findPreference("prefKeyHelpFeedback");
        preference.setOnPreferenceClickListener(createClickListener());
        preference.setSummary(getFeedbackInfo());

        preference = (PreferenceScreen) findPreference("prefKeyHelpUpdateInfo");
        preference.setOnPreferenceClickListener(createClickListener());

        preference = (PreferenceScreen) findPreference("prefKeyHelpAcknowledgment");
        preference.setOnPreferenceClickListener(createClickListener());

        preference = (PreferenceScreen) findPreference("prefKeyHelpAbout");
        preference.setOnPreferenceClickListener(createClickListener());
        preference.setSummary(getAboutInfo());
    }

    private String getFeedbackInfo() {
        if (procFeedback == null) {
            return "";
        }

        String to = procFeedback.getEmailAddress();
        // The feedback address is inserted into the feedbackInfo format string.
        return getActivity().getString(ResourceIds.feedbackInfo, to);
    }

    private CharSequence getAboutInfo() {
        if (procFeedback == null) {
            return "";
        }

        String appName = procFeedback.getAppName();
        String version = procFeedback.getVersionName();
        // For example, a name App and version 2.1 give "App Version 2.1".
        return appName + " Version " + version;
    }

    private Preference.OnPreferenceClickListener createClickListener() {
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                String key = preference.getKey();
                // Calling equals on the literal also copes with a preference that has a null key.
                if ("prefKeyHelpReview".equals(key)) {
                    actionReview();
                }
                else if ("prefKeyHelpFeedback".equals(key)) {
                    actionFeedback();
                }
                else if ("prefKeyHelpUpdateInfo".equals(key)) {
                    actionUpdateInfo();
                }
                else if ("prefKeyHelpAcknowledgment".equals(key)) {
                    actionAcknowledgment();
                }
                else if ("prefKeyHelpAbout".equals(key)) {
                    // The about entry goes to the hidden tap counter, not to a separate about
                    // action.
                    actionTest();
                }
                // Returning false reports the click as unhandled, so the preference's default
                // click handling, such as an attached intent, still runs.
                return false; // true if the click was handled.
            }
        };
    }

    private void actionReview() {
        com.quavofen.mylib.android.AppUtils.openAppStore(getActivity(), Common.getAppKey(), Common.getSettings());
    }

    private void actionFeedback() {
        if (procFeedback == null) {
            return;
        }

        procFeedback.sendFeedback();
    }

    private void actionUpdateInfo() {
        AppUtils.openUpdateInfo(getActivity());
    }

    private void actionAcknowledgment() {
        Intent intent = new Intent(getActivity(), AcknowledgmentActivity.class);
        getActivity().startActivity(intent);
    }

    // Opens the test screen after seven clicks within five seconds
    private void actionTest() {
        // Cancels the pending reset, so each tap restarts the five-second window: taps one second
        // apart keep counting, while a gap longer than five seconds drops the count to zero.
        mHandler.removeCallbacks(mResetCounterRunnable);
        // The count is pre-incremented, so the seventh tap opens the test screen, and so does each
        // further tap until the reset runs.
        if (++mClickCount >= 7) {
            Context context = getActivity();
            // getActivity returns null once the fragment is detached.
            if (context != null) {
                Intent intent = new Intent(context, TestActivity.class);
                context.startActivity(intent);
            }
        }
        // 5000 milliseconds after this tap the count resets, unless another tap cancels it first.
        mHandler.postDelayed(mResetCounterRunnable, 5000);
    }

}
