// Stand-in for com.github.paolorotolo:appintro AppIntro (the served 4.1.0 is built on the old support library, not androidx)
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides in a pager; the layout (getLayoutId) holds view_pager, next, done and indicator_container.
 */
public abstract class AppIntro extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private ViewPager pager;
    private ImageButton nextButton;
    private View doneButton;
    private LinearLayout indicatorContainer;
    private int selectedIndicatorColor = Color.WHITE;
    private int unselectedIndicatorColor = Color.GRAY;
    private boolean goBackPage = true;

    /**
     * A subclass must give the layout here, and it must hold the four views that onCreate looks
     * up, whereas the library's AppIntro supplies its own layout.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        pager = findViewById(R.id.view_pager);
        nextButton = findViewById(R.id.next);
        doneButton = findViewById(R.id.done);
        indicatorContainer = findViewById(R.id.indicator_container);
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDonePressed(fragments.get(pager.getCurrentItem()));
            }
        });
    }

    public void addSlide(Fragment fragment) {
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        updateControls();
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * true: Back shows the previous slide (and leaves only from the first); false: Back leaves at once.
     */
    public void setGoBackPage(boolean goBackPage) {
        this.goBackPage = goBackPage;
    }

    public void setNextArrowColor(int color) {
        nextButton.setColorFilter(color);
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
        this.unselectedIndicatorColor = unselectedIndicatorColor;
        updateControls();
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    @Override
    public void onBackPressed() {
        if (goBackPage && pager.getCurrentItem() > 0)
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        else
            super.onBackPressed();
    }

    /**
     * Next until the last slide, then Done; one dot per slide, the current one in the selected colour.
     */
    private void updateControls() {
        int current = pager.getCurrentItem();
        boolean last = current == fragments.size() - 1;
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        // The indicators here are plain square views coloured through their background, 8 dp a
        // side, not the library's round dot images tinted by the colours.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (indicatorContainer.getChildCount() < fragments.size()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicatorContainer.addView(new View(this), params);
        }
        for (int i = 0; i < indicatorContainer.getChildCount(); i++)
            indicatorContainer.getChildAt(i).setBackgroundColor(i == current ? selectedIndicatorColor : unselectedIndicatorColor);
    }
}
