// Stand-in for com.cleveroad:slidingtutorial (not served): TutorialSupportFragment, the pager with indicator and skip
package com.cleveroad.slidingtutorial;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class TutorialSupportFragment extends Fragment {

    /**
     * Position handed to the listeners when the empty page after the last one shows.
     */
    public static final int EMPTY_FRAGMENT_POSITION = -1;

    private final List<OnTutorialPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private TutorialOptions options;
    private ViewPager viewPager;
    private PageIndicator indicator;

    public static <TFragment extends Fragment> TutorialOptions.Builder<TFragment> newTutorialOptionsBuilder(Context context) {
        return new TutorialOptions.Builder<>();
    }

    protected abstract TutorialOptions provideTutorialOptions();

    protected abstract int getLayoutResId();

    public boolean addOnTutorialPageChangeListener(OnTutorialPageChangeListener listener) {
        return pageChangeListeners.add(listener);
    }

    private int pageCount() {
        return options.pagesCount + (options.useAutoRemoveTutorialFragment ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        options = provideTutorialOptions();
        View view = inflater.inflate(getLayoutResId(), container, false);
        view.findViewById(R.id.tutorialSkip).setOnClickListener(options.onSkipClickListener);
        indicator = new PageIndicator(getContext(), options);
        ((ViewGroup) view.findViewById(R.id.tutorialIndicator)).addView(indicator);
        viewPager = view.findViewById(R.id.tutorialViewPager);
        viewPager.setBackgroundColor(options.pagesColors[0]);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                int page = position % pageCount();
                return page == options.pagesCount ? new Fragment() : (Fragment) options.tutorialPageProvider.providePage(page);
            }

            @Override
            public int getCount() {
                return options.useInfiniteScroll ? Integer.MAX_VALUE : pageCount();
            }
        });
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    if (fragment.getView() == page && fragment instanceof PageSupportFragment)
                        ((PageSupportFragment) fragment).transformPage(page, position);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int[] colors = options.pagesColors;
                viewPager.setBackgroundColor((Integer) argbEvaluator.evaluate(positionOffset,
                        colors[position % colors.length], colors[(position + 1) % colors.length]));
            }

            @Override
            public void onPageSelected(int position) {
                int page = position % pageCount();
                boolean empty = page == options.pagesCount;
                indicator.setSelectedPage(page);
                for (OnTutorialPageChangeListener listener : pageChangeListeners)
                    listener.onPageChanged(empty ? EMPTY_FRAGMENT_POSITION : page);
                if (empty)
                    getParentFragmentManager().beginTransaction().remove(TutorialSupportFragment.this).commit();
            }
        });
        return view;
    }

    /**
     * One element per page, drawn by the options' renderer; the current page's in the selected colour.
     */
    private static final class PageIndicator extends View {
        private final IndicatorOptions options;
        private final int count;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        private int selectedPage;

        PageIndicator(Context context, TutorialOptions tutorialOptions) {
            super(context);
            options = tutorialOptions.indicatorOptions;
            count = tutorialOptions.pagesCount;
        }

        void setSelectedPage(int page) {
            selectedPage = page;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(count * options.elementSize + (count - 1) * options.elementSpacing, options.elementSize);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < count; i++) {
                float left = i * (options.elementSize + options.elementSpacing);
                bounds.set(left, 0, left + options.elementSize, options.elementSize);
                boolean active = i == selectedPage;
                paint.setColor(active ? options.selectedElementColor : options.elementColor);
                options.renderer.draw(canvas, bounds, paint, active);
            }
        }
    }
}
