/*
 * Hosts two chart cards, a VocChart and a SudChart, with a navigation drawer and an ad banner.
 * onCreate builds and starts each chart, then builds DrawerController. DrawerController's setUp
 * installs the toolbar as the action bar, fills the drawer and styles it. Drawer taps open the
 * instruction screen, the how-to page or the data list. The data list is started for a result with
 * request code 127, and a ClearAll result restarts both charts. The drawer toggle is kept in step
 * through the post-create and configuration-change overrides, which forward to the controller.
 */
package com.quavofen.libemdr3.chart;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.heinrichreimersoftware.materialdrawer.DrawerView;
import com.heinrichreimersoftware.materialdrawer.structure.DrawerProfile;
import com.heinrichreimersoftware.materialdrawer.theme.DrawerTheme;
import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.ChartLayout;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.howto.HowToActivity;
import com.quavofen.libemdr3.list.DataListActivity;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;
import com.quavofen.mylib.android.LocaleUtils;

public class ChartActivity extends AppCompatActivity {
    /**
     * String resource id handed to the title helper at the very start of onCreate, before
     * super.onCreate.
     */
    private int titleId = ResourceIds.appName;
    /**
     * Null until onCreate builds it; onConfigurationChanged and onPostCreate check for null before
     * forwarding to it.
     */
    private DrawerController drawerController;
    private AdBannerLayout unitPanel;
    /**
     * Both charts are assigned in onCreate and rerun from onActivityResult when the data list
     * reports ClearAll.
     */
    private LineChartSequence vocChart;
    private LineChartSequence sudChart;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logCurrentCaller();

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            AppUtils.logDebugMessage("1");

            DataListActivity.ResultAction result = (DataListActivity.ResultAction) data.getSerializableExtra(
                    EmdrIntentKeys.intentRawDataResult
            );

            if (result != null) {
                AppUtils.logDebugMessage("2");

                if (result == DataListActivity.ResultAction.ClearAll) {
                    AppUtils.logDebugMessage("3");

                    vocChart.startSequence();
                    sudChart.startSequence();
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (this.drawerController != null) {
            this.drawerController.applyConfiguration(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.quavofen.libemdr3.AppUtils.setTitleByResource(this, this.titleId);
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activityChart);
        this.vocChart = new VocChart(this, this.findViewById(ViewIds.vocChartRoot), ViewIds.vocChartView);
        this.vocChart.start();

        this.sudChart = new SudChart(this, this.findViewById(ViewIds.sudChartRoot), ViewIds.sudChartView);
        this.sudChart.start();

        AppUtils.setTranslucentNavigation(this);

        this.drawerController = new DrawerController(this);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.unitPanel = new AdBannerLayout(
                this, Common.getAdManager(), AdConfig.emdr3Unit05, Common.getSettings(),
                ViewIds.adContainer, ViewIds.adBannerView, ViewIds.adAltView, ViewIds.adSpacer
        );
        // The banner is shown only while the app is unlicensed.
        this.unitPanel.setAdVisible(!Common.isLicensed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner built in onCreate, after the framework teardown has run.
        this.unitPanel.destroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (this.drawerController != null) {
            this.drawerController.syncDrawerState();
        }
    }

    @Override
    public void setTheme(int resid) {
        if (Common.isLicensed()) {
            super.setTheme(com.quavofen.libemdr3.AppUtils.getBackgroundColor());
        } else {
            super.setTheme(com.quavofen.libemdr3.AppUtils.getTextColor());
        }
    }

    /**
     * The three drawer entries, each holding a title and a description string resource; the icon
     * argument is accepted but never stored. id starts at -1 and is filled in by addDrawerItem
     * with the drawer library item's id, which is how click ids map back to entries. Enum
     * constants are shared by every ChartActivity instance, so each setUp overwrites the ids with
     * those of its own drawer.
     */
    private enum DrawerItem {
        Instruction(ResourceIds.instructionTitle, ResourceIds.instructionDescription, -1),
        Help(ResourceIds.helpTitle, ResourceIds.helpDescription, -1),
        RawData(ResourceIds.rawDataTitle, ResourceIds.rawDataDescription, -1);

        public final int titleRes;
        public final int descRes;
        private long id = -1l;

        DrawerItem(int titleRes, int descRes, int iconRes) {
            this.titleRes = titleRes;
            this.descRes = descRes;
        }

        /**
         * Searches the entries in order by stored id. An id held by no entry throws
         * NullPointerException instead of returning null.
         */
        public static DrawerItem fromId(long id) {
            for (DrawerItem item : values()) {
                if (item.getId() == id) {
                    return item;
                }
            }

            throw new NullPointerException("item not found");
        }

        public int getDescRes() {
            return descRes;
        }

        public long getId() {
            return id;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Inner class, so it reaches the activity's views through ChartActivity.this; the activity
     * field holds the same instance passed to the constructor.
     */
    private class DrawerController {

        private Activity activity;
        private DrawerView drawerView;
        private DrawerLayout drawerLayout;
        private ActionBarDrawerToggle toggle;

        DrawerController(Activity activity) {
            this.setUp(activity);
        }

        /**
         * 127 has to match the request code checked in onActivityResult, otherwise ClearAll
         * results are ignored.
         */
        private void openDataList() {
            Activity activity = this.getActivity();

            Intent openDataList = new Intent(activity, DataListActivity.class);
            activity.startActivityForResult(openDataList, 127);
        }

        /**
         * Asks the how-to screen for the item at the ordinal of Common.Stage.Phase3Validation,
         * with the go-back-page flag set to false.
         */
        private void openHowTo() {
            Intent openWebPage = new Intent(
                    this.getActivity(), HowToActivity.class
            );
            openWebPage.putExtra(
                    EmdrIntentKeys.intentInstructionItem,
                    Common.Stage.Phase3Validation.ordinal()
            );

            openWebPage.putExtra(
                    EmdrIntentKeys.intentInstructionGoBackPage, false
            );

            this.getActivity().startActivity(openWebPage);
        }

        private void openInstructions() {
            Intent openInstructions = new Intent(
                    this.getActivity(), ChartInstructionActivity.class
            );
            this.getActivity().startActivity(openInstructions);
        }

        /**
         * Order matters: the views are found before the toggle is built on them, and the items are
         * added before the profile and the styling. The drawer starts closed. The status bar color
         * set here is set again in styleDrawer, so the one left in effect is
         * ColorRes.statusBarDrawer.
         */
        private void setUp(Activity activity) {
            this.activity = activity;

            this.drawerLayout = ChartActivity.this.findViewById(ViewIds.drawerLayout);
            this.drawerView = ChartActivity.this.findViewById(ViewIds.drawerView);

            Toolbar toolbar = ChartActivity.this.findViewById(ViewIds.toolbar);
            ChartActivity.this.setSupportActionBar(toolbar);
            this.toggle = new ActionBarDrawerToggle(
                    activity, this.drawerLayout, toolbar, ResourceIds.drawerOpen, ResourceIds.drawerClose
            ) {
                // Both drawer callbacks rebuild the options menu whenever the drawer opens or
                // closes.
                @Override
                public void onDrawerClosed(View drawerView) {
                    ChartActivity.this.invalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    ChartActivity.this.invalidateOptionsMenu();
                }
            };
            this.drawerLayout.setStatusBarBackgroundColor(AppUtils.getColorCompat(activity, ColorRes.statusBarPrimary));
            this.drawerLayout.addDrawerListener(this.toggle);

            this.drawerLayout.closeDrawer(this.drawerView);

            this.addItems();
            this.placeholder();
            this.addProfileItem();

            this.styleDrawer();
        }

        /**
         * Builds a library item from the entry's title and description strings and adds it. The
         * library item's id is then copied into the enum entry, and fromId later depends on that
         * id.
         */
        private void addDrawerItem(DrawerView drawerView, DrawerItem drawerItem) {
            com.heinrichreimersoftware.materialdrawer.structure.DrawerItem chartItem =
                    new com.heinrichreimersoftware.materialdrawer.structure.DrawerItem();

            chartItem.setTextPrimary(ChartActivity.this.getString(drawerItem.getTitleRes()));
            chartItem.setTextSecondary(ChartActivity.this.getString(drawerItem.getDescRes()));

            drawerView.addItem(chartItem);

            drawerItem.setId(chartItem.getId());
        }

        private void addItems() {
            addDrawerItem(this.drawerView, DrawerItem.Instruction);
            addDrawerItem(this.drawerView, DrawerItem.Help);
            addDrawerItem(this.drawerView, DrawerItem.RawData);

            // Highlights position 0, which is Instruction because addItems adds that entry first.
            drawerView.selectItem(0);
            drawerView.setOnItemClickListener(new com.heinrichreimersoftware.materialdrawer.structure.DrawerItem.OnItemClickListener() {
                @Override
                public void onClick(com.heinrichreimersoftware.materialdrawer.structure.DrawerItem item, long id, int position) {
                    // The tapped row stays selected and the drawer closes before the target screen
                    // opens. The entry is found by the library id passed in, not by position.
                    drawerView.selectItem(position);
                    drawerLayout.closeDrawer(drawerView);

                    DrawerItem drawerItem = DrawerItem.fromId(id);

                    switch (drawerItem) {
                        case Instruction:
                            openInstructions();
                            break;
                        case Help:
                            openHowTo();
                            break;
                        case RawData:
                            openDataList();
                            break;
                    }
                }
            });
        }

        private void placeholder() {

        }

        /**
         * Builds the only drawer header from the current theme. isDarkTheme picks a dark or light
         * header background and a text color. That one color is used for every primary, secondary,
         * inverse and highlight role. The name is the app name in Common.getLanguage() rather than
         * the device locale, and the description is left empty.
         */
        private void addProfileItem() {

            final boolean isDarkTheme = com.quavofen.libemdr3.AppUtils.isDarkTheme();
            int avatarRes;
            int colorValue;

            if (isDarkTheme) {
                avatarRes = ChartLayout.headerBackgroundDark;
                colorValue = AppUtils.getColorCompat(this.getActivity(), ColorRes.profileTextDark);
            } else {
                avatarRes = ChartLayout.headerBackgroundLight;
                colorValue = AppUtils.getColorCompat(this.getActivity(), ColorRes.profileTextLight);
            }

            String profileName = LocaleUtils.getStringInLanguage(
                    this.getActivity(), ResourceIds.appName, Common.getLanguage()
            );

            final Resources resources = ChartActivity.this.getResources();

            DrawerProfile profile =
                    new DrawerProfile();

            // Fixed id 1 for the single profile.
            profile.setId(1l);

            // The cast requires headerAvatar to load as a BitmapDrawable. Any other drawable
            // type throws ClassCastException.
            profile.setRoundedAvatar((BitmapDrawable) DrawableUtils.getDrawable(resources, ChartLayout.headerAvatar));

            profile.setBackground(DrawableUtils.getDrawable(resources, avatarRes));

            profile.setName(profileName);

            profile.setDescription("");

            DrawerTheme profileStyle =
                    new DrawerTheme(this.getActivity());

            profileStyle.setTextColorPrimaryInverse(colorValue);
            profileStyle.setHighlightColor(colorValue);
            profileStyle.setTextColorPrimary(colorValue);
            profileStyle.setTextColorSecondary(colorValue);
            profileStyle.setTextColorSecondaryInverse(colorValue);

            profile.setDrawerTheme(profileStyle);

            drawerView.addProfile(profile);

            // Profile taps and list swaps are ignored.
            drawerView.setOnProfileClickListener(new DrawerProfile.OnProfileClickListener() {

                @Override
                public void onClick(DrawerProfile item, long id) {
                }
            });

            drawerView.setOnProfileSwitchListener(new DrawerProfile.OnProfileSwitchListener() {
                @Override
                public void onSwitch(
                        DrawerProfile profile, long id,
                        DrawerProfile currentItem, long currentId
                ) {
                }
            });

        }

        /**
         * One background color, chosen by dark or light theme, is applied to the drawer view, to
         * its DrawerTheme and to the drawer layout alike.
         */
        private void styleDrawer() {
            this.drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(
                    this.getActivity(), ColorRes.statusBarDrawer
            ));

            int colorRes;

            if (com.quavofen.libemdr3.AppUtils.isDarkTheme()) {
                colorRes = ColorRes.drawerBackgroundDark;
            } else {
                colorRes = ColorRes.drawerBackgroundLight;
            }

            int navItemTextColor = ContextCompat.getColor(
                    this.getActivity(), colorRes
            );

            this.drawerView.setBackgroundColor(navItemTextColor);

            DrawerTheme settingStyle =
                    new DrawerTheme(this.getActivity());

            settingStyle.setBackgroundColor(navItemTextColor);

            drawerView.setDrawerTheme(settingStyle);

            this.drawerLayout.setBackgroundColor(navItemTextColor);
        }

        protected Activity getActivity() {
            return this.activity;
        }

        /**
         * Both forwarding methods rely on toggle, which setUp creates in the constructor.
         */
        void applyConfiguration(final Configuration newConfig) {
            this.toggle.onConfigurationChanged(newConfig);
        }

        void syncDrawerState() {
            this.toggle.syncState();
        }
    }


}
