/*
 * Collects before and after ratings around an EMDR session, using two sliders (VOC and SUD) and a
 * checkbox. The stage comes from an intent extra holding a ValidationStage ordinal. In the Before
 * stage, confirming stores the values and skipping marks validation as skipped; both then start
 * the main session activity for a result with request code 123. When that result returns, the
 * stage becomes After if validation is enabled, otherwise the activity finishes. onResume then
 * rebuilds the views and banner for the new stage, and in the After stage confirming stores the
 * values, inserts the session into the database and finishes.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.material3.Slider;

public class ValidationActivity extends AppCompatActivity implements EmdrIntentKeys {

    enum ValidationChoice {
        Set,
        Skip,
    }

    /**
     * Each stage carries a result code and a title resource. fromIndex maps an ordinal back to a
     * stage: 0 gives Before, 1 gives After, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public enum ValidationStage {
        Before(125, ResourceIds.beforeLabel, ResourceIds.beforeHint),
        After(126, ResourceIds.afterLabel, ResourceIds.afterHint),
        ;
        int resultCode;
        int labelRes;

        ValidationStage(int resultCode, int labelResId, int hintResId) {
            this.resultCode = resultCode;
            this.labelRes = labelResId;
        }

        public static ValidationStage fromIndex(int i) {
            return ValidationStage.values()[i];
        }

        public int getResultCode() {
            return resultCode;
        }
    }

    /**
     * Shows and hides the three help text views together. visible becomes true at once in
     * showHelp, and becomes false only when the hide animation ends and hideHelp runs.
     */
    private class ResultAnimator {

        private Activity activity;
        private Animation showAnimation;
        private Animation hideAnimation;
        private TextView titleView;
        private TextView subtitleView;
        private TextView statusView;
        private boolean visible;

        ResultAnimator(Activity activity) {
            this.activity = activity;
            initViews();
        }

        private void initViews() {
            setVisible(false);

            // The same show and hide Animation instances are started on all three views.
            showAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.showAnim);
            hideAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.hideAnim);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    hideHelp();
                }
            });

            titleView = getActivity().findViewById(ids.validationHelpTitle);
            subtitleView = getActivity().findViewById(ids.validationHelpSubtitle);
            statusView = getActivity().findViewById(ids.validationHelpStatus);
        }

        public Activity getActivity() {
            return activity;
        }

        private void setVisible(boolean visible) {
            this.visible = visible;
        }

        void showHelp() {
            setVisible(true);
            titleView.setVisibility(View.VISIBLE);
            titleView.startAnimation(showAnimation);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.startAnimation(showAnimation);
            statusView.setVisibility(View.VISIBLE);
            statusView.startAnimation(showAnimation);
        }

        void hideHelp() {
            setVisible(false);
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
        }

        /**
         * visible stays true until the end listener runs. So a toggle made during the hide
         * animation calls animateHide again and restarts it.
         */
        void animateHide() {
            titleView.startAnimation(hideAnimation);
            subtitleView.startAnimation(hideAnimation);
            statusView.startAnimation(hideAnimation);
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /**
     * Keeps at most one toast on screen: each new message cancels the previous toast before a long
     * one is shown. Every message is also logged.
     */
    private class ToastPresenter {

        private Context context;
        private Toast toast;

        ToastPresenter(Context context) {
            this.context = context;
        }

        void showMessage(String msg) {
            com.quavofen.mylib.android.AppUtils.logDebugMessage(msg);
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
        }

        void hide() {
        }
    }

    /**
     * Allows the session when the app is licensed, on a paid edition, or when a network connection
     * exists, checked in that order. Otherwise it sends a global connectivity-error broadcast
     * through the current activity and returns false.
     */
    private boolean isReadyToStart() {
        if (Common.isLicensed()) {
            return true;
        }

        boolean isNoAdsActivation = Common.getEdition().isPaid();
        if (isNoAdsActivation) {
            return true;
        }

        if (com.quavofen.mylib.android.NetworkUtils.isConnected(getCurrentActivity())) {
            return true;
        }

        Intent intent = new Intent(EmdrIntentKeys.broadcastDlgConnectivityError);
        getCurrentActivity().sendBroadcast(intent);
        return false;
    }

    // value
    private int durationMinutes = 10;
    private ValidationStage stage;
    /**
     * These two values are the initial slider positions, set in onCreate from the minimums of the
     * stored VOC and SUD ranges.
     */
    private int vocValue;
    private int sudValue;

    // widget
    private ResultAnimator helpAnimator;
    private ToastPresenter toastPresenter;
    private CheckBox confirmCheck;
    private Slider vocSlider;
    private Slider sudSlider;
    private ImageButton iconButton;
    private AdBannerLayout adBanner;
    /**
     * Static field set to this in onCreate and returned by getCurrentActivity. Used as the context
     * for preferences, the network check, the toast, the broadcast and starting the session.
     */
    private static Activity currentActivity;
    /**
     * Passed to AppUtils.setTitleByResource before super.onCreate runs.
     */
    private int themeId = ResourceIds.validationTheme;

    private void toggleHelp() {
        if (helpAnimator.isVisible()) {
            helpAnimator.animateHide();
        } else {
            helpAnimator.showHelp();
        }
    }

    /**
     * If the readiness check fails, the activity finishes instead of starting a session. Otherwise
     * the duration is stored, the mode selection is saved, the exit request is reset to 0, and the
     * background sound from the incoming intent is forwarded with its URL.
     */
    private void startEmdrActivity() {
        if (!canProceed()) {
            finish();
            return;
        }

        com.quavofen.mylib.android.SharedPrefs.putInt(getCurrentActivity(), "prefValidateDuration", durationMinutes);
        AppUtils.saveModeSelection();
        DeviceAdj.setReqExit(0);

        // The incoming intent must carry a BgmSound under intentSoundSelect, because its ordinal
        // is read below.
        Common.BgmSound sound = (Common.BgmSound) getIntent().getSerializableExtra(intentSoundSelect);
        String url = getIntent().getStringExtra(intentSoundUrl);
        Common.onBgmChanged(true);

        Intent intent = new Intent(getCurrentActivity(), Common.getMainActivityClass());
        intent.putExtra(intentEmdrDuration, durationMinutes);
        intent.putExtra(intentEmdrSound, new Integer(sound.ordinal()));
        intent.putExtra(intentEmdrSoundUri, url);
        intent.putExtra(intentEmdrParam, false);
        // 123: request code of the EMDR session, checked in onActivityResult
        getCurrentActivity().startActivityForResult(intent, 123);
    }

    /**
     * Before stage: saves the values, with the checkbox mapped to 1 or 0, then starts the session.
     * After stage: saves the result and finishes.
     */
    private void onConfirmClicked() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        if (stage == ValidationStage.Before) {
            SessionRecord.saveBeforeValues(
                    vocSlider.getValue(),
                    sudSlider.getValue(),
                    confirmCheck.isChecked() ? 1 : 0);
            startEmdrActivity();
        } else {
            saveResult();
            finish();
        }
    }

    private void onSkipClicked() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        if (stage == ValidationStage.Before) {
            // A skip in the Before stage is still recorded, and the session still starts.
            SessionRecord.setValidationSkip(true);
            startEmdrActivity();
        } else {
            finish();
        }
    }

    private Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The banner is built once and reused across onResume calls. Ads show only when the app is
     * unlicensed and the stage is After, so returning from the session can make them appear.
     */
    private void setupBanner() {
        if (adBanner == null)
        adBanner = new AdBannerLayout(this, Common.getAdManager(), AdConfig.emdr3Unit03,
                Common.getSettings(), ids.adContainer, ids.adFrame, ids.adLayout, ids.adArea);
        boolean showFlag = !Common.isLicensed() && stage == ValidationStage.After;
        adBanner.setAdVisible(showFlag);
    }

    /**
     * Runs on every onResume. Each time it re-fetches the views, unchecks the checkbox and moves
     * the sliders back to vocValue and sudValue. Background and slider colours follow the dark or
     * light theme.
     */
    private void setupViews() {
        setTitle(stage.labelRes);

        NestedScrollView scrollView = findViewById(ids.validationScroll);
        View contentView = findViewById(ids.validationContent);

        int backgroundColor;
        int sliderColor;

        if (AppUtils.isDarkTheme()) {
            backgroundColor = com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.darkBackgroundColor);
            sliderColor = com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.darkSliderColor);
        } else {
            backgroundColor = com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.lightBackgroundColor);
            sliderColor = com.quavofen.mylib.android.AppUtils.getColorCompat(this, ColorRes.lightSliderColor);
        }

        contentView.setBackgroundColor(backgroundColor);
        vocSlider = findViewById(ids.vocSlider);
        vocSlider.setBackgroundColor(sliderColor);
        // Each slider is given the enclosing NestedScrollView.
        vocSlider.setParentNestedScrollView(scrollView);
        sudSlider = findViewById(ids.sudSlider);
        sudSlider.setBackgroundColor(sliderColor);
        sudSlider.setParentNestedScrollView(scrollView);
        confirmCheck = findViewById(ids.validationCheck);
        confirmCheck.setChecked(false);
        vocSlider.setValue(vocValue);
        sudSlider.setValue(sudValue);

        iconButton = findViewById(ids.validationSetButton);
        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        updateIcon();

        Button skipButton = findViewById(ids.validationSkipButton);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });
    }

    /**
     * The ResultAnimator is created only once, and after setContentView, because it looks up the
     * help views.
     */
    private void initialize() {
        setupViews();
        if (helpAnimator == null)
        helpAnimator = new ResultAnimator(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ids.toolbar);
        setSupportActionBar(toolbar);

        ActionBar appActionBar = getSupportActionBar();
        appActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Returns the same result as isReadyToStart, including the connectivity broadcast when it
     * fails.
     */
    private boolean canProceed() {
        if (!isReadyToStart()) {
            return false;
        }
        return true;
    }

    /**
     * Stores the After values, then loads the combined record and inserts it as one session row
     * before showing the saved toast.
     */
    private void saveResult() {
        SessionRecord.saveAfterValues(
                vocSlider.getValue(),
                sudSlider.getValue(),
                confirmCheck.isChecked() ? 1 : 0
        );
        com.quavofen.mylib.android.AppUtils.logDebugMessage(SessionRecord.loadValidation().toString());
        Common.getDbHelper().insertSession(SessionRecord.loadValidation());
        toastPresenter.showMessage(getString(ResourceIds.validationSaved));
    }

    /**
     * Picks one of four icons by stage and theme. The default branch leaves the current image
     * unchanged.
     */
    private void updateIcon() {
        iconButton = findViewById(ids.validationSetButton);
        int iconId = 0;
        switch (stage) {
            case Before:
                iconId = AppUtils.isDarkTheme() ? ChartLayout.beforeIconDark : ChartLayout.beforeIconLight;
                break;
            case After:
                iconId = AppUtils.isDarkTheme() ? ChartLayout.afterIconDark : ChartLayout.afterIconLight;
                break;
            default:
                return;
        }
        Resources res = getResources();
        iconButton.setImageDrawable(com.quavofen.mylib.android.DrawableUtils.getDrawable(res, iconId));
    }

    //
    // override
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start.. req=" + requestCode + " result=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 123 is handled. A stage change here takes effect in the onResume that
        // follows, which rebuilds the views and the banner for After.
        switch (requestCode) {
            case 123:
                if (SessionRecord.isValidationEnabled()) {
                    com.quavofen.mylib.android.AppUtils.logDebugMessage("Validation after");
                    stage = ValidationStage.After;
                } else {
                    com.quavofen.mylib.android.AppUtils.logDebugMessage("Validation skipped");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.quavofen.mylib.android.AppUtils.logDebugMessage("start..");
        // Assigned first so that getCurrentActivity already returns this activity in every method
        // called later.
        currentActivity = this;

        AppUtils.setTitleByResource(this, themeId);
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.validationLayout);

        Intent intent = getIntent();
        // Defaults to 10 minutes when the extra is missing.
        durationMinutes = intent.getIntExtra(intentEmdrDuration, 10);

        // A missing stage extra means Before, ordinal 0.
        int index = intent.getIntExtra(intentValidationSeq, ValidationStage.Before.ordinal());
        stage = ValidationStage.fromIndex(index);
        setupToolbar();

        SessionRecord values = SessionRecord.loadValidation();
        vocValue = values.getVoc().getMin();
        sudValue = values.getSud().getMin();

        toastPresenter = new ToastPresenter(getCurrentActivity());
        toastPresenter.hide();

        com.quavofen.mylib.android.AppUtils.logDebugMessage("done.");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutIds.validationMenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onDestroy();
        if (adBanner != null) {
            adBanner.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ids.menuHelp) {
            toggleHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onResume();
        // Views and banner are set up here rather than in onCreate, so that they reflect a stage
        // change made in onActivityResult.
        initialize();
        setupBanner();
    }

    @Override
    protected void onStart() {
        com.quavofen.mylib.android.AppUtils.logCurrentCaller();
        super.onStart();
    }

    //=================================================================
    // Override methods for theme
    //=================================================================
    /**
     * {@inheritDoc}
     */
    @Override
    public void setTheme(int resId) {
        // Ignores resId. The theme comes from AppUtils.getBackgroundColor when the app is licensed
        // and from AppUtils.getTextColor otherwise.
        int themeId = Common.isLicensed() ? AppUtils.getBackgroundColor() : AppUtils.getTextColor();
        super.setTheme(themeId);
    }
}
