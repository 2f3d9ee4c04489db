/*
 * Shows the how-to guide as an AppIntro pager with one HowToSlideFragment per Common.Stage added
 * in onCreate, and can open on a page the launching intent picks. onCreate applies the saved
 * locale before the framework builds anything, records this instance in a static field the
 * language listener reads, and reads the start page and go-back flag from the intent. It then adds
 * the slides, shows an ad banner only when unlicensed, recolors the pager and wires the language
 * button. onResume moves the pager to the stored page. Choosing a language saves it and restarts
 * the activity so every slide is rebuilt in that language.
 */
package com.quavofen.libemdr3.howto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;
import app.dialog.ListDialog;

import com.github.paolorotolo.appintro.AppIntro;
import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.LocaleUtils;

/**
 * AppIntro supplies the pager, arrows, indicator and done handling; this subclass adds the slides,
 * the start page, the ad banner and the language picker.
 */
public class HowToActivity extends AppIntro {

    /**
     * Holds the most recently created instance; the nested language listener reaches the activity
     * through it rather than through an outer-instance reference.
     */
    private static Activity activity;
    /**
     * Pager position to open on; it defaults to the About ordinal and is replaced by the intent
     * extra in onCreate.
     */
    private int pageIndex;
    private AdBannerLayout unitPlayer;

    public HowToActivity() {
        pageIndex = Common.Stage.About.ordinal();
    }

    /**
     * The dialog lists the display names in AppLanguage order, so the preselected index and the
     * picked position both map straight to language ordinals.
     */
    private void showLanguageDialog() {
        boolean darkTheme = AppUtils.isDarkTheme();
        int titleColor = com.quavofen.mylib.android.AppUtils.getThemeColor(this);
        LocaleUtils.AppLanguage curLanguage = LocaleUtils.getSavedLanguage(getActivity());
        String[] languages = LocaleUtils.AppLanguage.getDisplayNames(this);
        ListDialog.Builder builder = new ListDialog.Builder(this, "Select Language", languages);
        builder.setDarkTheme(darkTheme);
        builder.setTitleColor(titleColor);
        builder.setItemColor(Color.GRAY);
        // Preselecting the saved language's ordinal highlights it, which works only because the
        // list order matches the enum order.
        builder.setSelectedIndex(curLanguage.ordinal());
        ListDialog dialog = builder.build();
        dialog.setOnItemSelectedListener(new HowToActivity.LanguageSelectListener());
        dialog.show();

    }

    private static Activity getActivity() {
        return activity;
    }

    /**
     * Colors change only for the light theme; under the dark theme the arrow and indicator keep
     * AppIntro's own colors.
     */
    private void applyColors() {
        // reset the colors for some display details
        if (!AppUtils.isDarkTheme()) {
            setNextArrowColor(com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.nextArrow));
            setIndicatorColor(com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.indicatorSelected),
                    com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.indicatorUnselected));
        }
    }

    private void bindLanguageButton() {
        // The button must exist in the layout returned by getLayoutId, and this lookup only works
        // after super.onCreate has set that layout.
        View b = findViewById(ViewIds.languageButton);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });
    }

    private void finishIntro() {
        finish();
    }

    /**
     * AppIntro inflates this layout, so it must contain the language button and every ad view id
     * used in onCreate.
     */
    @Override
    protected int getLayoutId() {
        return LayoutRes.howToActivity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale must be applied before super.onCreate so that views inflated by the framework
        // already use the chosen language.
        AppUtils.applyLocale(this);
        super.onCreate(savedInstanceState);

        activity = this;

        boolean goBackPage = true;

        Intent intent = getIntent();
        // Without an intent, the pager opens on About and go-back stays enabled.
        if (intent != null) {
            this.pageIndex = intent.getIntExtra(EmdrIntentKeys.intentInstructionItem, Common.Stage.About.ordinal());
            goBackPage = intent.getBooleanExtra(EmdrIntentKeys.intentInstructionGoBackPage, true);
        }

        // The order of these calls fixes each slide's pager position, and pageIndex is applied as
        // a position in this order.
        addSlide(HowToSlideFragment.newInstance(Common.Stage.About));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase1));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase2));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase3));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase3Validation));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase4));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase5));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase6));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase7));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Phase8));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.ProsCons));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.Research));
        addSlide(HowToSlideFragment.newInstance(Common.Stage.FindAnTherapist));

        setGoBackPage(goBackPage);

        unitPlayer = new AdBannerLayout(this,
                Common.getAdManager(), AdConfig.emdr3Unit04, Common.getSettings(),
                ViewIds.adContainer, ViewIds.adBanner, ViewIds.adImage, ViewIds.adClose);
        // The banner is hidden for licensed users and shown otherwise.
        unitPlayer.setAdVisible( !Common.isLicensed() );

        applyColors();
        bindLanguageButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is released only after the framework has torn the activity down.
        unitPlayer.destroy();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        finishIntro();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to the activity jumps the pager back to the
        // start page instead of the page last viewed.
        getPager().setCurrentItem(pageIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setTheme(int themeId) {
        // The themeId argument is ignored. The value passed depends only on whether the dark theme
        // is chosen.
        super.setTheme( AppUtils.isDarkTheme() ?
                AppUtils.getBackgroundColor() : AppUtils.getTextColor() );
    }

    /**
     * Inner class, but it reaches the activity through the static getter and not through its
     * enclosing instance.
     */
    class LanguageSelectListener implements ListDialog.OnItemSelectedListener {
        @Override
        public void onItemSelected(int pos, String[] options, String msg) {
            com.quavofen.mylib.android.AppUtils.logDebugMessage("pos = " + pos + " " + options[pos]);
            // The picked position is turned back into a language by ordinal, which relies on the
            // dialog listing names in enum order.
            LocaleUtils.AppLanguage lang = LocaleUtils.AppLanguage.fromOrdinal(pos);
            AppUtils.setLanguage(HowToActivity.getActivity(), lang);
            // Restarting re-runs onCreate, where applyLocale picks up the saved language before
            // any slide is inflated.
            com.quavofen.mylib.android.AppUtils.restartActivity(HowToActivity.getActivity());
        }
    }
}
