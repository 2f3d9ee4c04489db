/*
 * Drives the wallpaper source dialog: three radio buttons for Default, NotUse and FlickrGroup,
 * plus a group id field. onCreateDialogView loads the stored mode and group id into the views.
 * selectMode keeps the radios exclusive and enables the field only for FlickrGroup. store writes
 * both values back and flags the settings as changed. updateSummary shows the summary on the
 * parent preference and, for Default or FlickrGroup, starts an image load whose result rewrites
 * it. The view fields stay null until onCreateDialogView runs, so store and selectMode depend on
 * it.
 */
package com.quavofen.mylibwallpaper.settings;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.preference.Preference;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylibwallpaper.ArrayIds;
import com.quavofen.mylibwallpaper.ColorIds;
import com.quavofen.mylibwallpaper.LayoutIds;
import com.quavofen.mylibwallpaper.ViewIds;
import com.quavofen.mylibwallpaper.WallpaperController;
import com.quavofen.mylibwallpaper.WallpaperPrefKey;
import com.quavofen.mylibwallpaper.WallpaperPrefs;
import com.quavofen.mylibwallpaper.image.FlickrSource;
import com.quavofen.mylibwallpaper.image.ImageSource;
import com.quavofen.mylibwallpaper.image.ResourceSource;
import com.quavofen.mylibwallpaper.image.RetrieveListener;
import com.quavofen.mylibwallpaper.image.LoadResult;

public class DlgWallpaperModeUtl {
    public enum Mode {
        Default, NotUse, FlickrGroup;
        /**
         * Any index outside 0..size-1 falls back to Default, so both 3 and -1 give Default.
         */
        public static Mode getEnum(int idx) {
            if (idx < 0 || idx >= size) {
                return Default;
            }
            return values()[idx];
        }

        public static final int size = Mode.values().length;
    }

    /**
     * Current selection. selectMode sets it, and getSummary and onCreateDialogView also reset it
     * to the stored mode.
     */
    private Mode mode;
    private RadioButton rbDefault;
    private RadioButton rbNotUse;
    private RadioButton rbFlickrGroup;
    private EditText etFlickrGroupId;
    private Context ctx;
    private Preference parent;

    private Context getCtx() {
        return ctx;
    }

    DlgWallpaperModeUtl(Context ctx, Preference parent) {

        this.ctx = ctx;
        this.parent = parent;
    }

    private void actionHelp() {
        AppUtils.logCurrentCaller();
    }

    /**
     * Listeners are detached while selectMode calls setChecked. Otherwise each setChecked would
     * fire onCheckedChanged, which calls selectMode again.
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

    private void selectMode(Mode mode) {
        disableListener();
        this.mode = mode;
        // Default also serves as the fallback branch. Only FlickrGroup enables the group id field.
        switch (mode) {
            case Default:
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

    private void setMySummary(CharSequence summary) {
        parent.setSummary(summary);
    }

    /**
     * Reads the mode and group id from WallpaperPrefs and labels the mode from the wallpaperModes
     * array by ordinal, so that array must list the modes in enum order. FlickrGroup appends the
     * id: for group "abc" the result is the third entry followed by ": abc".
     */
    public String getSummary() {
        mode = WallpaperPrefs.getMode(getCtx());
        String val = WallpaperPrefs.getFlickrGroup(getCtx());

        String[] wallpaperModeList = getCtx().getResources()
                .getStringArray(ArrayIds.wallpaperModes);
        String summary = "";
        switch (mode) {
            case FlickrGroup:
                summary = wallpaperModeList[mode.ordinal()] + ": " + val;
                break;
            default:
                summary = wallpaperModeList[mode.ordinal()];
                break;
        }
        AppUtils.logDebugMessage(summary);
        return summary;
    }

    /**
     * The view is inflated without a parent. All four inputs and btHelp must exist in
     * modeDialogLayout, or the calls below fail on null.
     */
    public View onCreateDialogView() {

        LayoutInflater inflater = LayoutInflater.from(getCtx());
        View v = inflater.inflate(LayoutIds.modeDialogLayout, null);

        mode = WallpaperPrefs.getMode(getCtx());
        String val = WallpaperPrefs.getFlickrGroup(getCtx());
        rbDefault = (RadioButton) v.findViewById(ViewIds.rbDefault);
        rbNotUse = (RadioButton) v.findViewById(ViewIds.rbNotUse);
        rbFlickrGroup = (RadioButton) v.findViewById(ViewIds.rbFlickrGroup);
        etFlickrGroupId = (EditText) v.findViewById(ViewIds.etFlickrGroupId);

        View btHelp = v.findViewById(ViewIds.btnHelp);
        btHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // selectMode needs every radio and the field found above. This call also attaches the
        // checked listeners for the first time.
        selectMode(mode);
        etFlickrGroupId.setText(val);

        return v;
    }

    /**
     * Saves the last selected mode and the field text. The text is written even when the mode is
     * not FlickrGroup. onCreateDialogView must have run first.
     */
    public void store() {
        AppUtils.logCurrentCaller();
        WallpaperPrefs.setMode(getCtx(), mode);

        SharedPrefs.putString(getCtx(),
                WallpaperPrefKey.WallpaperFlickrGroup.name(),
                etFlickrGroupId.getText().toString());
        WallpaperController.getSettings().setChanged(true);
    }

    class MyCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Unchecked events are dropped so that only the newly checked button picks the mode.
            // selectMode then unchecks the others while their listeners are detached.
            if (!isChecked) {
                return;
            }
            int id = buttonView.getId();

            if (id == rbDefault.getId()) {
                selectMode(Mode.Default);
            } else if (id == rbNotUse.getId()) {
                selectMode(Mode.NotUse);
            } else if (id == rbFlickrGroup.getId()) {
                selectMode(Mode.FlickrGroup);
            }
        }
    }


    /**
     * Receives the image load result. The summary plus the result text is saved under
     * WallpaperSummary whatever the status. It is then shown plainly for Ok, or tinted with
     * summaryError over its whole length otherwise.
     */
    class MyImageServerResponse implements RetrieveListener {

        @Override
        public void onRetrieveComp(LoadResult loadResult) {
            String summary = getSummary() + " : " + loadResult.toString();


            SharedPrefs.putString(getCtx(),
                    WallpaperPrefKey.WallpaperSummary.name(),
                    summary);
            if (loadResult.getStatus() == ImageSource.LoadStatus.Ok) {
                setMySummary(summary);
            } else {
                // show the summary in the error color when loading failed
                final int error = AppUtils.getColorCompat(getCtx(), ColorIds.summaryError);
                Spannable spaText = new SpannableString(summary);
                spaText.setSpan(
                        new ForegroundColorSpan(error),
                        0, spaText.length(), 0);
                setMySummary(spaText);
            }
        }
    }


    /**
     * Shows and saves the plain summary at once. For FlickrGroup or Default it then starts a load
     * from the matching source, and MyImageServerResponse later replaces the summary. NotUse
     * starts no load, so the plain summary stays.
     */
    public void updateSummary() {

        String summary = getSummary();
        parent.setSummary(summary);
        SharedPrefs.putString(getCtx(),
                WallpaperPrefKey.WallpaperSummary.name(),
                summary);
        final Mode mode = WallpaperPrefs.getMode(getCtx());
        if (mode == Mode.FlickrGroup) {
            final FlickrSource is = new FlickrSource(getCtx());
            is.load(new MyImageServerResponse());
        } else if (mode == Mode.Default) {
            final ResourceSource is = new ResourceSource(getCtx());
            is.load(new MyImageServerResponse());
        }
    }

}
