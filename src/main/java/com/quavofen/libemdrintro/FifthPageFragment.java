/*
 * Defines the fifth tutorial page, with its own layout and three views that shift in parallax
 * while the page is swiped.
 */
package com.quavofen.libemdrintro;

import static com.cleveroad.slidingtutorial.Direction.LEFT_TO_RIGHT;
import static com.cleveroad.slidingtutorial.Direction.RIGHT_TO_LEFT;

import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.PageSupportFragment;

public class FifthPageFragment extends PageSupportFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fifth_page;
    }

    @Override
    protected TransformItem[] getTransformItems() {
        // View ids, directions and shift factors. Items 1 and 3 slide right to left at 0.2 and
        // 0.08, and item 2 slides the opposite way at 0.06.
        return new TransformItem[]{
                TransformItem.create(R.id.transform_item_1, RIGHT_TO_LEFT, 0.2f),
                TransformItem.create(R.id.transform_item_2,  LEFT_TO_RIGHT, 0.06f),
                TransformItem.create(R.id.transform_item_3, RIGHT_TO_LEFT, 0.08f)
        };
    }
}
