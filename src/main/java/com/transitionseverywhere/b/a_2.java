package com.transitionseverywhere.b;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

/**
 * Integer-valued property whose subclasses read through a and write a primitive int through d.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class a_2<T> extends Property<T, Integer> {

    public a_2() {
        super(Integer.class, null);
    }

    /**
     * Above API 18 this returns a wrapper whose get calls a and whose setValue calls d; on older versions
     * it returns this object.
     */
    @SuppressLint("NewApi")
    public Property<T, Integer> b() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new android.util.IntProperty<T>(null) {
                @Override
                public Integer get(T object) {
                    return a_2.this.a(object);
                }

                @Override
                public void setValue(T object, int value) {
                    a_2.this.d(object, value);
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
        d(object, value);
    }

    public abstract void d(T object, int value);

    public abstract Integer a(T object);

}
