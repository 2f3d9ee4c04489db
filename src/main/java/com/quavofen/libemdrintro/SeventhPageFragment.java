package com.quavofen.libemdrintro;

import static com.cleveroad.slidingtutorial.a_2.LEFT_TO_RIGHT;
import static com.cleveroad.slidingtutorial.a_2.RIGHT_TO_LEFT;

import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.e_2;

public class SeventhPageFragment extends e_2 {
    /**
     * Layout for position 6 of the page provider in TutorialFragment.
     */
    @Override
    protected int e() {
        return R.layout.fragment_seventh_page;
    }

    @Override
    protected TransformItem[] f() {
        return new TransformItem[]{
                TransformItem.a(R.id.transform_item_1, RIGHT_TO_LEFT, 0.2f),
                TransformItem.a(R.id.transform_item_2,  LEFT_TO_RIGHT, 0.06f),
                TransformItem.a(R.id.transform_item_3, RIGHT_TO_LEFT, 0.08f),
                TransformItem.a(R.id.transform_item_4,    LEFT_TO_RIGHT, 0.1f),
                TransformItem.a(R.id.transform_item_5,   LEFT_TO_RIGHT, 0.3f)
        };
    }
}
