/*
 * Keeps a coin balance in shared preferences, shows it on an optional button with a ticker and a
 * flip animation, and decides whether a rewarded ad may be shown. That decision rests on an
 * enabled flag, the ad's load state and a bounded history of watch times. init wires the button,
 * creates the RewardedAdManager with a RewardListener and copies the stored coin count into the
 * manager; refresh runs the same setup again. An earned reward is only parked in pendingReward
 * until claimPendingReward passes it to addCoins, which caps the total at 9999 and saves it.
 * claimReward spends 100 coins to push the stored expiry one day ahead and reset the watch
 * counter.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.quavofen.libemdr3.text.BoundedStringQueue;
import com.quavofen.material3.SnackbarHelper;
import com.quavofen.myad.admob.RewardedAdManager;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LocaleUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.robinhood.ticker.TickerView;

import lib.ads.shared.core.AdConfig;
import app.time.DateTime;

import java.io.IOException;
import java.util.Calendar;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifDrawableInit;
import pl.droidsonroids.gif.GifImageView;

/**
 * Manages coins and rewarded ad and button display
 */
public class CoinRewardWidget implements EmdrIntentKeys
{
    /**
     * The three labels below are built once, during class initialisation, from this value, so a
     * later change to unitName does not reach them; formatCoins reads it on every call.
     */
    private static String unitName = "Coin";
    public static final String coins100Label = "100 " + unitName + "s";
    public static final String coin1Label = "1 " + unitName;
    public static final String coins10Label = "10 " + unitName + "s";

    /**
     * Test ad configuration, used when the two-argument constructor is called.
     */
    private static final AdConfig defaultRewardAd = AdConfig.testRewarded;
    private AdConfig adUnit = defaultRewardAd;
    private RewardedAdManager adManager;

    private View rootView;
    private View button;
    private CoinAnimator animator;
    private TickerView coinTicker;
    private Activity activity;
    /**
     * Amount from the last onUserEarnedReward callback, held until claimPendingReward moves it
     * into the balance and sets it back to 0. A second callback before claiming overwrites the
     * amount instead of adding to it.
     */
    private int pendingReward = 0;
    /**
     * Last reason recorded by checkAd or checkWatchDuration; null until one of them has run.
     * toString prints it.
     */
    private String statusMessage;
    /**
     * Watch times as slash-formatted date-time strings, created in setupAd with capacity 10;
     * checkWatchDuration compares the peeked entry against now and counts the entries.
     */
    private BoundedStringQueue<String> watchHistory;

    /**
     * Both constructors start with the button hidden and keep the stored watch history.
     */
    public CoinRewardWidget(Activity activity, View rootView, AdConfig adUnit)
    {
        this.adUnit = adUnit;
        init(activity, rootView, adUnit, false, false);
    }

    public CoinRewardWidget(Activity activity, View rootView)
    {
        init(activity, rootView, adUnit, false, false);
    }

    private void toggleAnimation()
    {
        animator.toggle();
    }

    /**
     * Does nothing when no button was found, because coinTicker is only assigned when the button
     * exists.
     */
    private void showCoinCount(int coins)
    {
        if (!hasButton()) return;
        coinTicker.setText("" + coins);
    }

    /**
     * Order matters: the button and the ticker are looked up before setupAd so that the last
     * showCoinCount can update the ticker, and setupAd must create adManager before getCoins is
     * called on it. Running it again replaces the click listener, the animator, the ad manager and
     * the watch queue with new instances.
     */
    private void init(Activity activity, View rootView, AdConfig adUnit, boolean buttonVisible, boolean clearWatchHistory)
    {
        this.activity = activity;
        this.rootView = rootView;
        this.adUnit = adUnit;
        // findViewById returns null when the root view has no such child. Every later button step
        // calls hasButton to handle that case.
        this.button = rootView.findViewById(ViewIds.viewIdLi1);

        if (hasButton())
        {
            this.button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    openTimeService();
                }
            });

            this.animator = new CoinAnimator(activity);
            this.coinTicker = rootView.findViewById(ViewIds.viewIdL0);
            this.coinTicker.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);

            // On the time service screen one extra view is hidden; openTimeService also does
            // nothing on that screen.
            if (this.activity instanceof TimeServiceActivity)
            {
                View view = rootView.findViewById(ViewIds.viewIdLk0);
                view.setVisibility(View.INVISIBLE);
            }

            setButtonVisible(buttonVisible);
        }

        setupAd(clearWatchHistory);
        // setupAd has just copied the stored count into the manager, so the ticker shows the
        // persisted balance.
        showCoinCount(adManager.getCoins());
    }

    private void reinit(boolean buttonVisible, boolean clearWatchHistory)
    {
        init(this.activity, rootView, this.adUnit, buttonVisible, clearWatchHistory);
    }

    private void setupAd(boolean clearWatchHistory)
    {
        adManager = new RewardedAdManager(activity, adUnit);
        adManager.setRewardListener(new RewardListener());
        // The ad request starts as soon as the manager exists. The coin copy that follows brings
        // the new manager in step with the value in preferences.
        adManager.loadAd();

        int coins = getCoins();
        adManager.setCoins(coins);

        // When clearWatchHistory is true, the stored expiry is overwritten with an empty string
        // and the queue below is built with its third argument false.
        if (clearWatchHistory) SharedPrefs.putString(activity, PrefKey.TimeServiceExpire.keyName(), "");
        watchHistory = new BoundedStringQueue<>(this.activity, 10, !clearWatchHistory);
    }

    // Button methods
    //////////////////////////////////////////////////////////////

    private boolean hasButton()
    {
        return this.button != null;
    }

    public void setButtonVisible(boolean visible)
    {
        if (!hasButton()) return;
        if (visible)
        {
            button.setVisibility(View.VISIBLE);
        }
        else
        {
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignored while disabled. Otherwise the button is shown, and the amount is added; addCoins
     * ignores zero or negative amounts, so for those only the visibility changes.
     */
    public void onReward(int rewardAmount)
    {
        if (!isEnabled()) return;

        setButtonVisible(true);
        addCoins(rewardAmount);
    }

    // Button callbacks
    ////////////////////////////////////

    public void hideButton()
    {
        // While enabled, the button is hidden, a new ad is requested and the watch counter in
        // preferences goes up by one; while disabled, none of this happens.
        if (!isEnabled()) return;

        setButtonVisible(false);
        reloadAd();
        incrementWatchCount();
    }

    public void toggleRewardAnimation()
    {
        toggleAnimation();
    }

    /**
     * Sets the expiry to ten seconds from now, in the same slash date-time format that claimReward
     * writes and expiryText parses.
     */
    public void resetExpiry()
    {
        DateTime dueDate = DateTime.now();
        dueDate.add(Calendar.SECOND, 10);
        SharedPrefs.putString(activity, PrefKey.TimeServiceExpire.keyName(), dueDate.toSlashDateTimeString());
    }

    public void claimPendingReward()
    {
        if (!isEnabled()) return;

        // Skips the preference write and the animation when nothing is pending.
        if (pendingReward == 0) return;
        addCoins(pendingReward);
        pendingReward = 0;
    }

    public void claimReward()
    {
        // Requires at least 100 coins and no valid trial.
        if (!canWatchAd()) return;

        // subtract coins
        int coins = getCoins();
        // canWatchAd has already required at least 100 coins, so the new balance is not negative;
        // for example, 250 becomes 150.
        setCoins(coins - 100);

        DateTime dueDate = DateTime.now();
        // 1440 minutes is one day.
        dueDate.add(Calendar.MINUTE, 1440);
        SharedPrefs.putString(activity, PrefKey.TimeServiceExpire.keyName(), dueDate.toSlashDateTimeString());
        // Resetting this counter restores the full remaining count that watchCountText reports.
        SharedPrefs.putInt(activity, EmdrIntentKeys.PrefKey.PlayCountWatchAd.keyName(), 0);
    }

    public void tryShowAd()
    {
        DateTime now = DateTime.now();
        // showAd is only called after checkAd passes, and the time is logged straight afterwards.
        // The history therefore records when showing was requested, whether or not a reward
        // follows.
        if (!checkAd(now)) return;
        adManager.showAd();
        logWatch(now);
    }

    public void openTimeService()
    {
        // Already on the time service screen, so no new activity is started.
        if (activity instanceof TimeServiceActivity) return;
        activity.startActivity(new Intent(activity, TimeServiceActivity.class));
    }

    // Coin methods
    ////////////////////////////////////////////////////

    public void addCoins(int coins)
    {
        // Zero or negative amounts leave the balance, the preferences and the animation untouched.
        if (coins <= 0) return;

        int startingCoins = getCoins();
        // Syncs the manager with the stored balance first, so its addCoins starts from the
        // persisted value.
        adManager.setCoins(startingCoins);
        // Cap example: with 9990 stored and 20 to add, coins becomes 9, the total lands on exactly
        // 9999 and the max-coins message is shown on the button's snackbar. Reaching exactly 9999
        // also shows the message.
        if (startingCoins + coins >= 9999)
        {
            coins = 9999 - startingCoins;
            String message = activity.getString(ResourceIds.maxCoinsMessage);
            if (hasButton()) SnackbarHelper.wrap(button).showMessage(message);
        }

        // The manager's return value is taken as the new total, then displayed and persisted.
        startingCoins = adManager.addCoins(coins);
        showCoinCount(startingCoins);
        SharedPrefs.putInt(activity, PrefKey.CoinNum.keyName(), startingCoins);

        // Shows the animated side for two seconds, after which the timer flips back to the static
        // coin.
        if (hasButton()) animator.startTimed();
    }

    public boolean canWatchAd()
    {
        // can only watch ad if there are at least 100 coins
        if (!hasEnoughCoins()) return false;

        // can't watch ad if trial not expired
        if (Common.isTrialValid()) return false;

        return true;
    }

    public boolean canShowAd()
    {
        DateTime now = DateTime.now();
        return checkAd(now);
    }

    /**
     * Checks run in this order: disabled, ad not loaded, then watch timing. Each failure stores
     * its reason in statusMessage before returning false.
     */
    public boolean checkAd(DateTime now)
    {
        if (!isEnabled())
        {
            statusMessage = "disabled";
            return false;
        }

        if (!isAdLoaded())
        {
            statusMessage = "Ad not loaded";
            return false;
        }

        return checkWatchDuration(now);
    }

    public boolean checkWatchDuration(DateTime now)
    {
        // When the parsed previous watch is null, showing is allowed without any count check.
        DateTime previousWatch = DateTime.parse(watchHistory.peek());
        if (previousWatch == null)
        {
            statusMessage = "Ad never loaded";
            return true;
        }
        String dateRange = previousWatch.toSlashDateTimeString() + " - " + now.toSlashDateTimeString();
        // one day in milliseconds
        if (DateTime.isDifferenceAtLeast(previousWatch, now, 86400000L))
        {
            statusMessage = "Watch ad duration long enough:\n " + dateRange;
            return true;
        }
        else
        {
            // Less than a day after the peeked time, the number of stored entries decides: for
            // example, 9 entries still allow a watch and 10 block it.
            int watchCount = watchHistory.size();
            boolean canWatch = watchCount < 10;
            statusMessage = canWatch ? "Ad watch counts less than limit: " + watchCount : "Too many ads watched: " + dateRange;
            return canWatch;
        }
    }

    /**
     * The stored preference is the source of the balance, and it defaults to 0 when it was never
     * saved.
     */
    public int getCoins()
    {
        return SharedPrefs.getInt2(activity, PrefKey.CoinNum.keyName(), 0);
    }

    /////////////////////////////
    // Data methods
    /////////////////////////////

    public String formatCoins(int coins)
    {
        // Zero, one and negative counts take the singular, for example "1 Coin", "0 Coin" and "5
        // Coins".
        if (coins <= 1)
        {
            return coins + " " + unitName;
        }
        else
        {
            return coins + " " + unitName + "s";
        }
    }

    public String watchCountText()
    {
        // Empty unless the trial is valid. Otherwise it shows 10 minus the stored watch count,
        // floored at 0: 3 watches give 7, and 12 give 0.
        if (!Common.isTrialValid()) return "";
        int adCount = SharedPrefs.getInt2(activity, EmdrIntentKeys.PrefKey.PlayCountWatchAd.keyName(), 0);
        int remaining = 10 - adCount;
        if (remaining < 0) remaining = 0;
        return LocaleUtils.getStringFormattedInLanguage(activity, ResourceIds.watchRemainingFormat, remaining + "", Common.getLanguage());
    }

    public String statusText()
    {
        if (!isEnabled())
        {
            return LocaleUtils.getStringInLanguage(activity, ResourceIds.disabledMessage, Common.getLanguage());
        }

        // Checked in order: disabled, then valid trial, then enough coins. The last branch reports
        // the shortfall; for example, 30 coins gives 70, formatted as "70 Coins".
        if (Common.isTrialValid())
        {
            return LocaleUtils.getStringInLanguage(activity, ResourceIds.licensedMessage, Common.getLanguage());
        }

        else if (hasEnoughCoins())
        {
            return LocaleUtils.getStringInLanguage(activity, ResourceIds.needCoinsMessage, Common.getLanguage());
        }

        else
        {
            int coinsNeeded = 100 - getCoins();
            return LocaleUtils.getStringFormattedInLanguage(activity, ResourceIds.coinsNeededFormat, CoinRewardWidget.this.formatCoins(coinsNeeded), Common.getLanguage());
        }
    }

    public String expiryText()
    {
        // Empty unless the trial is valid. The stored expiry is parsed back from the slash format
        // written by claimReward or resetExpiry.
        if (!Common.isTrialValid()) return "";
        String expiryString = SharedPrefs.getString(activity, PrefKey.TimeServiceExpire.keyName(), "");
        DateTime dueDate = DateTime.parse(expiryString);
        return "Expires at: " + AppUtils.formatLongDateTime(activity, dueDate);
    }

    public void incrementWatchCount()
    {
        String key = PrefKey.PlayCountWatchAd.keyName();
        int watchCount = SharedPrefs.getInt2(activity, key, 0);
        SharedPrefs.putInt(activity, key,watchCount + 1);
    }

    public boolean isAdLoaded()
    {
        return adManager.isAdLoaded();
    }

    public boolean isEnabled()
    {
        // Defaults to enabled when the preference has never been written.
        return SharedPrefs.getBoolean2(activity, PrefKey.TimeServiceEnable.keyName(), true);
    }

    public boolean hasEnoughCoins()
    {
        // user can watch only if there are at least 100 coins
        return getCoins() >= 100;
    }

    /**
     * Calls checkWatchDuration first so that statusMessage reflects the current time before it
     * goes into the text.
     */
    @Override
    public String toString()
    {
        boolean isValid = checkWatchDuration(DateTime.now());
        isValid = Common.isTrialValid();
        String adText = "Service: " + Common.getExpireMessage() + "\nWatchAd: " + statusMessage + "\n" + watchHistory.toString();

        return adText;
    }

    /////////////////////////////////////////
    // Ad and coin state methods
    /////////////////////////////////////////

    public void reloadAd()
    {
        adManager.loadAd();
    }

    /**
     * Reruns init with the current activity, root view and ad unit, so this creates a new ad
     * manager and a new watch queue.
     */
    public void refresh(boolean buttonVisible, boolean clearWatchHistory)
    {
        reinit(buttonVisible, clearWatchHistory);
    }

    public void logWatch(DateTime when)
    {
        watchHistory.push(when.toSlashDateTimeString());
    }

    /**
     * Unlike addCoins, no cap, message or animation applies: the value goes to the manager, the
     * ticker and the preferences as given.
     */
    public void setCoins(int coins)
    {
        adManager.setCoins(coins);
        showCoinCount(coins);
        SharedPrefs.putInt(activity, PrefKey.CoinNum.keyName(), coins);
    }

    public void setEnabled(boolean enabled)
    {
        SharedPrefs.putBoolean(activity, PrefKey.TimeServiceEnable.keyName(), enabled);
    }

    //////////////////////////////
    // Inner classes
    //////////////////////////////

    class RewardListener implements lib.ads.shared.core.RewardListener
    {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem)
        {
            String type = rewardItem.getType();
            int amount = rewardItem.getAmount();
            AppUtils.logDebugMessage("onUserEarnedReward: " + type + " " + amount);
            // The amount is only remembered here; the balance changes when claimPendingReward is
            // called.
            pendingReward = amount;
        }
    }

    /**
     * Flips between a static coin image and an animated GIF found in the widget's root view.
     * flipped is true while the GIF side is in front, and toggle uses it to pick the next side.
     */
    private class CoinAnimator
    {
        private Animation inAnim;
        private Animation outAnim;
        private GifImageView gifView;
        private ImageView coinImage;
        private Activity activity;
        private boolean flipped;
        private CountDownTimer timer;

        CoinAnimator(Activity activity)
        {
            this.activity = activity;
            this.inAnim = AnimationUtils.loadAnimation(this.activity, AnimRes.ANIM_IN);
            this.outAnim = AnimationUtils.loadAnimation(this.activity, AnimRes.ANIM_OUT);
            loadGif();
        }

    private void startTimer(long timeMillis)
    {
        // Cancels a running timer so that a repeated call restarts the window instead of
        // scheduling a second flip back.
        if (timer != null) timer.cancel();
        // The 50 ms tick does nothing; only onFinish matters, and it shows the static coin again.
        timer = new CountDownTimer(timeMillis, 50)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                showBack();
            }
        };

        timer.start();
        // The GIF side comes forward at once, and the timer only controls when it goes back.
        showFront();
    }


        private void loadGif()
        {
            // Runs once per animator; later calls return early.
            if (gifView != null) return;

            gifView = rootView.findViewById(ViewIds.viewIdLj0);
            coinImage = rootView.findViewById(ViewIds.viewIdLi0);
            Resources resources = activity.getResources();
            GifDrawableInit<GifDrawableBuilder> builder = new GifDrawableBuilder();
            builder.from(resources, ChartLayout.coinGif);

            try
            {
                // Starting state: coin image visible, GIF view invisible, flipped false. The GIF
                // is decoded and started even while hidden.
                flipped = false;
                gifView.setVisibility(View.INVISIBLE);

                coinImage.setVisibility(View.VISIBLE);
                GifDrawable drawable = builder.build();
                gifView.setImageDrawable(drawable);
                drawable.start();
            }
            catch (IOException ex)
            {
                // If decoding fails, the views keep the visibility set above and the GIF view gets
                // no drawable.
                ex.printStackTrace();
            }
        }

        // Start animation with preset timer
        void startTimed()
        {
            startTimer(2000);
        }

        void showFront()
        {
            // Visibility is only changed here; showBack relies on the animations alone and leaves
            // the GIF view visible.
            gifView.setVisibility(View.VISIBLE);

            coinImage.startAnimation(outAnim);
            gifView.startAnimation(inAnim);
            flipped = true;
        }

        void showBack()
        {
            flipped = false;
            coinImage.startAnimation(inAnim);
            gifView.startAnimation(outAnim);
        }

        void toggle()
        {
            if (flipped)
            {
                showBack();
            }
            else showFront();
        }
    }
}
