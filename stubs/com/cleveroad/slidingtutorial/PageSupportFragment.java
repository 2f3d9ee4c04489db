// Stand-in for com.cleveroad:slidingtutorial (not served): PageSupportFragment, one parallax page
package com.cleveroad.slidingtutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class PageSupportFragment extends Fragment {

    protected abstract int getLayoutResId();

    protected abstract TransformItem[] getTransformItems();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    /**
     * Moves each item against the page by its share of the page offset (position -1..1).
     */
    void transformPage(View page, float position) {
        for (TransformItem item : getTransformItems()) {
            float sign = item.direction == Direction.LEFT_TO_RIGHT ? 1f : -1f;
            page.findViewById(item.viewResId).setTranslationX(-sign * item.shiftCoefficient * page.getWidth() * position);
        }
    }
}
