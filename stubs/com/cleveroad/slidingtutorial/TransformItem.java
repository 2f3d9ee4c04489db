// Stand-in for com.cleveroad:slidingtutorial (not served): TransformItem
package com.cleveroad.slidingtutorial;

public final class TransformItem {

    final int viewResId;
    final Direction direction;
    final float shiftCoefficient;

    private TransformItem(int viewResId, Direction direction, float shiftCoefficient) {
        this.viewResId = viewResId;
        this.direction = direction;
        this.shiftCoefficient = shiftCoefficient;
    }

    public static TransformItem create(int viewResId, Direction direction, float shiftCoefficient) {
        return new TransformItem(viewResId, direction, shiftCoefficient);
    }
}
