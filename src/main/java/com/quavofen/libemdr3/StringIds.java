/*
 * Holds three int ids set from literals in a static block and three xml preference resource ids
 * read from R.xml.
 */
package com.quavofen.libemdr3;

public final class StringIds
{
		public static final int id7f130001;
		public static final int id7f130002;
		public static final int id7f130003;

		static
		{
				id7f130001 = 2131951617;
				id7f130002 = 2131951618;
				id7f130003 = 2131951619;
		}
		public static final int prefsNavigation = R.xml.prefs_navigation;
		public static final int prefsGeneral = R.xml.prefs_general;
		public static final int prefsHelp = R.xml.prefs_help;
}
