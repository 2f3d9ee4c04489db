/*
 * Holds the view id constants the intro activity and fragment use to find their views and host the
 * fragment.
 */
package com.quavofen.myinstruction;

public final class ViewIds {

    public static final int nextButton = 2131296354;

    public static final int extraViewId = 2131296446;

    public static final int checkBox = 2131296424;

    public static final int textView = 2131296974;
}
