/*
 * Keeps process-wide configuration and shared objects as static fields of an Application subclass.
 * The constructor stores the edition, ad settings, feature flags and debug modes. onCreate then
 * saves the application context, creates the session database, initializes DeviceAdj and writes
 * defaults for the preferences. It also starts the BackendFetcher and builds the AdManager from
 * the stored ad flags. Because the getters return whatever is set, getAppContext, getDbHelper,
 * getAdManager and getAppModel return null until onCreate has run. isLicensed combines the
 * edition's paid flag with the trial checks in isTrialValid.
 */
package com.quavofen.libemdr3;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quavofen.libemdr3.data.SessionDatabase;
import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.LocaleUtils;
import com.quavofen.mylib.android.SharedPrefs;
import com.quavofen.mylib.android.p.ShareMenuProvider;

import app.ads.AdManager;
import lib.ads.shared.core.AdConfig;
import core.common.files.paths.AssetPathResolver;
import app.time.DateTime;
import time.ads.AdSettings;

import java.util.ArrayList;

public class Common extends Application implements EmdrIntentKeys {
    /**
     * Background sound choices. A null path means no sound, while MySound and MyTick carry an
     * empty path and are shown under user-supplied names by getNamesWith.
     */
    public enum BgmSound {
        NoSound(null),
        Stream("sound/Stream_300s.m4a"),
        Forest("sound/forest04_300s.m4a"),
        TickFurin01("sound/furin01.wav"),  // Default
        TickBell01("sound/bell01.wav"),
        TickBeep01("sound/beep01.wav"),
        MySound(""),
        MyTick("");

        /**
         * Number of constants; setLocalizedNames uses it to require exactly one name per constant.
         */
        public final static int count = values().length;
        private String localizedName;
        private String path;

        public static BgmSound fromIndex(int index) {
            // The index is used as an ordinal without a range check, so a negative or too large
            // index throws ArrayIndexOutOfBoundsException.
            return values()[index];
        }

        BgmSound(String path) {
            this.path = path;
        }

        /**
         * The match is exact and case-sensitive on the constant name. "Forest" gives Forest, while
         * "forest", null or an empty string give NoSound.
         */
        public static BgmSound fromName(String name) {
            String n = name;
            if (TextUtils.isEmpty(n)) {
                return NoSound;
            }
            for (BgmSound value : values()) {
                if (value.name().equals(n)) {
                    return value;
                }
            }
            return NoSound;
        }

        public static ArrayList<CharSequence> getNames() {
            ArrayList<CharSequence> names = new ArrayList<>();
            for (BgmSound sound : values()) {
                // Until setLocalizedNames has been called, every localized name is null, so this
                // list then holds nulls.
                names.add(sound.getLocalizedName());
            }
            return names;
        }

        /**
         * Both names must be non-null, because isEmpty is called on them. An empty name keeps the
         * localized default. Otherwise MySound shows the name as given, and MyTick shows the tick
         * label in the app language, a colon and the name.
         */
        public static ArrayList<CharSequence> getNamesWith(String mySoundName, String myTickName) {
            ArrayList<CharSequence> names = new ArrayList<>();
            for (BgmSound sound : values()) {
                if (sound == BgmSound.MySound) {
                    if (mySoundName.isEmpty()) {
                        names.add(sound.getLocalizedName());
                    } else {
                        names.add(mySoundName);
                    }
                } else if (sound == MyTick) {
                    if (myTickName.isEmpty()) {
                        names.add(sound.getLocalizedName());
                    } else {
                        names.add(LocaleUtils.getStringInLanguage(Common.getAppContext(), ResourceIds.tickSoundLabel, Common.getLanguage()) + ": " + myTickName);
                    }
                } else {
                    names.add(sound.getLocalizedName());
                }
            }
            return names;
        }

        private void setLocalizedName(String localizedName) {
            this.localizedName = localizedName;
        }

        public static void setLocalizedNames(String[] names) {
            if (names != null) {
                // A null array, or one whose length differs from count, is ignored and all names
                // stay as they were. A partial update is never applied.
                if (names.length != count) {
                    return;
                }
                // set the name for each language
                for (BgmSound sound : values()) {
                    // Names are matched by position: names[i] belongs to the constant whose
                    // ordinal is i.
                    sound.setLocalizedName(names[sound.ordinal()]);
                }
            }
        }

        public String getLocalizedName() { return localizedName; }

        public String getPath() {
            return path;
        }

        public String getAbsolutePath() {
            // The relative asset path is turned into a full path by AssetPathResolver.lookup.
            return AssetPathResolver.lookup(getPath());
        }
    }

    enum ScreenOrientation {
        Landscape,
        Portrait,
        Auto;
        public static ScreenOrientation fromIndex(int index) {
            // Indexes at or beyond count fall back to Landscape; with three values, fromIndex(5)
            // returns Landscape. A negative index is not handled and throws.
            int n = index >= count ? 0 : index;
            return values()[n];
        }
        public static int count = values().length;
    }

    public enum Edition {
        Std(false),          // Without pay
        StdPaid(true),       // Paid std version
        Upgraded(true);

        private boolean paid;

        Edition(boolean paid) {
            this.paid = paid;
        }

        public boolean isPaid() {
            return paid;
        }
    }
    public static Edition getEdition() {
        return edition;
    }
    // ---
    // Localized descriptions
    // ---
    public enum Stage {
        About(ResourceIds.aboutTitle, ResourceIds.aboutImage, ResourceIds.aboutDesc),
        Phase1(ResourceIds.phase1Title, ResourceIds.phase1Image, ResourceIds.phase1Desc),
        Phase2(ResourceIds.phase2Title, ResourceIds.phase2Image, ResourceIds.phase2Desc),
        Phase3(ResourceIds.phase3Title, ResourceIds.phase3Image, ResourceIds.phase3Desc),
        Phase3Validation(ResourceIds.phase3ValidationTitle, ResourceIds.phase3ValidationImage, ResourceIds.phase3ValidationDesc),
        Phase4(ResourceIds.phase4Title, ResourceIds.phase4Image, ResourceIds.phase4Desc),
        Phase5(ResourceIds.phase5Title, ResourceIds.phase5Image, ResourceIds.phase5Desc),
        Phase6(ResourceIds.phase6Title, ResourceIds.phase6Image, ResourceIds.phase6Desc),
        Phase7(ResourceIds.phase7Title, ResourceIds.phase7Image, ResourceIds.phase7Desc),
        Phase8(ResourceIds.phase8Title, ResourceIds.phase8Image, ResourceIds.phase8Desc),
        ProsCons(ResourceIds.prosConsTitle, ResourceIds.prosConsImage, ResourceIds.prosConsDesc),
        Research(ResourceIds.researchTitle, ResourceIds.researchImage, ResourceIds.researchDesc),
        FindAnTherapist(ResourceIds.findAnTherapistTitle, ResourceIds.findAnTherapistImage, ResourceIds.findAnTherapistDesc);

        public final int titleRes;
        public final int descRes;

        /**
         * There are thirteen stages, so valid indexes are 0 to 12. Any other index throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Stage fromIndex(int index) {
            return Stage.values()[index];
        }

        public int getDescRes() {
            return descRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        Stage(int title, int image, int desc) {
            this.titleRes = title;
            this.descRes = desc;
        }
    }

    public static Class<?> getMainActivityClass() { return Emdr3Activity.class; }

    private static String appKey;
    private static String sisterAppPackage;
    private static Context appContext;
    private static Edition edition;
    private static String ownerName;
    private static String authority;
    private static boolean paid;
    private static boolean adShown = false;
    private static boolean adEnabled;
    private static boolean vibrationEnabled;
    private static boolean wakeLockEnabled;

    public static AdSettings getSettings() {
        return store;
    }

    private static AdSettings store;

    public static AdManager getAdManager() {
        return adManager;
    }

    private static AdManager.AdProvider adProvider;

    private static AdManager adManager;

    /**
     * Starts as emdr3Unit02 and is replaced by the unit passed to the constructor.
     */
    private static AdConfig unit = AdConfig.emdr3Unit02;

    public static AdConfig getUnit() {
        return unit;
    }

    public static SessionDatabase getDbHelper() {
        return dbHelper;
    }

    private static final ArrayList<SessionRecord> records = new ArrayList<>();

    /**
     * The shared record list that UnitTable.loadUnits fills with the demo set.
     */
    public static ArrayList<SessionRecord> getRecords() {
        return records;
    }

    /**
     * Stays System until loadPreferences sets the stored language.
     */
    private static LocaleUtils.AppLanguage language = LocaleUtils.AppLanguage.System;

    public static LocaleUtils.AppLanguage getLanguage() {
        return language;
    }

    private static SessionDatabase dbHelper;

    public static Context getAppContext() {
        return appContext;
    }

    public static String getAuthority() {
        return authority;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getSisterAppPackage() { return sisterAppPackage; }

    public static String getOwnerName() {
        return ownerName;
    }

    /**
     * A paid edition is licensed outright; otherwise the result is whatever isTrialValid returns,
     * which also sets expireMessage on failure. The edition must be set before this call, or
     * isPaid throws on null.
     */
    public static boolean isLicensed() {
        boolean isLicense = false;
        Common.Edition edition = Common.getEdition();
        boolean paidVersion = edition.isPaid();
        if (paidVersion) {
            isLicense = true;    // Premium version
        } else {
            boolean trialValid = Common.isTrialValid();
            if (trialValid) {
                isLicense = true;  // Trial version
            }
        }
        return isLicense;
    }

    private static ShareMenuProvider shareMenuProvider;

    public static void setShareMenuProvider(ShareMenuProvider shareMenuProvider) {
        Common.shareMenuProvider = shareMenuProvider;
    }

    public static ShareMenuProvider getShareMenuProvider() {
        return shareMenuProvider;
    }

    public static String getExpireMessage() {
        return expireMessage;
    }

    public static BackendFetcher getAppModel() {
        return appModel;
    }

    /**
     * Needs appContext, so it only works after onCreate has stored it. The logged authority is
     * null unless setOwnerInfo ran first.
     */
    private void createDbHelper() {
        AppUtils.logDebugMessage("Create DBHelper: Authority=" + Common.getAuthority());
        setDbHelper(new SessionDatabase(Common.getAppContext()));
    }

    /**
     * Runs the checks in order: the service flag (default true), a stored expiry string, the
     * expiry compared with now, and a play count limit. The first failing check sets expireMessage
     * and returns false. A full pass leaves expireMessage unchanged.
     */
    public static boolean isTrialValid() {
        Context context = getAppContext();
        boolean svcEnable = SharedPrefs.getBoolean2(context, PrefKey.TimeServiceEnable.keyName(), true);
        if (!svcEnable) {
            expireMessage = "Disabled";
            return false;
        }
        String expireDateTime = SharedPrefs.getString(context, PrefKey.TimeServiceExpire.keyName(), "");
        if (expireDateTime.isEmpty()) {
            expireMessage = "Expire date not set.";
            return false;
        }
        DateTime expire = DateTime.parse(expireDateTime);
        int compare = DateTime.now().compareTo(expire);
        // Only a time strictly after the expiry fails; compareTo returning 0 still counts as
        // valid.
        if (compare > 0) {
            expireMessage = "Date expire: " + expire.toSlashDateTimeString();
            return false;
        }
        int playCount = SharedPrefs.getInt2(context, PrefKey.PlayCountWatchAd.keyName(), 0);
        // Ten or more plays end the trial: a count of 9 passes, while 10 fails with "Play count
        // over: 10".
        if (playCount >= 10) {
            expireMessage = "Play count over: " + playCount;
            return false;
        }
        return true;
    }

    private static String expireMessage = "";
    private static BackendFetcher appModel;

    /**
     * Each setting is read with its default and written back. After the first run, every key
     * therefore exists in SharedPrefs with an explicit value.
     */
    private void loadPreferences() {
        //Wake Lock?
        boolean wakeLock = SharedPrefs.getBoolean2(getAppContext(), "prefKeyWakeLock", true);
        SharedPrefs.putBoolean(getAppContext(), "prefKeyWakeLock", wakeLock);
        //Speed
        boolean speed = SharedPrefs.getBoolean2(getAppContext(), "prefKeySpeedControl", false);
        SharedPrefs.putBoolean(getAppContext(), "prefKeySpeedControl", speed);
        //Market dialog
        boolean marketMessage = SharedPrefs.getBoolean2(getAppContext(), "showDlgMarket", false);
        SharedPrefs.putBoolean(getAppContext(), "showDlgMarket", marketMessage);
        //Screen lock
        String screen = SharedPrefs.getString(getAppContext(), "prefKeyScreenLock", Integer.toString(ScreenOrientation.Auto.ordinal()));
        SharedPrefs.putString(getAppContext(), "prefKeyScreenLock", screen);
        //Num Dlg Share
        int numDlgShare = SharedPrefs.getInt2(getAppContext(), "prefKeyNumDlgShare", 1);
        SharedPrefs.putInt(getAppContext(), "prefKeyNumDlgShare", numDlgShare);
        // Mode display
        int modeDisplay = SharedPrefs.getInt2(getAppContext(), "prefKeyModeControl", ThemeStyle.Std.ordinal());
        SharedPrefs.putInt(getAppContext(), "prefKeyModeControl", modeDisplay);
        //Validation
        boolean validation = SharedPrefs.getBoolean2(getAppContext(), "prefKeyValidation", true);
        // Verbose mode forces validation off and stores false, overwriting any saved value.
        if (AppUtils.isVerboseMode()) {
            validation = false;
        }
        SharedPrefs.putBoolean(getAppContext(), "prefKeyValidation", validation);
        // Wallpaper Blur
        int blurValue = SharedPrefs.getInt2(getAppContext(), "WallpaperBlur", 15);
        SharedPrefs.putInt(getAppContext(), "WallpaperBlur", blurValue);
        //BGM
        String bgmSound = SharedPrefs.getString(getAppContext(), "prefKeyEmdrBgm", BgmSound.TickFurin01.name());
        SharedPrefs.putString(getAppContext(), "prefKeyEmdrBgm", bgmSound);
        //Update Info
        boolean showedUpdate = SharedPrefs.getBoolean2(getAppContext(), "prefKeyUpdateInfoShowed", false);
        SharedPrefs.putBoolean(getAppContext(), "prefKeyUpdateInfoShowed", showedUpdate);
        //dynamic upgrade
        if (UpgradeChecker.isUpgraded(getAppContext())) {
            setEdition(Edition.Upgraded);
            new UpgradeChecker(getAppContext()).checkUpgrade();
        }
        // Language
        String languageIndex;
        languageIndex = SharedPrefs.getString(getAppContext(), "prefKeyLanguage", "0");
        SharedPrefs.putString(getAppContext(), "prefKeyLanguage", languageIndex);
        // The language is stored as an index string, "0" by default, and converted by
        // AppLanguage.fromIndexString.
        LocaleUtils.AppLanguage lang = LocaleUtils.AppLanguage.fromIndexString(languageIndex);
        setLanguage(lang);
    }

    public static void setLanguage(LocaleUtils.AppLanguage lang) {
        Common.language = lang;
    }

    public static void setEdition(Edition edition) {
        AppUtils.logDebugMessage(edition.name());
        Common.edition = edition;
    }

    public static void setAdShown(boolean adShown) {
        Common.adShown = adShown;
    }

    public static boolean isAdShown() {
        return adShown;
    }

    public static boolean isPaid() {
        return paid;
    }

    /**
     * Only stores values in static fields. Nothing here needs a Context, which onCreate provides
     * later.
     */
    public Common(
            String key,
            Edition edition,
            AdSettings store,
            AdManager.AdProvider adProvider,
            boolean adEnabled,
            boolean vibrationEnabled,
            boolean wakeLockEnabled,
            boolean isPaid,
            boolean debugMode,
            boolean verboseMode,
            AdConfig unit,
            AdConfig interstitialReturnUnit,
            AdConfig interstitialPlayUnit,
            AdConfig bannerUnit,
            String sisterAppPackage) {
        AppUtils.logCurrentCaller();
        appKey = key;
        Common.sisterAppPackage = sisterAppPackage;
        setEdition(edition);
        Common.store = store;
        Common.adProvider = adProvider;
        Common.adEnabled = adEnabled;
        Common.vibrationEnabled = vibrationEnabled;
        Common.wakeLockEnabled = wakeLockEnabled;
        Common.paid = isPaid;
        Common.unit = unit;
        AppUtils.setDebugMode(debugMode);
        AppUtils.setVerboseMode(verboseMode);
    }
    @Override
    public void onCreate() {
        AppUtils.logCurrentCaller();
        super.onCreate();
        // The context must be set first, because createDbHelper and loadPreferences both read it
        // through getAppContext.
        appContext = getApplicationContext();
        createDbHelper();
        DeviceAdj.init();
        loadPreferences();

        appModel = new BackendFetcher();
        appModel.fetch();

        // Initialize movement ads as default settings
        adManager = new AdManager(AdManager.AdUnit.EyeMove1, vibrationEnabled, wakeLockEnabled);
        adManager.setAdProvider(adProvider);
        adManager.setAdEnabled(adEnabled);
    }

    /**
     * Sets the owner name and the authority that createDbHelper logs; the authority shows in that
     * log only if this runs before onCreate.
     */
    public void setOwnerInfo(String ownerName, String authority) {
        Common.ownerName = ownerName;
        Common.authority = authority;
    }

    public static void setDbHelper(SessionDatabase dbHelper) {
        Common.dbHelper = dbHelper;
    }

    public static void onBgmChanged(boolean useSystemMediaVolume) {
    }
}
