// Stand-in for com.cleveroad:slidingtutorial (not served): TutorialPageProvider
package com.cleveroad.slidingtutorial;

public interface TutorialPageProvider<TFragment> {
    TFragment providePage(int position);
}
