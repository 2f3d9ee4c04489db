// Stand-in for com.cleveroad:slidingtutorial (not served): TutorialOptions and its Builder
package com.cleveroad.slidingtutorial;

import android.view.View;

public final class TutorialOptions {

    final boolean useInfiniteScroll;
    final boolean useAutoRemoveTutorialFragment;
    final int[] pagesColors;
    final int pagesCount;
    final TutorialPageProvider<?> tutorialPageProvider;
    final IndicatorOptions indicatorOptions;
    final View.OnClickListener onSkipClickListener;

    private TutorialOptions(Builder<?> builder) {
        useInfiniteScroll = builder.useInfiniteScroll;
        useAutoRemoveTutorialFragment = builder.useAutoRemoveTutorialFragment;
        pagesColors = builder.pagesColors;
        pagesCount = builder.pagesCount;
        tutorialPageProvider = builder.tutorialPageProvider;
        indicatorOptions = builder.indicatorOptions;
        onSkipClickListener = builder.onSkipClickListener;
    }

    public static final class Builder<TFragment> {
        private boolean useInfiniteScroll;
        private boolean useAutoRemoveTutorialFragment;
        private int[] pagesColors;
        private int pagesCount;
        private TutorialPageProvider<TFragment> tutorialPageProvider;
        private IndicatorOptions indicatorOptions;
        private View.OnClickListener onSkipClickListener;

        Builder() {
        }

        public Builder<TFragment> setUseInfiniteScroll(boolean useInfiniteScroll) {
            this.useInfiniteScroll = useInfiniteScroll;
            return this;
        }

        public Builder<TFragment> setUseAutoRemoveTutorialFragment(boolean useAutoRemoveTutorialFragment) {
            this.useAutoRemoveTutorialFragment = useAutoRemoveTutorialFragment;
            return this;
        }

        public Builder<TFragment> setPagesColors(int[] pagesColors) {
            this.pagesColors = pagesColors;
            return this;
        }

        public Builder<TFragment> setPagesCount(int pagesCount) {
            this.pagesCount = pagesCount;
            return this;
        }

        public Builder<TFragment> setTutorialPageProvider(TutorialPageProvider<TFragment> tutorialPageProvider) {
            this.tutorialPageProvider = tutorialPageProvider;
            return this;
        }

        public Builder<TFragment> setIndicatorOptions(IndicatorOptions indicatorOptions) {
            this.indicatorOptions = indicatorOptions;
            return this;
        }

        public Builder<TFragment> setOnSkipClickListener(View.OnClickListener onSkipClickListener) {
            this.onSkipClickListener = onSkipClickListener;
            return this;
        }

        public TutorialOptions build() {
            return new TutorialOptions(this);
        }
    }
}
