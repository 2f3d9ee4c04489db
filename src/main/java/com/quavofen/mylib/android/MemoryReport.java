/*
 * Compares memory figures against a baseline. The first capture is kept as the baseline, and each
 * later capture replaces only the current snapshot. toString lists the fixed totals alone and the
 * changing figures as baseline, current and percent change. capture must run before summary or
 * formatChange, since they read current and baseline directly.
 */
package com.quavofen.mylib.android;

import android.content.Context;

import com.quavofen.mylib.android.MemoryStats.MemoryType;

public class MemoryReport {
    
    private MemoryStats baseline;
    private MemoryStats current;
    
    private float percentChange(MemoryType type) {
        long baseValue = baseline.getValue(type);
        long currentValue = current.getValue(type);
        // For example, a base of 40,000,000 and a current value of 50,000,000 give 25.0 before
        // formatting.
        return (currentValue - baseValue) * 100.0f / baseValue;
    }
    
    private String formatDiffLine(MemoryType type) {
        return type.name() + "\t" +
               baseline.formatMb(type) + "\t" +
               current.formatMb(type) + "\t" +
               formatChange(type);
    }
    
    private String formatCurrentLine(MemoryType type) {
        return type.name() + "\t" + current.formatMb(type);
    }
    
    public String summary() {
        return MemoryType.AppAlloc.name() + ": " + current.formatMb(MemoryType.AppAlloc);
    }
    
    public String formatChange(MemoryType type) {
        float valueF = percentChange(type);
        return AppUtils.oneDecimalFormat.format(valueF);
    }
    
    public void capture(Context context) {
        current = new MemoryStats();
        current.update(context);
        
        if (baseline == null) {
            // The clone shares its values array with current, yet the baseline keeps the first
            // readings because each capture builds a new MemoryStats.
            baseline = (MemoryStats)current.clone();
        }
    }
    
    @Override
    public String toString() {
        // Empty until the first capture.
        if (baseline == null || current == null) {
            return "";
        }
        
        String report = "";
        report += formatCurrentLine(MemoryType.SysTotal);
        report += "\n" + formatCurrentLine(MemoryType.SysThre);
        report += "\n" + formatCurrentLine(MemoryType.AppMax);
        report += "\n" + formatDiffLine(MemoryType.SysAvail);
        report += "\n" + formatDiffLine(MemoryType.AppTotal);
        report += "\n" + formatDiffLine(MemoryType.AppAlloc);
        report += "\n" + formatDiffLine(MemoryType.NativeHeap);
        report += "\n" + formatDiffLine(MemoryType.NativeAlloc);
        return report;
    }
    
}
