/*
 * Plays a text animation picked at random and then leaves the result scrolling in a marquee. The
 * constructor looks up one HTextView for each AnimationType, attaches an end listener to each, and
 * stores the views in the enum constants; startAnimation relies on these views. startAnimation
 * hides every view, shows one chosen at random, and waits for the next global layout before
 * animating a string picked at random from a localized array. When the animation ends, the text
 * moves to the marquee view and the caller's listener is notified. Enum constants exist once per
 * process, so each new TextAnimator replaces the views used by earlier ones.
 */
package com.quavofen.libemdr3.text;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;
import com.quavofen.libemdr3.AttrIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LocaleUtils;

/**
 * 文字ランダム出力アニメーションを定義するクラス
 */

public class TextAnimator {
    private Activity activity;
    /**
     * Shows the finished text once an animation ends. It stays hidden until then.
     */
    private final TextView marqueeView; // スクロール用

    public TextAnimator(Activity activity) {
        this.activity = activity;

        // マーキーView
        marqueeView = activity.findViewById(ViewIds.marqueeText);

        // IDとレイアウトリソースからアニメーションのView群を求める
        for (AnimationType animationType : AnimationType.values()) {
            // Each view is stored on its enum constant, which is shared by all instances, so the
            // last constructed TextAnimator decides which views are used.
            HTextView textView = activity.findViewById(animationType.resId);
            animationType.setView(textView);
            // Every animated view reports its end to this instance, which then reads the current
            // value of listener.
            textView.setAnimationListener(new AnimationEndListener());
        }

        // View群をすべて非表示にする
        resetViews();
    }

    /**
     * アニメーション後のテキストをマーキー用Viewに移してスクロール表示する。
     */
    private void copyToMarquee(TextView textView) {
        // The animated view is hidden and its text is copied, so only the marquee shows the final
        // string.
        textView.setVisibility(View.GONE);

        marqueeView.setText(textView.getText());
        marqueeView.setVisibility(View.VISIBLE);
        marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeView.setFocusable(true);
        marqueeView.setFocusableInTouchMode(true);
        // A repeat limit of -1 makes the marquee repeat with no end.
        marqueeView.setMarqueeRepeatLimit(-1);
        marqueeView.setHorizontallyScrolling(true);
        marqueeView.setSingleLine(true);
        marqueeView.setFreezesText(true);
        marqueeView.setDuplicateParentStateEnabled(true);
        // A TextView marquee only scrolls while the view is selected, so this call starts the
        // scrolling.
        marqueeView.setSelected(true);
    }

    /**
     * リソースファイルからランダムテキストを選出する
     * @return ランダムテキスト
     */
    private String pickRandomText() {
        String[] strings = LocaleUtils.getStringArrayInLanguage(activity, AttrIds.randomTextArray, LocaleUtils.AppLanguage.System);
        // Reads the array in the system language and returns one entry at an index from
        // AppUtils.randomBelow.
        return strings[AppUtils.randomBelow(strings.length)];
    }

    public void resetViews() {
        // すべてのView群を無効化する
        for (AnimationType each : AnimationType.values()) {
            each.getView().setVisibility(View.GONE);
        }
        marqueeView.setVisibility(View.GONE);
    }

    /**
     * Replaced on every startAnimation. An end callback from an earlier animation that is still
     * running goes to the newest listener. A null listener is allowed and is skipped.
     */
    private AnimationListener listener;

    /**
     * 任意のエントリーポイント。
     */
    public void startAnimation(AnimationListener listener) {
        // The views must already be filled in by the constructor; otherwise resetViews fails on a
        // null view.
        this.listener = listener;

        // 一旦リセットする
        resetViews();

        // ランダムにViewを選出する
        AnimationType animationType = AnimationType.random();

        // 選出したViewを有効化する
        HTextView textView = animationType.getView();
        textView.setVisibility(View.VISIBLE);
        textView.requestFocus();

        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        // The text is not set now. The animation starts in LayoutReadyListener after the next
        // layout pass, which follows making the view visible.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(textView));
    }

    /**
     * Handles the end of any animation. It moves the text to the marquee first and only then calls
     * the caller's listener.
     */
    class AnimationEndListener implements AnimationListener {
        @Override
        public void onAnimationEnd(HTextView hTextView) {
            copyToMarquee(hTextView);
            if (null != listener) {
                listener.onAnimationEnd(hTextView);
            }
        }
    }

    /**
     * テキストビューのレイアウトが終わった時点でこの処理をする。
     */
    class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private HTextView textView;

        LayoutReadyListener(HTextView textView) {
            this.textView = textView;
        }

        private void removeListener(View view) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            AppUtils.logCurrentCaller();
            // Removed before animating, because a global layout listener fires on every layout
            // pass; staying registered would start a new text each time.
            removeListener(textView);

            // ランダムにテキストを選出しビューに設定する
            textView.animateText(pickRandomText());
        }
    }

    /**
     * アニメーションの種類と、それを表示するView。
     */
    enum AnimationType {
        Fade(ViewIds.fadeText),
        Typing(ViewIds.typingText),
        Evaporate(ViewIds.evaporateText),
        Fall(ViewIds.fallText),
        Scale(ViewIds.scaleText);

        /**
         * Set when the class is loaded, to 5, and used as the upper bound for random.
         */
        public static int count = AnimationType.values().length;
        private int resId;
        private HTextView view;

        AnimationType(int resId) {
            this.resId = resId;
        }

        /**
         * An index outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
         */
        public static AnimationType fromIndex(int index) {
            return AnimationType.values()[index];
        }

        public static AnimationType random() {
            // Picks one of the five types, using an index from AppUtils.randomBelow(count).
            return fromIndex(AppUtils.randomBelow(count));
        }

        public HTextView getView() {
            return view;
        }

        public void setView(HTextView view) {
            this.view = view;
        }
    }
}
