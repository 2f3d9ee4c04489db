/*
 * Static Android helpers kept together in one class: debug logging, blocking HTTP text fetches,
 * activity and window settings, color and unit conversion, date formatting, resource and
 * system-dimension lookups, random numbers, and app store intents. The logging methods share the
 * static debugMode flag. When it is off they write nothing and return "". When it is on they
 * prefix each message with class.method names that getCallerTrace reads from the current stack.
 * The store methods build their URIs through getStoreUrl and getAmazonBaseUrl. If launching the
 * intent throws, they retry once with a Play Store web URL.
 */
package com.quavofen.mylib.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;

import app.time.TimeUtil;
import time.ads.AdSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Universal Utils Class
 *   
 * Frequently used functions in Global namespace
 *
 */

public class AppUtils {

	// Test Mode Flags 
	// ////////////////////////////////////////
	private static boolean debugMode = true; // switch when releasing
	/**
	 * Only read and written through its accessor and setter; no logging path here consults it.
	 */
	private static boolean verboseMode = false;
	
	// Predefined number format strings
	public static DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
	/**
	 * Shared static instance like threeDecimalFormat; DecimalFormat is not synchronized, so use
	 * from several threads at once needs outside locking.
	 */
	public static DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");

	///////////////////////////////////////////////
	// Boolean Accessor Methods

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static boolean isVerboseMode() {
		return verboseMode;
	}
	
	///////////////////////////////////////////////
	// Accessor Methods


	public static String logCurrentCaller() {
		if (! isDebugMode()) { return ""; }
		// Depth 2 skips frame 0 (getCallerTrace) and frame 1 (this method), so the name logged is
		// the method that called logCurrentCaller.
		String msg = getCallerTrace(2,1);
		Log.d ("DebugSA", "" + msg);
		return msg;
	}
	
	public static String logDebugMessage(String msg) {
		if (! isDebugMode()) { return ""; }

		// The caller prefix is built only when debug mode is on, so no stack walk happens
		// otherwise.
		msg = getCallerTrace(2,1) + " " + msg;
		Log.d ("DebugSA", "" + msg);

		
		return msg;
	}

	public static String logDebugTagged(String tag, String msg) {
		// Depth 3 here is the number of frames joined, starting at index 2, so the prefix reads
		// like "AppUtils.logDebugTagged: Caller.method: Outer.method".
		return logDebugTaggedDepth(tag, msg, 3);
	}
	
	public static String logDebugTaggedDepth(String tag, String msg, int depth) {
		if (! isDebugMode()) { return ""; }

		// The start index stays 2, which is this method's direct caller; a larger depth only adds
		// outer frames after it, joined with ": ".
		msg = getCallerTrace(2,depth) + " " + msg;
		Log.d (tag, "" + msg);
		return msg;
	}


	public static String logErrorMessage(String msg) {
		if (! isDebugMode()) { return ""; }
		msg = getCallerTrace(2,1) + " " + msg;
		Log.e ("DebugSA", "" + msg);
		return msg;
	}

	public static String logErrorTagged(String tag, String msg) {
		return logErrorTaggedDepth(tag,msg,3);
	}


	public static String logErrorTaggedDepth(String tag, String msg, int depth) {
		if (! isDebugMode()) { return ""; }
		msg = getCallerTrace(2,depth) + " " + msg;
		Log.e (tag, "" + msg);
		return msg;
	}


    public static CharSequence trimTrailingNewlines(CharSequence text) {
        // Strips only '\n', one at a time, so "ab\n\n" becomes "ab" while "ab\r\n" keeps its "\r";
        // an empty sequence is returned unchanged.
        while (text.length() > 0 && text.charAt(text.length()-1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }


    public static String fetchUrlText(String link, String encoding) {
        // Logged before the empty check, so a null or empty link still produces the "start.." line
        // and then returns null.
        AppUtils.logDebugMessage("start.. " + link);
        if (TextUtils.isEmpty(link)) { return null; }

        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(link);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            // Any non-200 status leaves the builder empty, so the caller gets "" rather than null;
            // an IOException, including an unsupported encoding name, ends the same way.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, encoding);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops the original line ending, so every line, the last included,
                    // ends with TimeUtil.LINE_SEPARATOR.
                    stringBuilder.append(line + TimeUtil.LINE_SEPARATOR);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        AppUtils.logDebugMessage("done. " + link);
        // The body is read on the calling thread with no timeout set here, so this blocks until
        // the server answers or the connection fails.
        return stringBuilder.toString();
    }

    public static String fetchUrlFirstLine(String link, String encoding) {
        AppUtils.logDebugMessage("start.. " + link);
        if (TextUtils.isEmpty(link)) { return null; }

        HttpURLConnection urlConnection = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URL url = new URL(link);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, encoding);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                // Only the first line is read and trimmed; a null or empty first line leaves the
                // result "", and a line of spaces also trims to "".
                line = bufferedReader.readLine();
                if (!TextUtils.isEmpty(line))
                    stringBuilder.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        AppUtils.logDebugMessage("done. " + link);
        return stringBuilder.toString();
    }

	public static void restartActivity(Activity act) {
		Intent i = act.getIntent();
		// The activity is finished first and then started again from its own launching intent, so
		// extras in that intent are delivered again.
		act.finish();
		// overridePendingTransition applies to the transition just requested, so it is called once
		// after finish and once after startActivity to fade both.
		act.overridePendingTransition(AttrIds.fadeIn, AttrIds.fadeOut);
		act.startActivity(i);
		act.overridePendingTransition(AttrIds.fadeIn, AttrIds.fadeOut);
	}

    @SuppressLint("SourceLockedOrientationActivity")
	public static void setLandscape(Activity act, boolean yesno) {
        // An IllegalStateException from setRequestedOrientation is swallowed, leaving the
        // orientation unchanged without telling the caller.
        try {
            if (yesno) { act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); }
            else { act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
        }
        catch (IllegalStateException e) {}
    }

	public static void setDebugMode(boolean mode) {
		debugMode = mode;
	}

	public static void setVerboseMode(boolean mode) {
		verboseMode = mode;
	}

	///////////////////////////////////////////////
	// Support Methods

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setTextAppearanceCompat(Context context, TextView tview, int resourceId) {
		// From API 23 the single-argument TextView method is used and context is ignored; older
		// versions need the context form.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tview.setTextAppearance(resourceId);
		}
		else {
			tview.setTextAppearance(context,resourceId);
		}
	}


	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean setTranslucentNavigation(Activity act) {
		// The return value tells the caller whether the translucent navigation flag was applied.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Validate that current API is KitKat 4.4 or greater
			Window w = act.getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			return true;
		}
		return false;
	}

	public static int randomColor() {
		// Each channel is (int)(Math.random() * 255), so it ranges 0 to 254 and never reaches 255;
		// alpha is always 0xff, so the color is opaque.
		return 0xff000000 | ((int)(Math.random() * 255) << 16)
		                  | (int)(Math.random() * 255) << 8
		                  | (int)(Math.random() * 255);
	}


	///////////////////////////////////////////////////////
	// other

	public static float dpToPx(Context mContext, int dp) {
		
		// Adds 0.5 to density times dp but keeps a float, so density 2.0 and dp 10 give 20.5;
		// dipToPixels gives the product without the 0.5.
		return (float) dp * getDensity(mContext) + 0.5f; 
	}


	
	public static String formatCalendarDate(Context context, Calendar cal) {
		// dateOnly is false here, so the result includes the time as well as the date.
		return formatCalendar(context,cal,false,false,-1);
	}

	public static String formatCalendar(
			Context context, Calendar cal,
			boolean dateOnly, boolean forceTimePostponed, int postponedStringId) {
		// cal.getTime() runs outside formatDateTime's try block, so a null cal throws here instead
		// of yielding placeholders.
		return formatDateTime(context, cal.getTime(), dateOnly, forceTimePostponed, postponedStringId);
	}

	/**
	 * Never throws from formatting: on any exception the placeholders are kept and logged. Result
	 * is "date time" with one space, or the date alone when dateOnly is set and the time is not
	 * forced to postponed.
	 */
	public static String formatDateTime(Context context, Date date,
										boolean dateOnly,
										boolean forceTimePostponed,
										int postponedStringId ) {

		// The placeholders remain in the result for whichever part was not formatted before an
		// exception.
		String dateStr = "--/--/--", timeStr = "xx:xx";
		DateFormat dateFormat = null;
		DateFormat timeFormat = null;
		try {
			dateFormat = android.text.format.DateFormat.getDateFormat(context);
			timeFormat = android.text.format.DateFormat.getTimeFormat(context);
			dateStr = dateFormat.format(date);

			// A forced postponement replaces the time even when dateOnly is set; a non-positive id
			// uses the literal "postponed" instead of a string resource.
			if (forceTimePostponed){
				if (postponedStringId <= 0) {
					timeStr = "postponed";
				} else {
					timeStr = context.getResources().getString(postponedStringId);
				}
			} else if (!dateOnly) { timeStr = timeFormat.format(date); }
		}
		catch(Exception e) {
			e.printStackTrace();
			// Messages are appended without separators, so a null context and date log
			// "ctx=nulldate=null".
			String msg = "";
			if (context == null) { msg += "ctx=null"; }
			if (date == null) { msg += "date=null"; }
			if (dateFormat == null) { msg += "dateFormat=null"; }
			if (timeFormat == null) { msg += "timeFormat=null"; }
			Log.e("formatCalen",msg);
		}
		// Example: dateOnly true and forceTimePostponed true still returns the date, a space and
		// the postponed text.
		return (dateOnly && !forceTimePostponed) ? dateStr : dateStr + " " + timeStr;
	}

    /**
     * Unlike formatDateTime, nothing here is caught, so a null cal or context throws to the
     * caller; the date part uses the long date style.
     */
    public static String formatLongDateTime (Context context, Calendar cal) {
        Date date = cal.getTime();
        DateFormat l_dateFormat = android.text.format.DateFormat.getLongDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        String dateStr = l_dateFormat.format(date);
        String timeStr = timeFormat.format(date);
        return dateStr + " " + timeStr;
    }


	/**
	 * Shortcut
	 */
	public static Spanned fromHtml (String html) { return fromHtmlWithGetter(html,null); }

	/**
	 * Generate Spanned html
	 * Compatible with all APIs
	 */
    @SuppressLint("NewApi")
    public static Spanned fromHtmlWithGetter (String html, Html.ImageGetter imageGetter) {
        // From API 24, FROM_HTML_MODE_LEGACY keeps the older parsing behavior of the two-argument
        // overload used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            return Html.fromHtml(html, imageGetter, null);
        }
    }

    /**
     * Retrieve current theme color.
     *
     * @param context
     *            Context used for resolving the color.
     * @return int Theme color.
     */
    public static int getThemeColor(Context context) {
        TypedValue typedValue = new TypedValue();

        int[] attribute = new int[] { ResIds.themeColorAttr };
        // The style resource passed is the data field of a new TypedValue, and the attribute
        // looked up is ResIds.themeColorAttr.
        TypedArray array = context.obtainStyledAttributes(typedValue.data, attribute);
        // Falls back to 0 when the attribute has no color value.
        int color = array.getColor(0, 0);
        // The TypedArray is recycled before returning and must not be read afterwards.
        array.recycle();

        return color;
    }

    ///////////////////////////////
    // App Store functions

    public static String getStoreUrl(String packageName, AdSettings store) {
        if (store == AdSettings.AmazonAppStore)
            return getAmazonBaseUrl() + "/gp/mas/dl/android?p=" + packageName;
        else
            return "market://details?id=" + packageName;
    }

	/**
	 * Debugging Util Function
	 * Returns the classname.method string of the calling function
	 * 
	 * @param depth Indicate how far up the stack trace the caller is
	 * 			E.g. if you call the function from the method you want to log, use 2
	 * 			   : if you call the function from a Wrapper within the Method you want to retrieve, use 3
	 * @param depth_max number of stack frames to include
	 * @return The calling class.method
	 */
	public static String getCallerTrace (int depth, int depth_max) {

		// Frame 0 of a new Throwable's trace is getCallerTrace itself, which is why depth counts
		// from here.
		StackTraceElement[] stackTraceElements = (new Throwable()).getStackTrace();
		
		// When the stack is no deeper than depth, the result is "unknown".
		if (stackTraceElements.length > depth) {
			String stack = "";
			for (int j = 0; j < depth_max; j++) {
				
				// The same depth variable is advanced at the bottom of the loop, so each pass
				// reads the next frame outward.
				StackTraceElement caller = stackTraceElements[depth];
				String className = caller.getClassName();
				// Keeps the text after the last dot: "com.a.Outer$Inner" becomes "Outer$Inner".
				String parts[] = className.split("\\.");
				String classOnly = null;
				if (parts.length > 0) classOnly = parts[parts.length-1];
				String methodName = caller.getMethodName ();
				if (j > 0) stack += ": ";
				if (classOnly != null) stack +=  classOnly + "." + methodName;
				else stack += className + "." + methodName;
				// Stops early when the stack runs out, so fewer than depth_max names can be
				// joined.
				if (++depth < 0 || depth >= stackTraceElements.length) break; // reached the end of the stack trace
			}
			return stack;
		}
		return "unknown";
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static int getColorCompat(Context context, int resId) {

		// 888888 is returned in place of a color and can't be told apart from a real color of that
		// value.
		if (context == null) { return 888888; } // invalid context
		Resources res = null;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// From API 23 the color is resolved with the context's theme; the older path uses
			// Resources.getColor.
			return context.getColor(resId);
		} else {
			res = context.getResources();
			if (res == null) { return 888888; } // failed to get resources
			return res.getColor(resId);
		}
	}

	public static int invertColor(int initialColor) {
		// Each RGB channel is subtracted from 255 and alpha is dropped, so 0x80102030 becomes
		// opaque rgb(239, 223, 207).
		int red = 255 - Color.red(initialColor);
		int green = 255 - Color.green(initialColor);
		int blue = 255 - Color.blue(initialColor);
		return Color.rgb(red, green, blue);
	}
	
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	public static float dipToPixels(float dipValue, Resources r) {
		
		    
	    // Multiplies by the display density with no rounding offset.
	    return TypedValue.applyDimension(
	        TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
	}

	/////////////////////////////////////////////////////

	public static boolean isLandscape(Context context) {
		
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			return true; 
		}
		else {
			return false;
		}
	}
	
	
    public static boolean hasNavigationBar(Resources resources) {
		// The id is looked up by name from the "android" package; 0 means the resource is absent,
		// which gives false.
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			return resources.getBoolean(id);
		}
		return false;
	}

	public static int getNavigationBarHeight(Resources resources) {
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	public static int getNavigationBarWidth(Resources resources) {
		if (! hasNavigationBar(resources)) { return 0; }
		// detects presence of a landscape phone with a narrow screen width.
		int orientation = resources.getConfiguration().orientation;
		int sw = resources.getConfiguration().smallestScreenWidthDp;
		// Landscape with a smallest width under 600dp is the only case that reads the width
		// resource: smallest width 411 in landscape returns navigation_bar_width, while 800, or
		// any portrait screen, returns 0.
		boolean isPhoneDevice = sw < 600;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE && isPhoneDevice) {
			// return only if it is landscape of a certain phone device
			int id = resources.getIdentifier("navigation_bar_width", "dimen", "android");
			if (id > 0) {
				return resources.getDimensionPixelSize(id);
			}
		}
		return 0;
	}

	/**
	 * 
	 * Generate a value between 0 (inclusive) to maxValue (exclusive).
	 * If maxValue is zero or less than zero, randomBelow() returns zero (0).
	 * 
	 * @param maxValue The upper bound (exclusive)
	 */
	public static int randomBelow(int maxValue) {
		// For maxValue 1 the only possible result is 0.
		if (maxValue <= 0) return 0; // invalid maxValue
		Random r = new Random();
		int val = r.nextInt(maxValue); // generate a number less than maxValue
		// Check that it is not too small
		if (val < 0) val = 0;
		// Failsafe: though all cases are covered by above, still check
		return (val <= maxValue)? val : maxValue;
	}

	/**
	 * 
	 * Generate a value within range. Range order is irrelevant, i.e.
	 * the smaller of d1 and d2 is always the lower bound.
	 * 
	 * @param d1, d2 the bounds (lower inclusive, upper exclusive)
	 */
	public static int randomBetween(int d1, int d2) {
		// first generate a bound
		Random r = new Random();
		int diff, val;
		diff = Math.abs(d2-d1);
		// Equal bounds give diff 0, for which Random.nextInt throws IllegalArgumentException.
		val = r.nextInt(diff);
		// Example: d1 = 10, d2 = 3 gives diff 7, val 0..6, result 3..9, so the larger bound is
		// never returned.
		val = Math.min(d1,d2) + val;
		return val;
	}

	public static String getStringRes(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static String getStringResFormatted(Context context, int id, String addString) {
		// addString fills the first format argument of the string resource.
		return context.getResources().getString(id,addString);
	}

	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height","dimen","android");
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	/**
	 * Returns VersionCode. In case not available, return -1.
	 */
	public static int getVersionCode(Context context) {
	    String packageName = context.getPackageName();
	    int versionCode = -1;
        PackageInfo packageInfo = null;
	    try {
            // The versionCode on API 28 and above comes from PackageInfoCompat; a missing package
            // leaves -1.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                // The long code is cast to int, so only its lower 32 bits are kept.
                versionCode = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return versionCode;
	}

	public static String getAmazonBaseUrl () {
		Locale currentLocale = Locale.getDefault();
		String base = "http://www.amazon.com"; // default url
		// Only an exact ja_JP default locale selects the Japanese host; plain "ja" or any other
		// locale gets the .com host.
		if (currentLocale.equals(Locale.JAPAN)) {
			base = "http://www.amazon.co.jp";
		}
		return base;
	}


    public static void openAppStore(Context context, String packageName, AdSettings store) {
        if (TextUtils.isEmpty(packageName)) {
            logDebugMessage("packageName=null");
            return;
        }
        try {
            String uri = AppUtils.getStoreUrl(packageName, store);
            AppUtils.logDebugMessage("uri=" + uri);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }catch (Exception e) {
            // The fallback launch is not guarded, so a second failure propagates to the caller.
            String uri = "http://play.google.com/store/apps/details?id=" + packageName;
            AppUtils.logDebugMessage("uri2=" + uri);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    public static void openDeveloperPage (Context context, AdSettings store) {
        try {
            String url;
            if (store == AdSettings.AmazonAppStore) {
                // The package and the showAll flag are fixed here, not taken from arguments.
                url = getAmazonBaseUrl() + "/gp/mas/dl/android?p=" + "com.example.sampleapp"
                        + "&showAll=1";
            }
            else {
                url = "http://play.google.com/store/search?q=pub:example-publisher";
            }
            AppUtils.logDebugMessage("uri=" + url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e) {
            // Same URL as the non-Amazon branch, so for other stores the retry repeats the failed
            // request.
            String uri = "http://play.google.com/store/search?q=pub:example-publisher";
            AppUtils.logDebugMessage("uri2=" + uri);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

}
