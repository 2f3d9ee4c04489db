/*
 * Snapshots app heap, native heap and system memory figures into one long array indexed by
 * MemoryType ordinal. update fills the three groups in turn, getValue reads a raw byte count, and
 * formatMb shows it in decimal megabytes. clone makes a shallow copy, so a clone and its source
 * share the same array.
 */
package com.quavofen.mylib.android;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

public class MemoryStats implements Cloneable {

    enum MemoryType {
        AppTotal, AppFree, AppMax, AppAlloc, NativeHeap, NativeAlloc, NativeFree, SysTotal,
        SysThre, SysAvail;
        
        public static final int COUNT = MemoryType.values().length;
    }
    
    /**
     * One slot per MemoryType, sized from COUNT in the constructor, so adding a type needs no
     * other change here.
     */
    private long[] values;

    public long getValue(MemoryType type) {
        return values[type.ordinal()];
    }
    
    public String formatMb(MemoryType type) {
        // Divides by 1,000,000, not 1,048,576; for example, 52,428,800 bytes becomes 52.4288
        // before formatting.
        float valueF = values[type.ordinal()] / 1000000.0f;
        return AppUtils.threeDecimalFormat.format(valueF);
    }
    
    public void update(Context context) {
        updateAppMemory();
        updateNativeMemory();
        updateSystemMemory(context);
    }
    
    public MemoryStats() {
        values = new long[MemoryType.COUNT];
    }
    
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private void updateAppMemory() {
        values[MemoryType.AppTotal.ordinal()] = Runtime.getRuntime().totalMemory();
        values[MemoryType.AppFree.ordinal()] = Runtime.getRuntime().freeMemory();
        values[MemoryType.AppMax.ordinal()] = Runtime.getRuntime().maxMemory();
        // Allocated heap is derived as total minus free, after both have been stored.
        values[MemoryType.AppAlloc.ordinal()] = values[MemoryType.AppTotal.ordinal()] -
                                                values[MemoryType.AppFree.ordinal()];
    }
    
    private void updateNativeMemory() {
        values[MemoryType.NativeHeap.ordinal()] = Debug.getNativeHeapSize();
        values[MemoryType.NativeAlloc.ordinal()] = Debug.getNativeHeapAllocatedSize();
        values[MemoryType.NativeFree.ordinal()] = Debug.getNativeHeapFreeSize();
    }
    
    @SuppressLint("NewApi")
    private void updateSystemMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        
        // MemoryInfo.totalMem exists from API 16, so older systems record -1, which formatMb turns
        // into a tiny negative number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            values[MemoryType.SysTotal.ordinal()] = memoryInfo.totalMem;
        } else {
            values[MemoryType.SysTotal.ordinal()] = -1;
        }
        values[MemoryType.SysThre.ordinal()] = memoryInfo.threshold;
        values[MemoryType.SysAvail.ordinal()] = memoryInfo.availMem;
    }
    
}
