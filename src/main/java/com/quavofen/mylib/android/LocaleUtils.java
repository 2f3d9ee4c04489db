package com.quavofen.mylib.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * This class encapsulates the app's language selection, as well provides shortcuts to locale-based features.
 * LocaleUtils will initiate but not handle language & locale switches, which are quite ubiquitous
 */

public class LocaleUtils {

	/**
	 * The ordinal, stored as a string under prefKeyLanguage, identifies the saved choice. It also
	 * indexes settingsMenuLanguage, so new entries go at the end and that array must follow this
	 * order.
	 */
	public enum AppLanguage {
		/**
		 * System's code is never used for lookups. setLanguage uses the device language, and the
		 * string helpers use the current resources.
		 */
		System	("en"),
		English	("en"),
		Japanese ("ja"),
		German ("de"),
		Dutch ("nl");

		public static int valueCount = AppLanguage.values().length;

		private String code;
		private AppLanguage(String c) {
			code = c;
		}

		/**
		 * An index outside the ordinals throws, unlike fromIndexString.
		 */
		public static AppLanguage fromOrdinal(int index) {
			return AppLanguage.values()[index];
		}

		/**
		 * Looks up the AppLanguage whose ordinal is given as a string
		 * @param indexString
		 * @return AppLanguage, or System if none matches
		 */
		public static AppLanguage fromIndexString(String indexString) {

			// A non-numeric string throws NumberFormatException; a number matching no ordinal
			// gives System.
			int val = Integer.parseInt(indexString);
			for (AppLanguage a : AppLanguage.values()) {
				if (a.ordinal() == val)
					return a;
			}
			return System;
		}

		public static String[] getDisplayNames(Context context) {
			String[] displayNames = new String[valueCount];
			int valuesIndex = 0;
			for (AppLanguage e : AppLanguage.values()) {
				String name = e.getDisplayName(context);
				displayNames[valuesIndex++] = name;
			}

			return displayNames;
		}

		public String getCode() {
			return code;
		}

		public String getDisplayName(Context context) {
			int offset = ordinal();

			return context.getResources()
					.getStringArray(ArrayIds.settingsMenuLanguage)[offset];
		}
	};

	public static enum CountryCode  {
		/**
		 * The empty code also matches a locale that has no country.
		 */
		Default(""),
		/**
		 * Uk maps to the ISO code "GB".
		 */
		Br("BR"), 	Ca("CA"),	Cn("CN"),	De("DE"),
		Es("ES"),	Fr("FR"),	In("IN"),	It("IT"),
		Jp("JP"),	Uk("GB"),	Us("US");

		private String code;
		private CountryCode(String c) { code = c; }
		public String getCode(){ return code; }
	}
	public static enum LanguageCode  { Default, Ja, En, Fr, It, Pt, Es, Zh, Ca };


	/**
	 * Function to apply the saved language to the app
	 *
	 * @param a
	 */
	public static void applySavedLanguage(Activity a) {
		AppLanguage l = getSavedLanguage(a);
		LocaleUtils.setLanguage(a,l);

	}

	public static String getCountryCode(Context context) {
		Locale l = LocaleUtils.getLocale(context);
		return l.getCountry();
	}

	public static AppLanguage getSavedLanguage(Context context) {
		// A missing preference reads as "0", i.e. System.
		String lang = SharedPrefs.getString(context, "prefKeyLanguage", "0");

		return AppLanguage.fromIndexString(lang);
	}

	public static String getLanguage(Context context) {
		Locale l = LocaleUtils.getLocale(context);
		return l.getLanguage();
	}

	public static LocaleUtils.LanguageCode getLocaleCode(Context context) {
		String lang = getLanguage(context);
		String country = getCountryCode(context);

		LanguageCode ret = LanguageCode.Default;
		if (lang.equals("ja")) { ret = LanguageCode.Ja; }
		else if (lang.equals("en")) { ret =  LanguageCode.En; }
		else if (lang.equals("fr")) { ret =  LanguageCode.Fr; }
		else if (lang.equals("it")) { ret =  LanguageCode.It; }
		else if (lang.equals("pt")) { ret =  LanguageCode.Pt; }
		else if (lang.equals("es")) { ret =  LanguageCode.Es; }
		else if (lang.equals("zh")) { ret =  LanguageCode.Zh; }

		// the Canadian country code overrides the language
		if (country.equals("CA")) { ret = LanguageCode.Ca; }

		return ret;
	}

	public static LocaleUtils.CountryCode getCountry(Context context) {

		Locale l = LocaleUtils.getLocale(context);
		String country = l.getCountry();
		CountryCode retVal = CountryCode.Default;
		for (CountryCode c : CountryCode.values()) {
			if (country.equals(c.getCode())) {
				retVal = c;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Get the current locale of the context's configuration
	 *
	 * @param context
	 * @return the first configured locale
	 */
	@SuppressWarnings("deprecation")
	public static Locale getLocale( Context context ) {
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		// From N on, this is the first entry of the LocaleList.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return configuration.getLocales().get(0);
		else
			return configuration.locale;
	}


	/**
	 * Get the locale of the system configuration (device default)
	 *
	 * @return the system locale
	 */
	public static Locale getSystemLocale(){
		// System resources ignore the app's override, so this stays the device locale after
		// setLanguage.
		return Resources.getSystem().getConfiguration().locale;
	}




	/**
	 * Get a string resource in a particular locale
	 *
	 * @param context
	 * @param resId
	 * @param lang
	 * @return the string in the given language
	 */
	public static String getStringInLanguage(Context context, int resId, AppLanguage lang) {

		if (lang == AppLanguage.System) {
			return AppUtils.getStringRes(context, resId);
		}

		// Change locale settings in the app.
		Resources resources = context.getResources();
		// This is the live Configuration of these Resources, not a copy. The locale must be
		// restored, and any read of these resources between the two updates sees the temporary
		// language.
		Configuration configuration = resources.getConfiguration();

		// But wait! Keep the locale first, so it can come back
		Locale loc = configuration.locale;

		// Monolingual code syntax
		configuration.locale = new Locale(lang.getCode());
		resources.updateConfiguration(configuration, null);

		String s = resources.getString(resId);

		// Oops, back to default
		configuration.locale = loc;
		resources.updateConfiguration(configuration, null);

		return s;
	}

	/**
	 * format fills the resource's single format argument.
	 */
	public static String getStringFormattedInLanguage(Context context, int resId, String format, AppLanguage lang) {

		if (lang == AppLanguage.System) {
			return AppUtils.getStringResFormatted(context, resId,format);
		}

		// Change locale settings in the app.
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();

		// But wait! Keep the locale first, so it can come back
		Locale loc = configuration.locale;

		// Monolingual code syntax
		configuration.locale = new Locale(lang.getCode());
		resources.updateConfiguration(configuration, null);

		String s = resources.getString(resId, format);

		// Oops, back to default
		configuration.locale = loc;
		resources.updateConfiguration(configuration, null);

		return s;
	}



	/**
	 * Uses the same swap-and-restore of the live configuration as getStringInLanguage.
	 */
	public static String[] getStringArrayInLanguage(Context context, int resId, AppLanguage lang) {

		Resources resources = context.getResources();

		if (lang == AppLanguage.System) {
			return resources.getStringArray(resId);
		}

		// Change locale settings in the app.
		Configuration configuration = resources.getConfiguration();

		// But wait! Keep the locale first, so it can come back
		Locale loc = configuration.locale;

		// Monolingual code syntax
		configuration.locale = new Locale(lang.getCode());
		resources.updateConfiguration(configuration, null);

		String[] s = resources.getStringArray(resId);

		// Oops, back to default
		configuration.locale = loc;
		resources.updateConfiguration(configuration, null);

		return s;
	}

	public static String getSystemLanguage(Context context) {
		return getSystemLocale().getLanguage();
	}

	/**
	 * Apply the language to the app.
	 * It replaces the locale in the base context's resource configuration.
	 *
	 * @param context
	 * @param lang
	 */
	public static void setLanguage(Activity context, AppLanguage lang) {
		String langVal = (lang == AppLanguage.System)?
				(LocaleUtils.getSystemLanguage(context)):(lang.getCode());

		AppUtils.logDebugMessage(langVal);

		Locale locale = new Locale(langVal);
		// Copying leaves the live configuration untouched until updateConfiguration applies it.
		Configuration config = new Configuration(context.getResources().getConfiguration());
		// This also changes the process-wide default, so Locale.getDefault users such as
		// getAmazonBaseUrl follow the app language.
		Locale.setDefault(locale);
		config.setLocale(locale);
		DisplayMetrics dm = context.getBaseContext().getResources().getDisplayMetrics();
		// Only the base context's resources change. Views already inflated keep their text until
		// the activity is recreated.
		context.getBaseContext().getResources().updateConfiguration(config, dm);
	}

}
