/*
 * Shows a coin-reward time service screen, with a CoinRewardWidget presenter supplying the status,
 * expiry and watch-count texts, the enabled flag and whether the use-coin button may be pressed.
 * The activity copies these values into its views. onCreate builds the presenter from the content
 * view, then the PanelAnimator, then calls refreshViews, so every view lookup runs after
 * setContentView. Toggling the checkbox writes the new flag to the presenter and re-reads the
 * texts. Pressing the button opens a dialog whose input callback claims the reward and closes the
 * activity, while the help menu item animates a help panel in or out.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BaseDialog;

public class TimeServiceActivity extends AppCompatActivity implements EmdrIntentKeys {

    /**
     * Moves the help panel through four states: hidden, showing, shown and hiding. The shown and
     * animating flags together describe the state. show and animateHide ignore calls while
     * animating is true, so a second tap during an animation does nothing. The end listeners
     * (onShowEnd, hide) clear animating again.
     */
    private class PanelAnimator {
        private Activity activity;
        private Animation showAnimation;
        private Animation hideAnimation;
        private View panelView;
        /**
         * True only after the show animation has ended. It stays false while that animation runs,
         * and during hiding it stays true until hide is called.
         */
        private boolean shown;
        private boolean animating;

        PanelAnimator(Activity activity) {
            this.activity = activity;
            initialize();
        }

        /**
         * Must run after setContentView, since it looks up the panel and its help text in the
         * activity's layout.
         */
        private void initialize() {
            setShown(false);

            showAnimation = AnimationUtils.loadAnimation(activity, AnimRes.showAnim);
            showAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Marks the panel as shown and ends the busy state only when the show
                    // animation finishes.
                    onShowEnd();
                }
            });
            hideAnimation = AnimationUtils.loadAnimation(activity, AnimRes.hideAnim);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The panel is made GONE only when the hide animation ends, so it stays
                    // visible while the animation plays.
                    hide();
                }
            });

            panelView = activity.findViewById(ids.timeServiceHelpPanel);
            TextView tv = (TextView) activity.findViewById(ids.timeServiceHelpText);
            // Fills the help text from a format resource, with the three coin labels as arguments
            // in the order 100, 10, 1.
            tv.setText(getString(
                    ResourceIds.timeServiceSummary,
                    CoinRewardWidget.coins100Label,
                    CoinRewardWidget.coins10Label,
                    CoinRewardWidget.coin1Label
            ));
        }

        private void setShown(boolean b) {
            shown = b;
        }

        void onShowEnd() {
            setShown(true);
            animating = false;
        }

        void show() {
            if (animating) {
                return;
            }
            // The panel is made visible before its animation starts so that the animation is
            // drawn. shown remains false until onShowEnd.
            panelView.setVisibility(View.VISIBLE);
            panelView.startAnimation(showAnimation);
            animating = true;
        }

        /**
         * Resets both flags and removes the panel from layout. Called by the hide animation's end
         * listener.
         */
        void hide() {
            setShown(false);
            animating = false;
            panelView.setVisibility(View.GONE);
        }

        void animateHide() {
            if (animating) {
                return;
            }
            animating = true;
            panelView.startAnimation(hideAnimation);
        }

        public boolean isShown() {
            return shown;
        }
    }

    /**
     * Set to this in onCreate and used as the context for the use-coin dialog.
     */
    private Activity hostActivity;
    /**
     * Passed to AppUtils.setTitleByResource before super.onCreate runs.
     */
    private int titleId = ResourceIds.timeServiceTheme;
    private CoinRewardWidget presenter;
    private PanelAnimator panelAnimator;

    /**
     * Builds a dialog with a title, a message and a single button label. Of the three listener
     * callbacks only onInput acts: it claims the reward and finishes the activity.
     */
    private void showUseCoinDialog() {
        String title = getString(ResourceIds.useCoinTitle);
        String message = getString(ResourceIds.useCoinMessage);
        String negativeButton = getString(ResourceIds.useCoinButton);

        BaseDialog.Builder builder = new BaseDialog.Builder(hostActivity, title, negativeButton);
        builder.setDarkTheme(AppUtils.isDarkTheme());
        builder.setMessage(message);
        builder.setTitleColor(com.quavofen.mylib.android.AppUtils.getColorCompat(hostActivity, ColorRes.dialogTitleColor));
        builder.setMessageColor(com.quavofen.mylib.android.AppUtils.getColorCompat(hostActivity, ColorRes.dialogMessageColor));
        // The dialog is built with the name of the UseCoin constant as its argument.
        BaseDialog dlg = builder.build(EmdrIntentKeys.CoinUse.UseCoin.name());

        dlg.setClickListener(new BaseDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // no use
            }

            @Override
            public void onCancel() {
                // no use
            }

            @Override
            public void onInput(String input) {
                completeAndFinish();
            }
        });
        dlg.show();
    }

    /**
     * isShown is false while the show animation runs, so a tap then goes to show, which returns
     * early. While hiding, isShown is still true, so a tap goes to animateHide, which also returns
     * early.
     */
    private void togglePanel() {
        if (panelAnimator.isShown()) {
            panelAnimator.animateHide();
        } else {
            panelAnimator.show();
        }
    }

    /**
     * The reward is claimed before finish is called, while the activity is still alive.
     */
    private void completeAndFinish() {
        presenter.claimReward();
        finish();
    }

    private void refreshViews() {
        updateTexts();
        setupButton();
        // Runs last so that the content alpha is set from the presenter's current flag after the
        // texts and button are in place.
        setupCheckBox();
    }

    private void setupCheckBox() {
        boolean enabled = presenter.isEnabled();
        CheckBox checkBox = (CheckBox) findViewById(ids.timeServiceCheck);
        checkBox.setChecked(enabled);
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it. For that reason setContentAlpha is called separately below.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setContentAlpha(isChecked);
                presenter.setEnabled(isChecked);
                updateTexts();
            }
        });
        setContentAlpha(enabled);
    }

    private void updateTexts() {
        TextView statusText = (TextView) findViewById(ids.timeServiceStatusText);
        statusText.setText(presenter.statusText());

        TextView nextText = (TextView) findViewById(ids.timeServiceExpiryText);
        String nextValue = presenter.expiryText();
        // An empty string from the presenter hides the view rather than showing blank text. The
        // watch-count text below follows the same rule.
        if (nextValue.isEmpty()) {
            nextText.setVisibility(View.GONE);
        } else {
            nextText.setVisibility(View.VISIBLE);
            nextText.setText(nextValue);
        }

        TextView watchText = (TextView) findViewById(ids.timeServiceWatchText);
        String watchValue = presenter.watchCountText();
        if (watchValue.isEmpty()) {
            watchText.setVisibility(View.GONE);
        } else {
            watchText.setVisibility(View.VISIBLE);
            watchText.setText(watchValue);
        }
    }

    private void setupButton() {
        Button watchButton = (Button) findViewById(ids.timeServiceUseCoinButton);
        // The enabled state is read only here. A checkbox change calls updateTexts but not
        // setupButton, so the button is not re-evaluated then.
        watchButton.setEnabled(presenter.canWatchAd());
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUseCoinDialog();
            }
        });
    }

    private void setContentAlpha(boolean enabled) {
        // Unchecked content is drawn at 20% opacity (alpha 0.2) and checked content fully opaque.
        float alphaValue = enabled ? 1.0f : 0.2f;
        findViewById(ids.timeServiceContent).setAlpha(alphaValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, like the assignment of hostActivity on the next line.
        AppUtils.setTitleByResource(this, titleId);
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.timeServiceLayout);

        Toolbar toolbar = (Toolbar) findViewById(ids.toolbar);
        // The toolbar is optional in the layout. When it is present, its title is fetched in the
        // language returned by Common.getLanguage.
        if (toolbar != null) {
            String title = com.quavofen.mylib.android.LocaleUtils.getStringInLanguage(this, ResourceIds.timeServiceTitle, Common.getLanguage());
            toolbar.setTitle(title);
            setSupportActionBar(toolbar);
        }

        presenter = new CoinRewardWidget(this, findViewById(android.R.id.content));
        presenter.setButtonVisible(true);

        // Created after setContentView because its constructor looks up views and loads
        // animations.
        panelAnimator = new PanelAnimator(this);

        refreshViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutIds.timeServiceMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; every other item goes to the superclass.
        if (item.getItemId() == ids.menuHelp) {
            togglePanel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
