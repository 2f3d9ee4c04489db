// Stand-in for com.cleveroad:slidingtutorial (not served): OnTutorialPageChangeListener
package com.cleveroad.slidingtutorial;

public interface OnTutorialPageChangeListener {
    void onPageChanged(int position);
}
