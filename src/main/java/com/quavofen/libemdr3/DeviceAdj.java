/*
 * Holds the ball-animation and session settings as process-wide static state, with defaults set in
 * the field initializers. init() reads saved values from SharedPrefs through each setter, and most
 * setters write the value back under the same preference key, so later reads and the next init()
 * see the change. Duration, offsetHeight, reqExit, enableBackKey, timingTick and the EMDR mode
 * live only in memory. The position setters instead broadcast the new coordinate when the app is
 * licensed. Common.getAppContext() must be usable before init() or any persisting setter runs.
 */
package com.quavofen.libemdr3;

import android.content.Intent;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;

public class DeviceAdj {
	/**
	 * fromOrdinal returns Initial for any out-of-range value by catching the array exception, so a
	 * bad stored preference reads back as Initial.
	 */
	enum ResultState { Initial, Normal, ToAdj, Review, MyApps, MySister;
		public static ResultState fromOrdinal(int type) {
			ResultState result = Initial;
			try {
				result = values()[type];
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	enum BallObject {
        Basic1,
		Star1,
		Flower1,
		Sun1,
		Sun2,
		Galaxy1,
		Meteor1,
		Fire1,
		Smoke1,
		BoilingFoam1,
		Comet1,
		Comet2,
		Lines1,
		Jet1,

        Basic2,
        Fire2,
        Fire3,
        Fire4,
        Fire5;
		/**
		 * Holds 19 constants. Ordinals are what is stored under prefKeyBallObject, so reordering
		 * the constants changes what saved values mean.
		 */
		static public int	objectCount = values().length;

        /**
         * There is no bounds check here, so an index outside 0..18 throws, unlike the MoveMode and
         * MoveLabel versions.
         */
        public static BallObject fromOrdinal(int type) {
            return values()[type];
        }
	}

	enum EmdrMode { Std, Done, Adj;
	}

	/**
	 * Mirrors MoveMode constant for constant, so an ordinal from one selects the matching entry in
	 * the other. The constructor argument is not stored.
	 */
	enum MoveLabel { //(same with MoveMode)
		LinerH("LinearH"),
		Circle("Circle"),
		Circle3D("Circle 3D"),
		Infinity("Infinity"),
		Infinity3D("Infinity 3D"),
		DiagonalStd("Diagonal"),
		Diagonal3D("Diagonal3D"),
		LinerV("LinearV");
		static public final int labelCount = values().length;

        MoveLabel(String label) { }
		public static MoveLabel fromOrdinal(int type) {
			// Values at or above labelCount fall back to the first constant; negative values are
			// not caught.
			return values()[type >= labelCount ? 0 : type];
		}
	}

	enum MoveMode { LinerH, Circle, Circle3D, Infinity, Infinity3D, 
					DiagonalStd, Diagonal3D, LinerV;
		public static final int moveCount = values().length;
		public static MoveMode fromOrdinal(int type) {
			// Ordinals at or above moveCount (8) fall back to LinerH, so a stored 9 yields LinerH.
			return values()[type >= moveCount ? 0 : type];
		}
	}

    public static int getDir() {
		// Returns the direction as 0 or 1, the same encoding that is stored under prefKeyBallDir.
		return dir ? 1 : 0;
	}

    public static void setDir(boolean dir) {
		DeviceAdj.dir = dir;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallDir", dir ? 1 : 0);
	}

    public static int getOffsetHeight() {
		return offsetHeight;
	}

    public static void setOffsetHeight(int offsetHeight) {
		DeviceAdj.offsetHeight = offsetHeight;
	}

    /**
     * Derived from verbose mode rather than stored: 1 when verbose, otherwise 0.
     */
    public static int getTestMode() {
		return AppUtils.isVerboseMode() ? 1 : 0;
	}

    public static int getModeMove() {
		return modeMove.ordinal();
	}

    @SuppressWarnings("unused")
	public static MoveLabel getModeMoveCtl() {
		return MoveLabel.fromOrdinal(getModeMove());
	}

    public static void setModeMove(MoveMode modeMove) {
		DeviceAdj.modeMove = modeMove;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallMove", modeMove.ordinal());
	}

    public static int getModeEmdr() {
		return modeEmdr.ordinal();
	}

    /**
     * Not persisted, only logged.
     */
    public static void setModeEmdr(EmdrMode modeEmdr) {
		DeviceAdj.modeEmdr = modeEmdr;
		AppUtils.logDebugMessage(modeEmdr.name());
	}

    /**
     * The raw int is kept and persisted, and conversion to ResultState happens on read. An
     * out-of-range value therefore stays in prefs and reads back as Initial.
     */
    public static void setResultEmdr(int resultEmdr) {
		DeviceAdj.resultEmdr = resultEmdr;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyActivityTransition", resultEmdr);
		AppUtils.logDebugMessage("ResultEmdr="+ resultEmdr);
	}

    public static ResultState getResultEmdr() {
		return ResultState.fromOrdinal(resultEmdr);
	}

    public static int getDuration() {
		return duration;
	}

    public static void setDuration(int duration) {
		DeviceAdj.duration = duration;
	}

    public static int getModeObject() {
		return modeObject.ordinal();
	}

    /**
     * The index is converted first, so an invalid index throws before anything is persisted.
     */
    public static void setModeObject(int objectIndex) {
		DeviceAdj.modeObject = BallObject.fromOrdinal(objectIndex);
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallObject", objectIndex);
	}

    public static int getParamSize() {
		return paramSize;
	}

    public static void setParamSize(int paramSize) {
		DeviceAdj.paramSize = paramSize;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallSize", paramSize);
	}

    public static int getParamSpeed() {
		return paramSpeed;
	}

    public static void setParamSpeed(int paramSpeed) {
		DeviceAdj.paramSpeed = paramSpeed;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallSpeed", paramSpeed);
	}

    public static int getParamAmp() {
		return paramAmp;
	}

    public static void setParamAmp(int paramAmp) {
		DeviceAdj.paramAmp = paramAmp;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallAmp", paramAmp);
	}

    public static int getParamAfterImage() {
		return paramAfterImage;
	}

    public static void setParamAfterImage(int paramAfterImage) {
		DeviceAdj.paramAfterImage = paramAfterImage;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallBlur", paramAfterImage);
	}

    static public int getParamSubInterval() {
    	return paramSubInterval;
    }
    
    public static void setParamSubInterval(int paramSubInterval) {
		DeviceAdj.paramSubInterval = paramSubInterval;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallSubInterval", paramSubInterval);
	}

    public static int getParamColor() {
		return paramColor;
	}

    public static void setParamColor(int paramColor) {
		DeviceAdj.paramColor = paramColor;
		SharedPrefs.putInt(Common.getAppContext(), "prefKeyBallColor", paramColor);
	}

    public static int getPosX() {
		return posX;
	}

    /**
     * The field is updated either way; the broadcast goes out only when licensed.
     */
    public static void setPosX(int posX) {
		DeviceAdj.posX = posX;
		if (Common.isLicensed()) {
			Intent iPx = new Intent(EmdrIntentKeys.broadcastObjectPosX);
			iPx.putExtra(EmdrIntentKeys.intentObjectPosX, posX);
			Common.getAppContext().sendBroadcast(iPx);
		}
	}

    public static int getPosY() {
		return posY;
	}

    public static void setPosY(int posY) {
		DeviceAdj.posY = posY;
		if (Common.isLicensed()) {
			Intent iPy = new Intent(EmdrIntentKeys.broadcastObjectPosY);
			iPy.putExtra(EmdrIntentKeys.intentObjectPosY, posY);
			Common.getAppContext().sendBroadcast(iPy);
		}
	}

    public static int getEnableBackKey() {
		return enableBackKey;
	}

    public static void setEnableBackKey(int enableBackKey) {
		DeviceAdj.enableBackKey = enableBackKey;
	}

    public static int getReqExit() {
		return reqExit;
	}

    public static void setReqExit(int reqExit) {
		DeviceAdj.reqExit = reqExit;
	}
    
    public static int getTimingTick(){
    	return timingTick;
    }
    
    public static void setTimingTick(int newTiming){
    	timingTick = newTiming;
    }

    private static EmdrMode	modeEmdr		= EmdrMode.Std;
	private static boolean	dir				= false;
	private static MoveMode modeMove		= MoveMode.LinerH;
    private static BallObject modeObject    = BallObject.Star1;
    
    private static int duration    			= 0;
	private static int paramSize 			= 50;
    private static int paramSpeed			= 50;
    private static int paramAmp				= 50;
    private static int paramAfterImage		= 10;
    private static int paramSubInterval		= 20;
    /**
     * ARGB with full alpha; init uses the same default.
     */
    private static int paramColor			= 0xFFFF7E00; 
    private static int offsetHeight			= 0;

	private static int resultEmdr			= 0;
	private static int reqExit				= 0;
	private static int	enableBackKey		= 1;
	private static int posX					= 0;
	private static int posY					= 0;
	private static int timingTick			= 0;

	/**
	 * Each value passes through its setter, so every loaded value is immediately written back to
	 * prefs, and resultEmdr is also logged. The defaults match the field initializers. timingTick
	 * is reset to 0 on every call, and the memory-only fields keep their current values.
	 */
	public static void init(){
		setResultEmdr(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyActivityTransition", ResultState.Initial.ordinal()));
		setModeObject(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallObject", BallObject.Star1.ordinal()));
		setParamSpeed(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallSpeed", 50));
		setParamSize(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallSize", 50));
		setParamAmp(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallAmp", 50));
		setParamAfterImage(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallBlur", 10));
		setParamSubInterval(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallSubInterval", 20));

		setParamColor(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallColor", 0xFFFF7E00));
		// A stored move ordinal beyond the enum falls back to LinerH through fromOrdinal.
		setModeMove(MoveMode.fromOrdinal(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallMove", MoveMode.LinerH.ordinal())));
		// Only a stored 1 means true; any other value gives false.
		setDir(SharedPrefs.getInt2(Common.getAppContext(), "prefKeyBallDir", 0) == 1);
		setTimingTick(0);
	}
    
}
