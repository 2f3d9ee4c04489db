// Stand-in for de.mrapp:android-preference-activity (not served): the activity with a navigation of preference headers.
package de.mrapp.android.preference.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Shows a navigation list that the subclass fills in onCreateNavigation. A click on an entry
 * whose android:fragment names a page shows that page in place of the list; back (or up) returns
 * to the list.
 */
public abstract class PreferenceActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public static class NavigationFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            ((PreferenceActivity) getActivity()).onCreateNavigation(this);
        }
    }

    protected abstract void onCreateNavigation(PreferenceFragmentCompat fragment);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NavigationFragment()).commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        Fragment page = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pref.getFragment());
        page.setArguments(pref.getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page).addToBackStack(null).commit();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
