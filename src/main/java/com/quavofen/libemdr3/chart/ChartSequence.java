/*
 * Drives a chart card's prev and next buttons through a cycle of term and scope, leaving the
 * drawing to subclasses. Term and scope start as null, and start() runs runSequence, which sets
 * them to Short and All. Prev calls resetChart with showRunnable, which reruns runSequence 500 ms
 * later and so toggles the term and advances the scope. Next calls runScope, which changes only
 * the scope. Every step first disables both buttons, and they come back only when unlockRunnable
 * runs, 500 ms after the subclass fires it as an end action.
 */
package com.quavofen.libemdr3.chart;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavofen.libemdr3.ColorRes;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.AppUtils;

public class ChartSequence {

    /**
     * Chart settings from the caller; subclasses read colors, bounds and series columns from it.
     */
    final protected ChartConfig section;

    /**
     * Both stay null until the first runSequence.
     */
    private Term term = null;
    private Scope scope = null;

    private final Context context;
    /**
     * Stays null until a subclass calls setAxisLabels.
     */
    private com.db.chart.tooltip.Tooltip axisLabels;
    private final View rootView;
    private final com.db.chart.view.ChartView chartView;

    private final ImageButton prevButton;
    private final ImageButton nextButton;
    private TextView rangeLabel;

    /**
     * The chart view is looked up under view by viewId, and both buttons are looked up inside the
     * chartButtonBar container. The buttons get a color filter only in the light theme; in the
     * dark theme they keep their own colors.
     */
    protected ChartSequence(Context context, View view, int viewId, ChartConfig chartConfig) {
        this.section = chartConfig;
        this.context = context;
        this.rootView = view;
        this.chartView =
                (com.db.chart.view.ChartView) this.rootView.findViewById(viewId);

        RelativeLayout container = (RelativeLayout) view.findViewById(ViewIds.chartButtonBar);
        prevButton = container.findViewById(ViewIds.chartPrevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrevClick();
            }
        });

        nextButton = container.findViewById(ViewIds.chartNextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClick();
            }
        });

        TextView labelView = (TextView) view.findViewById(ViewIds.chartTitle);
        labelView.setText(chartConfig.getTitle());

        rangeLabel = (TextView) view.findViewById(ViewIds.chartRangeLabel);

        if (!com.quavofen.libemdr3.AppUtils.isDarkTheme()) {
            final int newColorRes = ColorRes.chartButtonTintLight;
            prevButton.setColorFilter(AppUtils.getColorCompat(context, newColorRes));
            nextButton.setColorFilter(AppUtils.getColorCompat(context, newColorRes));
        }

    }

    /**
     * LineChartSequence's resetChart runs showRunnable when its dismiss animation ends, which
     * advances both term and scope. For example, from Short/All one Prev tap gives Mid/Before.
     */
    private void onPrevClick() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "");
        this.resetChart(this.showRunnable);
    }

    /**
     * Next changes only the scope: All to Before, Before to After, After to All.
     */
    private void onNextClick() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "");
        this.runScope();
    }

    /**
     * new Handler() binds to the calling thread's Looper. After 500 ms this redraws via
     * runSequence, passing unlockRunnable so the buttons re-enable when the new draw ends.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            Handler mRunnableHandler = new Handler();
            mRunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.logDebugTagged("DebugSA/ChartSeq", "showAction");
                    ChartSequence.this.runSequence(ChartSequence.this.unlockRunnable);
                }
            }, 500);
        }
    };

    /**
     * Re-enables both buttons 500 ms after being run; it is protected so subclasses can pass it as
     * an animation end action.
     */
    protected final Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            Handler mRunnableHandler = new Handler();
            mRunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.logDebugTagged("DebugSA/ChartSeq", "unlockAction");
                    ChartSequence.this.enableButtons();
                }
            }, 500);
        }
    };

    private void disableButtons() {
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);
    }

    /**
     * The range label shows the term's count, so Mid gives "Last < 100 times".
     */
    private void setTerm(final Term term) {
        this.term = term;

        this.rangeLabel.setText("Last < " + term.getCount() + " times");

        AppUtils.logDebugTagged("DebugSA/ChartSeq", "Term=" + term.name());
    }

    /**
     * Null starts at All, and the default branch sends After back to All.
     */
    private void advanceScope() {
        if (this.getScope() == null) {
            this.setScope(Scope.All);
        } else {
            switch (this.getScope()) {
                case All:
                    this.setScope(Scope.Before);
                    break;

                case Before:
                    this.setScope(Scope.After);
                    break;

                default:
                    this.setScope(Scope.All);
                    break;
            }
        }
    }

    /**
     * Alternates between the two terms: null becomes Short, Short becomes Mid, and Mid becomes
     * Short.
     */
    private void advanceTerm() {
        if (this.getTerm() == null) {
            this.setTerm(Term.Short);
        } else {
            switch (this.getTerm()) {
                case Short:
                    this.setTerm(Term.Mid);
                    break;

                case Mid:
                    this.setTerm(Term.Short);
                    break;
            }
        }
    }

    private void enableButtons() {
        prevButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * The base version only disables the buttons and never runs unlockAction; LineChartSequence's
     * override passes that action to its dismiss animation.
     */
    protected void resetChart(final Runnable unlockAction) {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "");
        this.disableButtons();
    }

    protected com.db.chart.view.ChartView getChartView() {
        return this.chartView;
    }

    protected Context getContext() {
        return this.context;
    }

    public Scope getScope() {
        return this.scope;
    }

    public Term getTerm() {
        return this.term;
    }

    protected com.db.chart.tooltip.Tooltip getAxisLabels() {
        return this.axisLabels;
    }

    protected View getRootView() {
        return this.rootView;
    }

    /**
     * Entry point; the first call moves term and scope from null to Short and All.
     */
    public void start() {
        this.runSequence(this.unlockRunnable);
    }

    /**
     * Only disables the buttons and leaves term and scope unchanged.
     */
    protected void startSequence() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        this.disableButtons();
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    protected void setAxisLabels(com.db.chart.tooltip.Tooltip axisLabels) {
        this.axisLabels = axisLabels;
    }

    /**
     * Term advances before scope, and both change before any subclass draws, so Short/All becomes
     * Mid/Before.
     */
    protected void runSequence(final Runnable unlockAction) {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        this.disableButtons();
        this.advanceTerm();
        this.advanceScope();
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    protected void runScope() {
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "start..");
        this.disableButtons();
        this.advanceScope();
        AppUtils.logDebugTagged("DebugSA/ChartSeq", "done.");
    }

    /**
     * count is shown in the range label and passed by subclasses as the number of entries to read.
     */
    enum Term {
        Short(10), Mid(100);

        private int count;

        Term(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }
    }

    enum Scope {All, Before, After;}
}
