package com.transitionseverywhere.b;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

/**
 * Integer-valued property whose subclasses read through get and write a primitive int through setValue.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty() {
        super(Integer.class, null);
    }

    /**
     * Above API 18 this returns a wrapper whose get and setValue call this object's; on older versions
     * it returns this object.
     */
    @SuppressLint("NewApi")
    public Property<T, Integer> optimize() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new android.util.IntProperty<T>(null) {
                @Override
                public Integer get(T object) {
                    return IntProperty.this.get(object);
                }

                @Override
                public void setValue(T object, int value) {
                    IntProperty.this.setValue(object, value);
                }
            };
        }
        return this;
    }

    /**
     * Unboxes the value, so a null Integer throws NullPointerException.
     */
    @Override
    public final void set(T object, Integer value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, int value);

    public abstract Integer get(T object);

}
