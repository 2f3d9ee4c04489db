/*
 * Holds int resource ids that other classes pass to Resources.getString, as AppUtils does for the
 * exit dialog and store labels. The first group are blank static final fields given literal values
 * in the static block below; the second group take their values from R.string at declaration.
 * Because the first group are assigned in a static block, they are not compile-time constants:
 * callers read them at run time, and they cannot be used as switch case labels. Static
 * initializers run in textual order, so the R-based fields are set before the block runs; neither
 * group depends on the other.
 */
package com.quavofen.libemdr3;

public final class ResourceIds
{
		public static final int string7f100084;
		/**
		 * Message body of the exit dialog built by AppUtils.showExitDialog.
		 */
		public static final int msgExitApp;
		public static final int string7f100213;
		public static final int string7f100085;
		public static final int string7f1001cd;
		public static final int string7f100214;
		public static final int string7f100086;
		/**
		 * Title of the exit dialog built by AppUtils.showExitDialog.
		 */
		public static final int titleExitApp;
		public static final int string7f100215;
		public static final int string7f100087;
		public static final int string7f1001cf;
		public static final int string7f100218;
		public static final int string7f100089;
		public static final int string7f1001d0;
		public static final int string7f100219;
		public static final int string7f10008a;
		public static final int string7f1001d1;
		public static final int string7f100222;
		public static final int string7f10008e;
		public static final int string7f1001d2;
		public static final int string7f10022b;
		public static final int string7f100091;
		public static final int string7f1001d3;
		public static final int string7f1000ab;
		public static final int string7f1001d4;
		public static final int string7f1000ac;
		public static final int string7f1001d5;
		public static final int string7f1000b0;
		public static final int string7f1001d6;
		public static final int string7f1000da;
		public static final int string7f1001d7;
		public static final int string7f1000db;
		public static final int string7f1001d8;
		public static final int string7f1000dc;
		public static final int string7f1001d9;
		public static final int string7f1000dd;
		public static final int string7f1001da;
		public static final int string7f1000de;
		public static final int string7f1001db;
		public static final int string7f1000e2;
		public static final int string7f1001dc;
		public static final int string7f1000e3;
		public static final int string7f1001dd;
		public static final int string7f1000e9;
		public static final int string7f1001de;
		public static final int string7f1000ee;
		public static final int string7f1001e0;
		public static final int string7f1000ef;
		public static final int string7f1001f1;
		/**
		 * Read into the exit dialog as its subtitle.
		 */
		public static final int textDlgExitPositive;
		public static final int string7f1001f2;
		public static final int string7f1000f8;
		public static final int string7f1001f5;
		public static final int string7f100101;
		public static final int string7f1001f6;
		public static final int string7f100107;
		public static final int string7f1001f7;
		public static final int string7f10010d;
		public static final int string7f1001f8;
		public static final int string7f10001f;
		public static final int string7f10010e;
		public static final int string7f1001f9;
		public static final int string7f100022;
		public static final int string7f10010f;
		public static final int string7f1001fa;
		public static final int string7f100023;
		public static final int string7f100110;
		public static final int string7f1001fb;
		public static final int string7f100025;
		public static final int string7f100111;
		public static final int string7f1001fc;
		public static final int string7f100027;
		/**
		 * Passed as the third argument of the exit dialog's Builder constructor.
		 */
		public static final int textDlgExitNegative;
		public static final int string7f1001fd;
		public static final int string7f100028;
		public static final int string7f100115;
		public static final int string7f1001fe;
		public static final int string7f100029;
		public static final int string7f100116;
		public static final int string7f1001ff;
		/**
		 * Chosen by AppUtils.getStoreString for the Amazon store when the default locale equals
		 * Locale.JAPAN.
		 */
		public static final int storeAmazonJapanese;
		public static final int string7f100124;
		public static final int string7f100200;
		/**
		 * Chosen for the Amazon store under any other default locale.
		 */
		public static final int storeAmazon;
		public static final int string7f10017a;
		public static final int string7f100201;
		/**
		 * Chosen by getStoreString for every store other than Amazon.
		 */
		public static final int storeDefault;
		public static final int string7f10017b;
		public static final int string7f100202;
		public static final int string7f100062;
		public static final int string7f10017c;
		public static final int string7f100203;
		public static final int string7f100069;
		public static final int string7f10017d;
		public static final int string7f100204;
		public static final int string7f10006a;
		public static final int string7f10017e;
		public static final int string7f100205;
		public static final int string7f10006e;
		public static final int string7f10017f;
		public static final int string7f100206;
		public static final int string7f10006f;
		public static final int string7f100180;
		public static final int string7f100207;
		public static final int string7f100070;
		public static final int string7f100181;
		public static final int string7f100208;
		public static final int string7f100071;
		public static final int string7f100182;
		public static final int string7f100209;
		public static final int string7f100072;
		public static final int string7f100184;
		public static final int string7f10020a;
		public static final int string7f100073;
		public static final int string7f1001a6;
		public static final int string7f10020b;
		public static final int string7f100077;
		public static final int string7f1001a7;
		public static final int string7f10020c;
		public static final int string7f100078;
		public static final int string7f1001b6;
		public static final int string7f10020d;
		public static final int string7f100079;
		public static final int string7f1001b9;
		public static final int string7f10020e;
		public static final int string7f10007a;
		public static final int string7f1001ba;
		public static final int string7f10020f;
		public static final int string7f10007b;
		public static final int string7f1001c4;
		public static final int string7f100210;
		public static final int string7f10007c;
		public static final int string7f1001c5;
		public static final int string7f100211;
		public static final int string7f10007e;
		public static final int string7f1001ca;
		public static final int string7f100212;

		/**
		 * Named strings read from the generated R.
		 */
		public static final int tickSoundLabel = R.string.tickSoundLabel;
		public static final int aboutTitle = R.string.aboutTitle;
		public static final int aboutImage = R.string.aboutImage;
		public static final int aboutDesc = R.string.aboutDesc;
		public static final int phase1Title = R.string.phase1Title;
		public static final int phase1Image = R.string.phase1Image;
		public static final int phase1Desc = R.string.phase1Desc;
		public static final int phase2Title = R.string.phase2Title;
		public static final int phase2Image = R.string.phase2Image;
		public static final int phase2Desc = R.string.phase2Desc;
		public static final int phase3Title = R.string.phase3Title;
		public static final int phase3Image = R.string.phase3Image;
		public static final int phase3Desc = R.string.phase3Desc;
		public static final int phase3ValidationTitle = R.string.phase3ValidationTitle;
		public static final int phase3ValidationImage = R.string.phase3ValidationImage;
		public static final int phase3ValidationDesc = R.string.phase3ValidationDesc;
		public static final int phase4Title = R.string.phase4Title;
		public static final int phase4Image = R.string.phase4Image;
		public static final int phase4Desc = R.string.phase4Desc;
		public static final int phase5Title = R.string.phase5Title;
		public static final int phase5Image = R.string.phase5Image;
		public static final int phase5Desc = R.string.phase5Desc;
		public static final int phase6Title = R.string.phase6Title;
		public static final int phase6Image = R.string.phase6Image;
		public static final int phase6Desc = R.string.phase6Desc;
		public static final int phase7Title = R.string.phase7Title;
		public static final int phase7Image = R.string.phase7Image;
		public static final int phase7Desc = R.string.phase7Desc;
		public static final int phase8Title = R.string.phase8Title;
		public static final int phase8Image = R.string.phase8Image;
		public static final int phase8Desc = R.string.phase8Desc;
		public static final int prosConsTitle = R.string.prosConsTitle;
		public static final int prosConsImage = R.string.prosConsImage;
		public static final int prosConsDesc = R.string.prosConsDesc;
		public static final int researchTitle = R.string.researchTitle;
		public static final int researchImage = R.string.researchImage;
		public static final int researchDesc = R.string.researchDesc;
		public static final int findAnTherapistTitle = R.string.findAnTherapistTitle;
		public static final int findAnTherapistImage = R.string.findAnTherapistImage;
		public static final int findAnTherapistDesc = R.string.findAnTherapistDesc;
		public static final int settingsTitle = R.string.settingsTitle;
		public static final int feedbackInfo = R.string.feedbackInfo;
		public static final int aboutFooter = R.string.aboutFooter;
		public static final int updateInfoMessage = R.string.updateInfoMessage;
		public static final int acknowledgmentText = R.string.acknowledgmentText;
		public static final int wallpaperHint = R.string.wallpaperHint;
		public static final int wallpaperSummaryOnFormat = R.string.wallpaperSummaryOnFormat;
		public static final int wallpaperSummaryOff = R.string.wallpaperSummaryOff;
		public static final int translationSaveFailed = R.string.translationSaveFailed;
		/**
		 * The only field here whose R.string name differs from its own name.
		 */
		public static final int appName = R.string.app_name;
		public static final int drawerOpen = R.string.drawerOpen;
		public static final int drawerClose = R.string.drawerClose;
		public static final int drawerClearAllTitle = R.string.drawerClearAllTitle;
		public static final int drawerClearAllDescription = R.string.drawerClearAllDescription;
		public static final int drawerInstructionTitle = R.string.drawerInstructionTitle;
		public static final int drawerInstructionDescription = R.string.drawerInstructionDescription;
		public static final int clearAllTitle = R.string.clearAllTitle;
		public static final int clearAllSubtitle = R.string.clearAllSubtitle;
		public static final int clearAllMessage = R.string.clearAllMessage;
		public static final int clearAllConfirm = R.string.clearAllConfirm;
		public static final int clearAllDone = R.string.clearAllDone;
		public static final int itemsDeleted = R.string.itemsDeleted;
		public static final int feedbackHeader = R.string.feedbackHeader;
		public static final int noDataBody = R.string.noDataBody;
		public static final int dataBodyHeader = R.string.dataBodyHeader;
		public static final int emailSubject = R.string.emailSubject;
		public static final int notificationTitle = R.string.notificationTitle;
		public static final int exitPrompt = R.string.exitPrompt;
		public static final int exitTitle = R.string.exitTitle;
		public static final int exitMessage = R.string.exitMessage;
		public static final int exitPositive = R.string.exitPositive;
		public static final int maxCoinsMessage = R.string.maxCoinsMessage;
		public static final int watchRemainingFormat = R.string.watchRemainingFormat;
		public static final int disabledMessage = R.string.disabledMessage;
		public static final int licensedMessage = R.string.licensedMessage;
		public static final int needCoinsMessage = R.string.needCoinsMessage;
		public static final int coinsNeededFormat = R.string.coinsNeededFormat;
		public static final int timeServiceSummary = R.string.timeServiceSummary;
		public static final int timeServiceTheme = R.string.timeServiceTheme;
		public static final int timeServiceTitle = R.string.timeServiceTitle;
		public static final int useCoinTitle = R.string.useCoinTitle;
		public static final int useCoinMessage = R.string.useCoinMessage;
		public static final int useCoinButton = R.string.useCoinButton;
		public static final int beforeLabel = R.string.beforeLabel;
		public static final int beforeHint = R.string.beforeHint;
		public static final int afterLabel = R.string.afterLabel;
		public static final int afterHint = R.string.afterHint;
		public static final int validationTheme = R.string.validationTheme;
		public static final int validationSaved = R.string.validationSaved;
		public static final int instructionTitle = R.string.instructionTitle;
		public static final int instructionDescription = R.string.instructionDescription;
		public static final int helpTitle = R.string.helpTitle;
		public static final int helpDescription = R.string.helpDescription;
		public static final int rawDataTitle = R.string.rawDataTitle;
		public static final int rawDataDescription = R.string.rawDataDescription;
		public static final int vocChartTitle = R.string.vocChartTitle;
		public static final int sudChartTitle = R.string.sudChartTitle;
		public static final int durationFormat = R.string.durationFormat;
		public static final int connectivityTitle = R.string.connectivityTitle;
		public static final int connectivityMessage = R.string.connectivityMessage;
		public static final int defaultTheme = R.string.defaultTheme;
		public static final int ERROR = R.string.ERROR;

		/**
		 * Java requires each blank static final field above to be assigned exactly once in this
		 * block; a missing or repeated assignment is a compile error. A value that does not exist
		 * in the app's resource table makes Resources.getString throw Resources.NotFoundException
		 * when a caller reads it.
		 */
		static
		{
				string7f100084 = 2131755140;
				msgExitApp = 2131755468;
				string7f100213 = 2131755539;
				string7f100085 = 2131755141;
				string7f1001cd = 2131755469;
				string7f100214 = 2131755540;
				string7f100086 = 2131755142;
				titleExitApp = 2131755470;
				string7f100215 = 2131755541;
				string7f100087 = 2131755143;
				string7f1001cf = 2131755471;
				string7f100218 = 2131755544;
				string7f100089 = 2131755145;
				string7f1001d0 = 2131755472;
				string7f100219 = 2131755545;
				string7f10008a = 2131755146;
				string7f1001d1 = 2131755473;
				string7f100222 = 2131755554;
				string7f10008e = 2131755150;
				string7f1001d2 = 2131755474;
				string7f10022b = 2131755563;
				string7f100091 = 2131755153;
				string7f1001d3 = 2131755475;
				string7f1000ab = 2131755179;
				string7f1001d4 = 2131755476;
				string7f1000ac = 2131755180;
				string7f1001d5 = 2131755477;
				string7f1000b0 = 2131755184;
				string7f1001d6 = 2131755478;
				string7f1000da = 2131755226;
				string7f1001d7 = 2131755479;
				string7f1000db = 2131755227;
				string7f1001d8 = 2131755480;
				string7f1000dc = 2131755228;
				string7f1001d9 = 2131755481;
				string7f1000dd = 2131755229;
				string7f1001da = 2131755482;
				string7f1000de = 2131755230;
				string7f1001db = 2131755483;
				string7f1000e2 = 2131755234;
				string7f1001dc = 2131755484;
				string7f1000e3 = 2131755235;
				string7f1001dd = 2131755485;
				string7f1000e9 = 2131755241;
				string7f1001de = 2131755486;
				string7f1000ee = 2131755246;
				string7f1001e0 = 2131755488;
				string7f1000ef = 2131755247;
				string7f1001f1 = 2131755505;
				textDlgExitPositive = 2131755253;
				string7f1001f2 = 2131755506;
				string7f1000f8 = 2131755256;
				string7f1001f5 = 2131755509;
				string7f100101 = 2131755265;
				string7f1001f6 = 2131755510;
				string7f100107 = 2131755271;
				string7f1001f7 = 2131755511;
				string7f10010d = 2131755277;
				string7f1001f8 = 2131755512;
				string7f10001f = 2131755039;
				string7f10010e = 2131755278;
				string7f1001f9 = 2131755513;
				string7f100022 = 2131755042;
				string7f10010f = 2131755279;
				string7f1001fa = 2131755514;
				string7f100023 = 2131755043;
				string7f100110 = 2131755280;
				string7f1001fb = 2131755515;
				string7f100025 = 2131755045;
				string7f100111 = 2131755281;
				string7f1001fc = 2131755516;
				string7f100027 = 2131755047;
				textDlgExitNegative = 2131755282;
				string7f1001fd = 2131755517;
				string7f100028 = 2131755048;
				string7f100115 = 2131755285;
				string7f1001fe = 2131755518;
				string7f100029 = 2131755049;
				string7f100116 = 2131755286;
				string7f1001ff = 2131755519;
				storeAmazonJapanese = 2131755101;
				string7f100124 = 2131755300;
				string7f100200 = 2131755520;
				storeAmazon = 2131755102;
				string7f10017a = 2131755386;
				string7f100201 = 2131755521;
				storeDefault = 2131755103;
				string7f10017b = 2131755387;
				string7f100202 = 2131755522;
				string7f100062 = 2131755106;
				string7f10017c = 2131755388;
				string7f100203 = 2131755523;
				string7f100069 = 2131755113;
				string7f10017d = 2131755389;
				string7f100204 = 2131755524;
				string7f10006a = 2131755114;
				string7f10017e = 2131755390;
				string7f100205 = 2131755525;
				string7f10006e = 2131755118;
				string7f10017f = 2131755391;
				string7f100206 = 2131755526;
				string7f10006f = 2131755119;
				string7f100180 = 2131755392;
				string7f100207 = 2131755527;
				string7f100070 = 2131755120;
				string7f100181 = 2131755393;
				string7f100208 = 2131755528;
				string7f100071 = 2131755121;
				string7f100182 = 2131755394;
				string7f100209 = 2131755529;
				string7f100072 = 2131755122;
				string7f100184 = 2131755396;
				string7f10020a = 2131755530;
				string7f100073 = 2131755123;
				string7f1001a6 = 2131755430;
				string7f10020b = 2131755531;
				string7f100077 = 2131755127;
				string7f1001a7 = 2131755431;
				string7f10020c = 2131755532;
				string7f100078 = 2131755128;
				string7f1001b6 = 2131755446;
				string7f10020d = 2131755533;
				string7f100079 = 2131755129;
				string7f1001b9 = 2131755449;
				string7f10020e = 2131755534;
				string7f10007a = 2131755130;
				string7f1001ba = 2131755450;
				string7f10020f = 2131755535;
				string7f10007b = 2131755131;
				string7f1001c4 = 2131755460;
				string7f100210 = 2131755536;
				string7f10007c = 2131755132;
				string7f1001c5 = 2131755461;
				string7f100211 = 2131755537;
				string7f10007e = 2131755134;
				string7f1001ca = 2131755466;
				string7f100212 = 2131755538;
		}
}
