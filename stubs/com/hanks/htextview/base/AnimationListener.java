// Stand-in for htextview's com.hanks.htextview.base.AnimationListener (library not served).
package com.hanks.htextview.base;

public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
