/*
 * Hosts the session history list with a navigation drawer, an options menu and an ad banner.
 * onCreate sets the content view and adds DataListFragment into listContainer on a fresh start. It
 * then builds the DrawerController, which looks up the drawer, toolbar and drawer views by id and
 * so must run after setContentView. The drawer toggle is kept in step through onPostCreate and
 * onConfigurationChanged. The clear-all drawer item opens a dialog whose input callback wipes the
 * database, returns ResultAction.ClearAll to the caller with RESULT_OK and finishes, while the
 * help item starts DataListHelpActivity; the filter, sample and info menu actions call the shared
 * database helper directly.
 */
package com.quavofen.libemdr3.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.heinrichreimersoftware.materialdrawer.DrawerView;
import com.heinrichreimersoftware.materialdrawer.structure.DrawerProfile;
import com.heinrichreimersoftware.materialdrawer.theme.DrawerTheme;
import com.quavofen.libemdr3.ChartLayout;
import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.DataProvider;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.LayoutIds;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.data.SessionDatabase;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;
import com.quavofen.mylib.android.LocaleUtils;
import lib.ads.shared.core.AdConfig;
import app.ads.AdBannerLayout;
import app.dialog.BaseDialog;

public class DataListActivity extends AppCompatActivity {

    /**
     * Result actions reported to the calling activity.
     */
    public enum ResultAction {
        Unknown,
        /**
         * Sent in the result intent by clearAndFinish, after clearAll has run on the database
         * helper.
         */
        ClearAll,
    }

    /**
     * Assigned in onCreate once the content view exists and null before that, which is why
     * onConfigurationChanged and onPostCreate check it.
     */
    private DrawerController drawerController;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private AdBannerLayout adBannerLayout;

    /**
     * String resource for the activity title, applied at the start of onCreate.
     */
    private int titleId = ResourceIds.appName;

    private void insertSampleData() {
        // Adds one randomly generated validation session through the shared database helper;
        // reached from the insert-sample menu action.
        SessionRecord validation = SessionRecord.randomValidation();
        Common.getDbHelper().insertSession(validation);
    }

    /** Query data that match a fixed filter. */
    private void loadFilteredList() {
        // customize attributes to be listed
        String[] projection = {
            DataProvider.SessionColumn._id.name(),
            DataProvider.SessionColumn.date.name(),
            DataProvider.SessionColumn.vocBefore.name(),
            DataProvider.SessionColumn.vocAfter.name(),
        };
        // filter information
        String selection = DataProvider.SessionColumn.vocBefore.name() + " = ?";
        // Bound to the single ? placeholder, so only rows whose vocBefore equals 5 match;
        // projection limits them to the id, date and both VOC columns.
        String[] selectionArgs = { "5" };
        // get database object
        SessionDatabase session = Common.getDbHelper();
        // The matching rows go to logSessions on the helper, and the list on screen is left as it
        // is.
        session.logSessions(projection, selection, selectionArgs, "");
    }

    private void showInfo() {
        // Delegates to loadUnits on the database helper; reached from the info menu action.
        Common.getDbHelper().loadUnits();
    }

    /** Embed DataListFragment into the Activity's View. */
    private void showListFragment() {
        // The fragment is added under the tag listFragment into the listContainer view. commit
        // only schedules the transaction, so the fragment is attached after this method returns.
        FragmentManager fm = getSupportFragmentManager();
        AppUtils.logCurrentCaller();
        DataListFragment fragment = new DataListFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(ViewIds.listContainer, fragment, "listFragment");
        ft.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerController != null) {
            // Passes the change to the drawer toggle so its toolbar indicator follows the new
            // configuration.
            drawerController.applyConfiguration(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is applied before super.onCreate, ahead of any view creation.
        com.quavofen.libemdr3.AppUtils.setTitleByResource(this, titleId);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityDataList);
        AppUtils.setTranslucentNavigation(this);

        // Needs the content view above, because the fragment goes into listContainer. A recreated
        // activity gets its fragment back from savedInstanceState.
        if (savedInstanceState == null) {
            showListFragment();
        }
        // Must follow setContentView, because init looks up the drawer layout, drawer view and
        // toolbar by id and would get null without the layout.
        drawerController = new DrawerController(this);

        // Binds the ad manager and settings to the four ad views in the layout, using the
        // emdr3Unit06 ad unit.
        adBannerLayout = new AdBannerLayout(this, Common.getAdManager(),
            AdConfig.emdr3Unit06, Common.getSettings(),
            ViewIds.adContainer, ViewIds.adBanner, ViewIds.adPlaceholder, ViewIds.adFrame);
        // The banner is shown only when Common.isLicensed() returns false.
        adBannerLayout.setAdVisible(! Common.isLicensed());

        AppUtils.logDebugMessage("end.");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(LayoutIds.dataList, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner built in onCreate; onCreate always assigns it, so no null check is
        // made here.
        adBannerLayout.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The matching action runs, then control falls through to the superclass, whose result is
        // returned whether or not an id matched.
        if (id == ViewIds.actionFilter) {
            loadFilteredList();
        } else if (id == ViewIds.actionInsertSample) {
            insertSampleData();
        } else if (id == ViewIds.actionInfo) {
            showInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerController != null) {
            // Brings the toggle indicator in line with the drawer's open state once the activity's
            // state has been restored.
            drawerController.syncDrawerState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onDrawerOpened and onDrawerClosed call invalidateOptionsMenu, so this runs again each
        // time the drawer opens or closes.
        AppUtils.logDebugMessage("start..");
        // The debug item is only ever switched on here; outside verbose mode it keeps whatever
        // visibility the menu resource gives it.
        MenuItem debug = menu.findItem(ViewIds.actionDebug);
        if (AppUtils.isVerboseMode()) {
            debug.setVisible(true);
        }
        AppUtils.logDebugMessage("done.");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(com.quavofen.libemdr3.AppUtils.isDarkTheme() ?
            com.quavofen.libemdr3.AppUtils.getBackgroundColor()
            : com.quavofen.libemdr3.AppUtils.getTextColor());
    }

    /** Encapsulates functions that display Toast */
    private class ToastHelper {

        /**
         * The last Toast shown through this helper, kept so the next show call can cancel it.
         */
        private Toast toast;
        private Context context;

        ToastHelper(Context context) {
            this.context = context;
        }

        /** Display a Toast with the given message. */
        void show(String message) {
            AppUtils.logDebugMessage(message);
            // Any toast this helper still has showing or queued is cancelled first, so a burst of
            // calls leaves only the latest message on screen.
            if (toast != null) {
                // cancel pending toast in queue
                toast.cancel();
            }

            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /** Encapsulates navigation drawer functions. */
    private class DrawerController {
        private DrawerLayout drawerLayout;
        private DrawerView drawerView;
        private ActionBarDrawerToggle drawerToggle;
        /**
         * The activity given to the constructor; used as context for colours, the toast, the
         * dialog and the help intent.
         */
        private Activity activity;

        /** Constructor. */
        DrawerController(Activity activity) {
            init(activity);
        }

        /**
         * Builds a left-aligned dialog from the four clear-all strings, styled for the current
         * theme. Only the onInput callback acts: it runs clearAndFinish, while onConfirm and
         * onCancel leave the data untouched.
         */
        private void showClearDialog() {
            Resources res = activity.getResources();
            String title = res.getString(ResourceIds.clearAllTitle);
            String confirm = res.getString(ResourceIds.clearAllConfirm);
            String message = res.getString(ResourceIds.clearAllMessage);
            String subtitle = res.getString(ResourceIds.clearAllSubtitle);

            boolean isDarkTheme = com.quavofen.libemdr3.AppUtils.isDarkTheme();
            final BaseDialog.Builder builder = new BaseDialog.Builder(activity, title, confirm);
            builder.setSubtitle(subtitle);
            builder.setDarkTheme(isDarkTheme);
            builder.setIcon(null);
            builder.setMargin(20);
            builder.setAlignment(BaseDialog.Alignment.LEFT);
            builder.setMessage(message);
            builder.setMessageTextSize(14);
            builder.setLineSpacing(12);
            builder.setTitleColor(AppUtils.getColorCompat(activity, ColorRes.dialogTitle));
            builder.setButtonColor(AppUtils.getColorCompat(activity, ColorRes.dialogButton));

            final BaseDialog dialog = builder.build("tagDlgExit");
            dialog.setClickListener(new BaseDialog.ActionListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String input) {
                    clearAndFinish();
                }
            });
            dialog.show();
        }

        /**
         * Clears the database, shows the done message, and hands ResultAction.ClearAll back under
         * intentRawDataResult with RESULT_OK; the enum travels as a Serializable extra.
         */
        private void clearAndFinish() {
            Common.getDbHelper().clearAll();

            // show info
            ToastHelper toastHelper = new ToastHelper(getActivity());
            toastHelper.show(getString(ResourceIds.clearAllDone));

            // report the result to the caller
            Intent intent = new Intent();
            intent.putExtra(EmdrIntentKeys.intentRawDataResult, ResultAction.ClearAll);
            setResult(RESULT_OK, intent);
            // finish comes after setResult so the caller receives the result set above.
            finish();
        }

        /** Launch help activity for data list. */
        private void openHelp() {
            // Opened from the instruction drawer item; this activity is not finished, so it stays
            // on the back stack.
            Intent intent = new Intent(getActivity(), DataListHelpActivity.class);
            getActivity().startActivity(intent);
        }

        /** Initialize drawer. */
        private void init(Activity activity) {
            // Stored first, because the setup methods called at the end of init read it through
            // getActivity.
            this.activity = activity;
            drawerLayout = (DrawerLayout) findViewById(ViewIds.drawerLayout);
            drawerView = (DrawerView) findViewById(ViewIds.drawerView);

            Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            // The toolbar becomes the action bar before the toggle is built, so the toggle can
            // attach its indicator to it.
            setSupportActionBar(toolbar);
            drawerToggle = new ActionBarDrawerToggle(
                    activity, drawerLayout, toolbar, ResourceIds.drawerOpen, ResourceIds.drawerClose) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // Rebuilds the options menu so onPrepareOptionsMenu runs for the new drawer
                    // state.
                    invalidateOptionsMenu();
                }
                @Override
                public void onDrawerOpened(View drawerView) {
                    invalidateOptionsMenu();
                }
            };
            // setupDrawerColors later sets the status bar colour again, so the drawerStatusBar
            // colour is the one that stays.
            drawerLayout.setStatusBarBackgroundColor(
                AppUtils.getColorCompat(activity, ColorRes.statusBar));
            drawerLayout.addDrawerListener(drawerToggle);
            // The drawer starts closed.
            drawerLayout.closeDrawer(drawerView);

            // Items and their click handling are set up before the header and colours; setupExtras
            // does nothing.
            setupDrawerListener();
            setupExtras();
            setupHeader();
            setupDrawerColors();
        }

        /**
         * Copies the enum's title and description strings into a library drawer item and adds it.
         * It then reads the item's id and stores it on the enum constant so click ids can be
         * mapped back with DrawerItem.fromId.
         */
        private void addDrawerItem(DrawerView drawerView, DrawerItem drawerItem) {
            com.heinrichreimersoftware.materialdrawer.structure.DrawerItem item =
                new com.heinrichreimersoftware.materialdrawer.structure.DrawerItem();
            item.setTextPrimary(getString(drawerItem.getTitleRes()));
            item.setTextSecondary(getString(drawerItem.getDescRes()));
            drawerView.addItem(item);
            drawerItem.setId(item.getId());
        }

        /** Add the drawer items and handle their selection. */
        private void setupDrawerListener() {
            addDrawerItem(drawerView, DrawerItem.ClearAll);
            addDrawerItem(drawerView, DrawerItem.Instruction);
            // Highlights position 0, which is ClearAll given the add order above.
            drawerView.selectItem(0);
            drawerView.setOnItemClickListener(new com.heinrichreimersoftware.materialdrawer.structure.DrawerItem.OnItemClickListener() {
                @Override
                public void onClick(com.heinrichreimersoftware.materialdrawer.structure.DrawerItem item, long itemId, int position) {
                    // Marks the clicked row and closes the drawer, then maps the library id back
                    // to a DrawerItem; fromId throws when no constant carries that id.
                    drawerView.selectItem(position);
                    drawerLayout.closeDrawer(drawerView);

                    DrawerItem drawerItem = DrawerItem.fromId(itemId);
                    switch (drawerItem) {
                        case Instruction:
                            openHelp();
                            break;
                        case ClearAll:
                            showClearDialog();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        private void setupExtras() {}

        /** Display the upper part of the navigation drawer. */
        private void setupHeader() {
            final int backImage;
            final int textColor;
            // Dark theme pairs the dark header image with the dark header text colour; otherwise
            // the light pair is used.
            if (com.quavofen.libemdr3.AppUtils.isDarkTheme()) {
                backImage = ChartLayout.headerBackgroundDark;
                textColor = AppUtils.getColorCompat(getActivity(), ColorRes.headerTextDark);
            } else {
                backImage = ChartLayout.headerBackgroundLight;
                textColor = AppUtils.getColorCompat(getActivity(), ColorRes.headerTextLight);
            }

            // The header title is the app name looked up in the language from
            // Common.getLanguage(), which may differ from the device language.
            String title = LocaleUtils.getStringInLanguage(
                getActivity(), ResourceIds.appName, Common.getLanguage());

            Resources res = getResources();
            DrawerView theView = drawerView;

            DrawerProfile h0 = new DrawerProfile();
            h0.setId(1L);
            // The avatar resource must resolve to a BitmapDrawable, otherwise this cast throws
            // ClassCastException.
            h0.setRoundedAvatar((BitmapDrawable)DrawableUtils.getDrawable(res, ChartLayout.headerAvatar));
            h0.setBackground(DrawableUtils.getDrawable(res, backImage));
            h0.setName(title);
            h0.setDescription("");

            // One text colour serves as the primary, secondary, inverse and highlight colour of
            // the header theme.
            DrawerTheme sh = new DrawerTheme(getActivity());
            sh.setTextColorPrimaryInverse(textColor);
            sh.setHighlightColor(textColor);
            sh.setTextColorPrimary(textColor);
            sh.setTextColorSecondary(textColor);
            sh.setTextColorSecondaryInverse(textColor);
            h0.setDrawerTheme(sh);

            theView.addProfile(h0);

            // Both profile listeners are empty, so clicking or switching the single profile has no
            // effect.
            theView.setOnProfileClickListener(new DrawerProfile.OnProfileClickListener() {
                @Override
                public void onClick(DrawerProfile newSelection, long itemId) {
                }
            });

            theView.setOnProfileSwitchListener(new DrawerProfile.OnProfileSwitchListener() {
                @Override
                public void onSwitch(DrawerProfile previousSelection, long previousId, DrawerProfile newSelection, long newId) {
                }
            });
        }

        /**
         * Resolves one background colour for the theme and applies it to the drawer view, its
         * theme and the whole drawer layout. It also sets the status bar colour that replaces the
         * one set in init.
         */
        private void setupDrawerColors() {
            drawerLayout.setStatusBarBackgroundColor(
                ContextCompat.getColor(getActivity(), ColorRes.drawerStatusBar));

            int colorID = com.quavofen.libemdr3.AppUtils.isDarkTheme() ?
                ColorRes.drawerBackgroundDark : ColorRes.drawerBackgroundLight;
            int colorCode = ContextCompat.getColor(getActivity(), colorID);
            drawerView.setBackgroundColor(colorCode);
            DrawerTheme drawerTheme = new DrawerTheme(getActivity());
            drawerTheme.setBackgroundColor(colorCode);
            drawerView.setDrawerTheme(drawerTheme);
            drawerLayout.setBackgroundColor(colorCode);
        }

        protected Activity getActivity() {
            return this.activity;
        }

        public void applyConfiguration(Configuration newConfig) {
            // Valid only after init has built drawerToggle.
            this.drawerToggle.onConfigurationChanged(newConfig);
        }

        public void syncDrawerState() {
            this.drawerToggle.syncState();
        }
    }

    /**
     * Drawer entries with their string resources, whose selectedId is filled at runtime by
     * addDrawerItem. Enum constants are shared by every instance of the activity, so each new
     * drawer setup overwrites the ids stored by the one before.
     */
    private enum DrawerItem {
        ClearAll (ResourceIds.drawerClearAllTitle, ResourceIds.drawerClearAllDescription, -1),
        Instruction (ResourceIds.drawerInstructionTitle, ResourceIds.drawerInstructionDescription, -1),
        ;

        /**
         * Cached once when the enum class initialises; values() itself returns a fresh array on
         * each call.
         */
        private final static int length = DrawerItem.values().length;

        /**
         * Linear search for the constant whose stored id equals id. Before setId runs every
         * constant holds -1, so fromId(-1) then returns ClearAll, the first constant; an id held
         * by none throws NullPointerException.
         */
        public static DrawerItem fromId(long id) {
            for (int i = 0; i < length; i++) {
                DrawerItem value = DrawerItem.values()[i];
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new NullPointerException("item not found");
        }

        private long selectedId = -1;
        public final int titleRes;
        public final int descRes;

        DrawerItem(int titleRes, int descRes, int initialId) {
            this.titleRes = titleRes;
            this.descRes = descRes;
        }

        public long getId() { return selectedId; }
        public int getDescRes() { return this.descRes; }
        public int getTitleRes() { return this.titleRes; }
        public void setId(long id) { this.selectedId = id; }
    }
}
