/*
 * Static helpers that read app preferences through SharedPrefs and apply them to views,
 * activities, dialogs and device state. The theme index stored under prefKeyThemeApp drives the
 * spinner popup, background, text colour, style and dialog-dark choices, with Light as the only
 * value that selects the light resources. A single static wake lock is created lazily and shared
 * between the acquire and release paths, gated by a preference. Other helpers keep counters and
 * flags (share dialog count, click count, update-info check, last 3D mode selection), map key
 * presses to DeviceAdj speed, and apply orientation and language. Several methods reach
 * Common.getAppContext(), so Common must be set up before they run.
 */
package com.quavofen.libemdr3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import app.dialog.BaseDialog;
import app.dialog.ListDialog;
import app.lib.dialog.DialogHelper;
import com.quavofen.mylib.android.LocaleUtils;
import com.quavofen.mylib.android.SharedPrefs;
import time.ads.AdSettings;

public class AppUtils implements EmdrIntentKeys
{
		// Kept across calls so that a later release call can see the held lock.
		private static PowerManager.WakeLock wakeLock;

		public static boolean isSupported(Context context)
		{
				return false;
		}

		/**
		 * The Resources argument is not read; only the theme mode picks the popup drawable, and
		 * any mode other than Light gets the dark one.
		 */
		public static void applySpinnerTheme(Resources res, Spinner spinner)
		{
				boolean isLight = getThemeMode() == ThemeHelper.Theme.Light;
				int bgPopup = isLight ? DrawableRes.spinnerPopupLight : DrawableRes.spinnerPopupDark;
				setSpinnerPopupBackground(res, spinner, bgPopup);
		}

		@SuppressLint("NewApi")
		public static void setSpinnerPopupBackground(Resources res, Spinner spinner, int bg)
		{
				// Spinner.setPopupBackgroundResource exists from API 16, so on older devices the
				// call is skipped and the popup keeps its default background; the literal version
				// check is why lint's NewApi warning is suppressed above.
				if (android.os.Build.VERSION.SDK_INT >= 16)
				{
						spinner.setPopupBackgroundResource(bg);
				}
		}

		public static void setWakeLock(boolean value)
		{
				// A time of 0 falls into the no-timeout branch of setWakeLockHeld, so the lock
				// stays held until a matching release call.
				setWakeLockHeld(value, 0);
		}

		/**
		 * Acquire happens only when value is true, the prefKeyWakeLock preference is true and the
		 * lock is not already held; release happens whenever value is false and the lock is held,
		 * whatever the preference says, so turning the preference off never strands a held lock.
		 * For example, setWakeLockHeld(true, 60000) with the preference on calls acquire(60000),
		 * which the system drops after 60 seconds. Every exception is caught and logged, so
		 * callers never see a failure.
		 */
		@SuppressLint("Wakelock")
		public static void setWakeLockHeld(boolean value, long time)
		{
				try
				{
						Context context = Common.getAppContext();
						PowerManager mgr =
							(PowerManager) context.getSystemService(Context.POWER_SERVICE);
						// Built once and reused so that the release path checks and releases the
						// same lock object the acquire path took.
						if (wakeLock == null)
						{
								wakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tagWakeLock");
						}
						if (value)
						{
								String key = "prefKeyWakeLock";
								boolean pref = com.quavofen.mylib.android.SharedPrefs.getBoolean2(context, key, false);
								if (pref)
								{
										// Wake locks are reference counted by default, so a second
										// acquire would need a second release; the isHeld check
										// keeps at most one acquire outstanding.
										if (!wakeLock.isHeld())
										{
												com.quavofen.mylib.android.AppUtils.logDebugMessage("acquire: " + time);
												// Zero or negative times mean no timeout; positive
												// times are passed as a timeout in milliseconds.
												if (time <= 0)
												{
														wakeLock.acquire();
												} else
												{
														wakeLock.acquire(time);
												}
										} else
										{
												com.quavofen.mylib.android.AppUtils.logDebugMessage("acquire isHeld = " + wakeLock.isHeld());
										}
								} else
								{
										com.quavofen.mylib.android.AppUtils.logDebugMessage("pref=" + pref);
								}
						} else
						{
								// Calling release on a lock that is not held would throw, so the
								// isHeld check turns a redundant release into a logged no-op.
								if (wakeLock.isHeld())
								{
										com.quavofen.mylib.android.AppUtils.logDebugMessage("release");
										wakeLock.release();
								} else
								{
										com.quavofen.mylib.android.AppUtils.logDebugMessage("release isHeld = " + wakeLock.isHeld());
								}
						}
				} catch (Exception e)
				{
						e.printStackTrace();
						String msg = e.getMessage();
						com.quavofen.mylib.android.AppUtils.logDebugMessage("wakeLock exception: " + msg);
				}
		}

		public static void showExitDialog(
			final Activity activity,
			BaseDialog.ActionListener listener)
		{
				// Title and message come from titleExitApp and msgExitApp; textDlgExitNegative
				// goes in as the builder's third argument and textDlgExitPositive as its subtitle.
				Resources res = activity.getResources();
				String title = res.getString(ResourceIds.titleExitApp);
				String msg = res.getString(ResourceIds.msgExitApp);

				String negative = res.getString(ResourceIds.textDlgExitNegative);
				String positive = res.getString(ResourceIds.textDlgExitPositive);

				boolean isDark = isDarkTheme();

				BaseDialog.Builder b = new BaseDialog.Builder(activity, title, negative);
				b.setSubtitle(positive);
				b.setDarkTheme(isDark);
				b.setIcon(null);
				b.setMargin(20);
				b.setAlignment(BaseDialog.Alignment.LEFT);
				b.setMessage(msg);
				b.setMessageTextSize(14);
				b.setLineSpacing(12);

				// Header and button colours are resolved through getColorCompat from the ColorRes
				// ids, so the dialog's colours follow those resources rather than the theme flag.
				int headerColor = com.quavofen.mylib.android.AppUtils.getColorCompat(activity, ColorRes.exitHeader);
				b.setTitleColor(headerColor);

				int buttonColor = com.quavofen.mylib.android.AppUtils.getColorCompat(activity, ColorRes.exitButton);
				b.setButtonColor(buttonColor);

				BaseDialog dlgExit = b.build("tagDlgExit");
				// With no listener, confirm and cancel do nothing. onInput opens the store page,
				// using Common.getSisterAppPackage() as the app id.
				if (listener == null)
				{
						listener = new BaseDialog.ActionListener()
						{
								@Override
								public void onConfirm()
								{

								}

								@Override
								public void onCancel()
								{

								}

								@Override
								public void onInput(String value)
								{
										// The sister package id is read when onInput fires, not
										// when the dialog is built, so a change made in between is
										// picked up.
										final String appId = Common.getSisterAppPackage();
										com.quavofen.mylib.android.AppUtils.openAppStore(activity, appId, Common.getSettings());
								}
						};
				}
				dlgExit.setClickListener(listener);
				dlgExit.show();
		}

		/**
		 * Returns 1 when the count was never stored; setShareDialogCount must write the same
		 * prefKeyNumDlgShare key for the two to match.
		 */
		public static int getShareDialogCount(Context context)
		{
				String key = "prefKeyNumDlgShare";
				final int defVal = 1;
				return com.quavofen.mylib.android.SharedPrefs.getInt2(context, key, defVal);
		}

		public static void setShareDialogCount(Context context, int value)
		{
				String key = "prefKeyNumDlgShare";
				com.quavofen.mylib.android.SharedPrefs.putInt(context, key, value);
		}

		public static void applyTypeface(Context context, TextView textView)
		{
				// A null view returns before the font asset is loaded.
				if (textView == null) return;

				String msg = "";
				com.quavofen.mylib.android.AppUtils.logDebugMessage(msg);

				Typeface themeFont = getAppTypeface(context);
				if (themeFont == null)
				{
						return;
				}

				textView.setTypeface(themeFont);
		}

		public static Typeface getAppTypeface(Context context)
		{
				// A new Typeface is loaded from the asset file on every call, since nothing caches
				// it.
				return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/DINPro-Light.ttf");
		}

		/**
		 * The mode is stored as an int ordinal of ThemeStyle with Std as the default, so
		 * reordering the ThemeStyle constants would change what saved values mean.
		 */
		public static ThemeStyle getControlMode()
		{
				Context context = Common.getAppContext();
				String key = "prefKeyModeControl";
				int defVal = ThemeStyle.Std.ordinal();
				int mode = com.quavofen.mylib.android.SharedPrefs.getInt2(context, key, defVal);
				return ThemeStyle.byIndex(mode);
		}

		/**
		 * Amazon gets a Japanese label only when the device default locale equals Locale.JAPAN,
		 * which compares language, country and variant, so a plain "ja" locale with no country
		 * gets storeAmazon; every other store gets storeDefault. The chosen string is then read in
		 * the app language from Common.getLanguage(), not in the device locale.
		 */
		public static String getStoreString(Context context, AdSettings store)
		{
				int resourceId;
				if (store == AdSettings.AmazonAppStore)
				{
						resourceId = Locale.getDefault().equals(Locale.JAPAN)
							? ResourceIds.storeAmazonJapanese
							: ResourceIds.storeAmazon;
				} else
				{
						resourceId = ResourceIds.storeDefault;
				}
				return LocaleUtils.getStringInLanguage(context, resourceId, Common.getLanguage());
		}

		/**
		 * With the saved version defaulting to 1 and a current version of 1 or less, the result is
		 * always false. Otherwise, a newer current version (saved 5, current 6) stores 6, clears
		 * prefKeyUpdateInfoShowed and returns true; a later call with saved 6 and current 6
		 * returns the negation of that flag, so it stays true until the flag is stored as true. A
		 * fresh install of version 7 sees the default 1 and counts as an update.
		 */
		public static boolean shouldShowUpdateInfo(Context context)
		{
				String key = "prefKeyAppVersionCode";
				final int defValue = 1;
				final int savedVersion = com.quavofen.mylib.android.SharedPrefs.getInt2(context, key, defValue);
				final int currentVersion = com.quavofen.mylib.android.AppUtils.getVersionCode(context);
				boolean result;
				String msg = "Version=" + currentVersion + " Saved=" + savedVersion + " show=";
				if (currentVersion > defValue)
				{
						if (currentVersion > savedVersion)
						{
								com.quavofen.mylib.android.SharedPrefs.putInt(context, key, currentVersion);

								com.quavofen.mylib.android.SharedPrefs.putBoolean(context, "prefKeyUpdateInfoShowed", false);

								result = true;
						} else
						{
								key = "prefKeyUpdateInfoShowed";
								result = !com.quavofen.mylib.android.SharedPrefs.getBoolean2(context, key, false);
						}
				} else
				{
						result = false;
				}
				com.quavofen.mylib.android.AppUtils.logDebugMessage(msg + result);
				return result;
		}

		public static boolean shouldShowInstruction(Context context)
		{
				// True until prefKeyInstructionSkipped has been stored as true.
				String key = "prefKeyInstructionSkipped";
				boolean skiped = com.quavofen.mylib.android.SharedPrefs.getBoolean2(context, key, false);
				return !skiped;
		}

		public static int getClickCount(Context context)
		{
				String key = "prefKeyClickEmdr";
				return com.quavofen.mylib.android.SharedPrefs.getInt2(context, key, 0);
		}

		/**
		 * Read, add one and write are separate steps, so two calls running at once can both read
		 * the same count and store it only once.
		 */
		public static void incrementClickCount(Context context)
		{
				int count = getClickCount(context);
				count++;
				String key = "prefKeyClickEmdr";
				com.quavofen.mylib.android.SharedPrefs.putInt(context, key, count);
		}

		/**
		 * Only the Light theme selects the light background; every other theme value gets the dark
		 * one.
		 */
		public static int getBackgroundColor()
		{
				int result;

				ThemeHelper.Theme theme = getThemeMode();
				boolean isLight = theme == ThemeHelper.Theme.Light;
				if (isLight)
				{
						result = StyleRes.lightBackground;
				} else
				{
						result = StyleRes.darkBackground;
				}
				return result;
		}

		public static int getTextColor()
		{
				// Same rule as getBackgroundColor: only Light gives the light text colour.
				return getThemeMode() == ThemeHelper.Theme.Light ? StyleRes.lightText : StyleRes.darkText;
		}

		public static int getThemeStyle()
		{
				int result;

				boolean isLight = getThemeMode() == ThemeHelper.Theme.Light;
				if (isLight)
				{
						result = StyleRes.lightTheme;
						com.quavofen.mylib.android.AppUtils.logDebugMessage("Lite");
				} else
				{
						result = StyleRes.darkTheme;
						com.quavofen.mylib.android.AppUtils.logDebugMessage("Dark");
				}
				return result;
		}

		/**
		 * The theme is stored as a numeric string, default "0"; a non-numeric stored value makes
		 * Integer.parseInt throw NumberFormatException, which is not caught here and so reaches
		 * every theme helper that calls this.
		 */
		public static ThemeHelper.Theme getThemeMode()
		{
				String key = "prefKeyThemeApp";
				String themeIndex = com.quavofen.mylib.android.SharedPrefs.getString(Common.getAppContext(), key, "0");
				return ThemeHelper.Theme.fromIndex(Integer.parseInt(themeIndex));
		}

		/**
		 * This tests for Dark while the other theme helpers test for Light, so a theme value that
		 * is neither counts as dark there but not here.
		 */
		public static boolean isDarkTheme()
		{
				return getThemeMode() == ThemeHelper.Theme.Dark;
		}

		public static void openUpdateInfo(Activity context)
		{
				context.startActivity(new Intent(context, UpdateInfoActivity.class));
		}

		public static boolean isValidationEnabled(Context context)
		{
				String key = "prefKeyValidation";
				return com.quavofen.mylib.android.SharedPrefs.getBoolean2(context, key, true);
		}

		/**
		 * Acts only when prefKeySpeedControl is true. Volume up and down change the DeviceAdj
		 * speed by 1, clamped to 0..100, and return true so the caller can consume the key; for
		 * example, speed 100 plus volume up stays 100 but still returns true. Any other key, or
		 * the preference off, returns false.
		 */
		public static boolean handleSpeedKey(int keyCode)
		{
				Context ctx = Common.getAppContext();

				String key = "prefKeySpeedControl";
				boolean prefAdjustment = com.quavofen.mylib.android.SharedPrefs.getBoolean2(ctx, key, false);

				boolean result = false;
				if (prefAdjustment)
				{
						int value;
						if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
						{
								value = DeviceAdj.getParamSpeed();
								value++;
								if (value > 100)
								{
										value = 100;
								}
								DeviceAdj.setParamSpeed(value);

								String msg = "UP: " + value;
								com.quavofen.mylib.android.AppUtils.logDebugMessage(msg);

								result = true;

						} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
						{
								value = DeviceAdj.getParamSpeed();
								value--;
								if (value < 0)
								{
										value = 0;
								}
								DeviceAdj.setParamSpeed(value);

								String msg = "DW: " + value;
								com.quavofen.mylib.android.AppUtils.logDebugMessage(msg);

								result = true;
						}
				}
				return result;
		}

		/**
		 * The orientation is stored as the string form of a Common.ScreenOrientation ordinal,
		 * defaulting to Landscape. Landscape and Portrait lock the activity, and any other state
		 * leaves the orientation unspecified. A non-numeric stored value makes parseInt throw.
		 */
		public static void applyScreenLock(Activity activity)
		{
				String key = "prefKeyScreenLock";
				String defVal = Integer.toString(Common.ScreenOrientation.Landscape.ordinal());
				String p = com.quavofen.mylib.android.SharedPrefs.getString(activity, key, defVal);
				int lock = Integer.parseInt(p);
				Common.ScreenOrientation state = Common.ScreenOrientation.fromIndex(lock);
				int orientation;
				switch (state)
				{
						case Landscape:
								orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
								break;
						case Portrait:
								orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
								break;
						default:
								orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
								break;
				}
				activity.setRequestedOrientation(orientation);
		}

		public static void restartActivity(Activity act)
		{
				if (act == null)
				{
						return;
				}

				com.quavofen.mylib.android.AppUtils.logCurrentCaller();

				// ECLAIR is API 5; from there the fade transition is applied both before and after
				// finish, and below it window animations are turned off instead.
				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				if (currentapiVersion >= Build.VERSION_CODES.ECLAIR)
				{
						TransitionHelper.applyTransition(act, android.R.anim.fade_in, android.R.anim.fade_out);
				} else
				{
						act.getWindow().setWindowAnimations(0);
				}
				act.finish();
				if (currentapiVersion >= Build.VERSION_CODES.ECLAIR)
				{
						TransitionHelper.applyTransition(act, android.R.anim.fade_in, android.R.anim.fade_out);
				} else
				{
						act.getWindow().setWindowAnimations(0);
				}

				// The same launch intent, extras included, starts a new instance of the activity
				// that was just finished.
				Intent intent = act.getIntent();
				act.startActivity(intent);
		}

		public static void setLanguage(Activity context, LocaleUtils.AppLanguage lang)
		{
				// The language is stored as its ordinal in string form, so reordering AppLanguage
				// changes what saved values mean.
				int ord = lang.ordinal();
				String key = "prefKeyLanguage";
				SharedPrefs.putString(context, key, ord + "");

				Common.setLanguage(lang);

				Common.setAdShown(true);

				// The locale is applied last, after the new value has been stored under
				// prefKeyLanguage and set on Common.
				applyLocale(context);
		}

		public static void applyLocale(Activity activity)
		{
				LocaleUtils.applySavedLanguage(activity);
		}

		public static void setTitleByResource(Activity activity, int resourceId)
		{
				// The saved language is applied to the activity before the title string is
				// resolved in that same language.
				LocaleUtils.applySavedLanguage(activity);

				LocaleUtils.AppLanguage lang = LocaleUtils.getSavedLanguage(activity);
				String title = LocaleUtils.getStringInLanguage(activity, resourceId, lang);
				// An empty string leaves the activity's current title in place.
				if (!title.isEmpty())
				{
						activity.setTitle(title);
				}
		}

		public static boolean hasStoragePermission(Activity activity)
		{
				// Only READ_EXTERNAL_STORAGE is checked; the result is true only when that
				// permission is granted.
				String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
				int result = androidx.core.content.ContextCompat.checkSelfPermission(activity, permission);
				return result == PackageManager.PERMISSION_GRANTED;
		}

		public static void saveModeSelection()
		{
				// Infinity and Infinity3D share one key, and Circle and Circle3D share another;
				// the stored boolean records whether the 3D variant of that shape was the last one
				// selected. Any other mode writes nothing. The key spellings must match whatever
				// reads them back.
				int mode = DeviceAdj.getModeMove();
				DeviceAdj.MoveMode moveMode = DeviceAdj.MoveMode.fromOrdinal(mode);
				switch (moveMode)
				{
						case Infinity:
							{
									Context ctx = Common.getAppContext();
									String key = "prefKeyModeLastSelectioinInfinity";
									com.quavofen.mylib.android.SharedPrefs.putBoolean(ctx, key, false);
							}
							break;
						case Circle:
							{
									Context ctx = Common.getAppContext();
									String key = "prefKeyModeLastSelectioinCircle";
									com.quavofen.mylib.android.SharedPrefs.putBoolean(ctx, key, false);
							}
							break;
						case Infinity3D:
							{
									Context ctx = Common.getAppContext();
									String key = "prefKeyModeLastSelectioinInfinity";
									com.quavofen.mylib.android.SharedPrefs.putBoolean(ctx, key, true);
							}
							break;
						case Circle3D:
							{
									Context ctx = Common.getAppContext();
									String key = "prefKeyModeLastSelectioinCircle";
									com.quavofen.mylib.android.SharedPrefs.putBoolean(ctx, key, true);
							}
							break;
						default:
							break;
				}
		}

		/**
		 * The owner's app name with the store it comes from, e.g. "EMDR 3 (Google Play)".
		 */
		public static String getStoreAppName(Activity activity, AdSettings store)
		{
				return Common.getOwnerName() + " (" + getStoreString(activity, store) + ")";
		}

		/**
		 * Offers the sister app (the store edition named by Common.getSisterAppPackage()) in a one-item
		 * list; the choice, a cancel and the dismiss go to the listener.
		 */
		public static void showSisterAppDialog(Activity activity, final DialogHelper.SelectListener listener)
		{
				// The list has a single entry: the store app name for the store returned by
				// Common.getSettings().
				String[] items = { getStoreAppName(activity, Common.getSettings()) };
				ListDialog dialog = new ListDialog.Builder(activity, Common.getOwnerName(), items)
					.setDarkTheme(isDarkTheme()).build();
				dialog.setOnItemSelectedListener(new ListDialog.OnItemSelectedListener()
				{
						@Override
						public void onItemSelected(int position, String[] items, String value)
						{
								// The listener receives the item text rather than its position;
								// with one item, this is always the store app name.
								listener.onSelected(value);
						}
				});
				dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener()
				{
						@Override
						public void onCancel(android.content.DialogInterface d)
						{
								listener.onCancel();
						}
				});
				dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener()
				{
						@Override
						public void onDismiss(android.content.DialogInterface d)
						{
								listener.onDismiss();
						}
				});
				dialog.show();
		}
}
