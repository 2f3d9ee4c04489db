/*
 * Dialog fragment that lets the user choose a wallpaper source (default, none, or a Flickr group
 * whose ID is typed in) and saves the choice to preferences. onAttach keeps the context, and
 * onCreateDialogView reads the stored mode and group ID into the radio buttons and text field,
 * then builds a DlgWallpaperModeUtl that drives the preference summary. Radio changes pass through
 * MyCheckedListener into selectMode, which is the one place that sets the buttons and the field's
 * enabled state. On a positive close, store saves the mode and group ID and refreshes the
 * wallpaper settings, and then the summary is updated. Image loads report back through
 * MyImageServerResponse, which appends the load result to the summary.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.ColorIds;
import com.quavofen.mylibwallpaper.HelpFlickerGroupId;
import com.quavofen.mylibwallpaper.LayoutIds;
import com.quavofen.mylibwallpaper.ViewIds;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;
import com.quavofen.mylibwallpaper.WallpaperPrefs;
import com.quavofen.mylibwallpaper.image.FlickrSource;
import com.quavofen.mylibwallpaper.image.ImageSource;
import com.quavofen.mylibwallpaper.image.LoadResult;
import com.quavofen.mylibwallpaper.image.ResourceSource;
import com.quavofen.mylibwallpaper.image.RetrieveListener;

public class WallPaperModeDialog extends PreferenceDialogFragmentCompat {

    public enum Mode {
        Default, NotUse, FlickrGroup;
        public static final int size = values().length;
        /**
         * Maps an ordinal back to a constant; anything outside 0..size-1 falls back to Default, so
         * -1 or 3 both give Default.
         */
        public static Mode getEnum(int value) {
            if (value >= 0 && value < size) {
                return values()[value];
            } else {
                return Default;
            }
        }
    }

    /**
     * The context this dialog attached to; set in onAttach and read through getCtx().
     */
    private Context ctx = null;
    /**
     * Current selection in the dialog; it is only written to preferences by store, so cancelling
     * leaves the saved mode unchanged.
     */
    private DlgWallpaperModeUtl.Mode mode;
    /**
     * Preference whose summary this dialog updates; set by newInstance, not restored from the
     * arguments bundle.
     */
    private Preference parent;
    private RadioButton rbDefault, rbNotUse, rbFlickrGroup;
    private EditText etFlickrGroupId;
    private DlgWallpaperModeUtl dlgUtl;

    class MyImageServerResponse implements RetrieveListener {

        @Override
        public void onRetrieveComp(LoadResult arg) {
            // Starts from the utility's summary for the saved mode and appends the load result,
            // then saves that combined text as the stored wallpaper summary whether or not the
            // load succeeded.
            String summary = dlgUtl.getSummary();
            summary += " : " + arg.toString();
            SharedPrefs.putString(getCtx(), WallpaperPrefKey.WallpaperSummary.name(), summary);
            if (arg.getStatus() == ImageSource.LoadStatus.Ok) {
                setMySummary(summary);
            } else {
                // On any status other than Ok, the whole summary text is drawn in the error color,
                // covering index 0 to its full length.
                int color = AppUtils.getColorCompat(
                        getContext(), ColorIds.summaryError);
                Spannable span = new SpannableString(summary);
                span.setSpan(
                        new ForegroundColorSpan(color),
                        0, span.length(),
                        0);
                setMySummary(span);
            }
        }
    }

    class MyCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean chk) {
            // Unchecking also fires this callback, for the button that lost its check, so only the
            // newly checked button is acted on.
            if (!chk) return;
            int rbId = compoundButton.getId();
            if (rbId == rbDefault.getId()) {
                selectMode(DlgWallpaperModeUtl.Mode.Default);
            } else if (rbId == rbNotUse.getId()) {
                selectMode(DlgWallpaperModeUtl.Mode.NotUse);
            } else if (rbId == rbFlickrGroup.getId()) {
                selectMode(DlgWallpaperModeUtl.Mode.FlickrGroup);
            }
        }
    };

    private void actionHelp() {
        AppUtils.logCurrentCaller();
        // Opens the help screen for Flickr group IDs as a separate activity, launched from the
        // hosting activity.
        Intent intent = new Intent(
                getActivity(), HelpFlickerGroupId.class);
        startActivity(intent);
    }

    /**
     * Listeners are removed while selectMode calls setChecked; otherwise each setChecked(true)
     * would call back into selectMode again.
     */
    private void disableListener() {
        rbDefault.setOnCheckedChangeListener(null);
        rbNotUse.setOnCheckedChangeListener(null);
        rbFlickrGroup.setOnCheckedChangeListener(null);
    }

    private void enableListener() {
        rbDefault.setOnCheckedChangeListener(new MyCheckedListener());
        rbNotUse.setOnCheckedChangeListener(new MyCheckedListener());
        rbFlickrGroup.setOnCheckedChangeListener(new MyCheckedListener());
    }

    /**
     * Returns the context saved in onAttach, so it is null until the fragment is attached.
     */
    private Context getCtx() {
        return ctx;
    }

    private void init(Context ctx, Preference p) {
        // Must run after parent is set, because the utility writes the summary of that preference.
        dlgUtl = new DlgWallpaperModeUtl(ctx, p);
        dlgUtl.updateSummary();
    }

    public static WallPaperModeDialog newInstance(Preference p) {
        final WallPaperModeDialog fragment = new WallPaperModeDialog();
        fragment.parent = p;
        final Bundle b = new Bundle();
        // PreferenceDialogFragmentCompat reads the preference key from the "key" argument to find
        // its preference through the target fragment.
        b.putString("key", p.getKey());
        fragment.setArguments(b);
        return fragment;
    }

    private void selectMode(DlgWallpaperModeUtl.Mode m) {
        disableListener();
        mode = m;
        // The default branch also covers Default itself, so every mode other than NotUse and
        // FlickrGroup checks rbDefault. The group ID field can be edited only in FlickrGroup mode.
        switch (m) {
            default:
                rbDefault.setChecked(true);
                rbNotUse.setChecked(false);
                rbFlickrGroup.setChecked(false);
                etFlickrGroupId.setEnabled(false);
                break;
            case NotUse:
                rbDefault.setChecked(false);
                rbNotUse.setChecked(true);
                rbFlickrGroup.setChecked(false);
                etFlickrGroupId.setEnabled(false);
                break;
            case FlickrGroup:
                rbDefault.setChecked(false);
                rbNotUse.setChecked(false);
                rbFlickrGroup.setChecked(true);
                etFlickrGroupId.setEnabled(true);
                break;
        }
        enableListener();
    }

    private void setMySummary(CharSequence text) {
        parent.setSummary(text);
    }

    /**
     * Shows and stores the plain summary first; for FlickrGroup and Default it then starts a load
     * whose callback replaces the summary with the result appended, and NotUse starts no load.
     */
    private void updateSummary() {
        String summary = dlgUtl.getSummary();
        parent.setSummary(summary);
        SharedPrefs.putString(
                getContext(),
                WallpaperPrefKey.WallpaperSummary.name(),
                summary);
        DlgWallpaperModeUtl.Mode m = WallpaperPrefs.getMode(getContext());
        if (m == DlgWallpaperModeUtl.Mode.FlickrGroup) {
            FlickrSource fs = new FlickrSource(getContext());
            fs.load(new MyImageServerResponse());
        } else if (m == DlgWallpaperModeUtl.Mode.Default) {
            ResourceSource rs = new ResourceSource(getContext());
            rs.load(new MyImageServerResponse());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = context;
    }

    @Override
    protected View onCreateDialogView(Context context) {
        // Uses the context saved in onAttach rather than the context argument; the layout is
        // inflated without a parent because the dialog hosts it.
        View view = LayoutInflater.from(getCtx()).inflate(
                LayoutIds.modeDialogLayout, null);
        mode = WallpaperPrefs.getMode(getCtx());
        String groupId = WallpaperPrefs.getFlickrGroup(getCtx());
        rbDefault = (RadioButton) view.findViewById(ViewIds.rbDefault);
        rbNotUse = (RadioButton) view.findViewById(ViewIds.rbNotUse);
        rbFlickrGroup = (RadioButton) view.findViewById(ViewIds.rbFlickrGroup);
        etFlickrGroupId = (EditText) view.findViewById(ViewIds.etFlickrGroupId);
        View btnHelp = view.findViewById(ViewIds.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                actionHelp();
            }
        });
        // Must come after all four views are looked up, since selectMode touches every radio
        // button and the text field, and it is also what first attaches the listeners.
        selectMode(mode);
        etFlickrGroupId.setText(groupId);
        init(context, parent);
        return view;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        AppUtils.logCurrentCaller();
        // Cancel or dismiss saves nothing; dlgUtl exists here because onCreateDialogView created
        // it through init.
        if (positiveResult) {
            store();
            dlgUtl.updateSummary();
        }
    }

    public void store() {
        AppUtils.logCurrentCaller();
        // Saves the mode and the raw field text, even when a mode other than FlickrGroup is
        // selected, and then asks the controller's settings to refresh so the wallpaper picks up
        // the new values.
        WallpaperPrefs.setMode(getCtx(), mode);
        SharedPrefs.putString(
                getCtx(), WallpaperPrefKey.WallpaperFlickrGroup.name(),
                etFlickrGroupId.getText().toString());
        WallpaperController.getSettings().refresh(true);
    }
}
