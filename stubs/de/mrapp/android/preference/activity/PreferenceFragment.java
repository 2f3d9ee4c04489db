// Stand-in for de.mrapp:android-preference-activity (not served): the preference page fragment.
package de.mrapp.android.preference.activity;

import androidx.preference.PreferenceFragmentCompat;

/**
 * A page that PreferenceActivity shows for a navigation entry whose android:fragment names it.
 */
public abstract class PreferenceFragment extends PreferenceFragmentCompat {
}
