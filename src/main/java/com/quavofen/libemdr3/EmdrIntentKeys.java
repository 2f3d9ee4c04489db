/*
 * Collects the string keys used for intents, broadcasts and preferences, plus small enums for
 * request codes, themes and the EMDR step order. Most string constants are built on keyPrefix,
 * which comes from Common.getAppKey(). That call runs once, when this interface is first
 * initialized, so the app key must already be available then.
 */
package com.quavofen.libemdr3;

public interface EmdrIntentKeys {
    enum PrefKey {
        ThemeApp,
        TimeServiceEnable,
        CoinNum,
        TimeServiceExpire,
        PlayCountWatchAd;
        //----------------------------------------------------

        public String keyName() {
            // The preference key is the constant's name with a fixed prefix, for example CoinNum
            // gives "prefKeyCoinNum". Unlike the string keys below it carries no app-key prefix,
            // and renaming a constant changes the stored key.
            return "prefKey" + name();
        }
    }

    enum CoinUse {
        UseCoin,
    }

    //------------------

    // アプリ設定に関するキー
    String keyPrefix = Common.getAppKey() + ".";

    // Emdr動作モード
    String intentEmdrDuration = keyPrefix + "intentEmdrDuration";

    // 動作モード設定
    String intentEmdrSound = keyPrefix + "intentEmdrSound";
    String intentEmdrSoundUri = keyPrefix + "intentEmdrSoundUri";
    String intentEmdrParam = keyPrefix + "intentEmdrParam";
    String intentObjectPosX = keyPrefix + "intentObjectPosX";
    String intentObjectPosY = keyPrefix + "intentObjectPosY";

    // ヘルプ画面
    String intentInstructionItem = keyPrefix + "intentInstructionItem";
    String intentInstructionGoBackPage = keyPrefix + "intentInstructionGoBackPage";

    // EMDRシーケンス
    String intentValidationSeq = keyPrefix + "intentValidationSeq";
    String intentValidationResult = keyPrefix + "intentValidationResult";
    String intentValidationProgressVoc = keyPrefix + "intentValidationProgressVoc";
    String intentValidationProgressSud = keyPrefix + "intentValidationProgressSud";

    // 動作モードトップ
    String intentRawDataResult = keyPrefix + "intentRawDataResult";
    String intentTranslateHelpResult = keyPrefix + "intentTranslateHelpResult";

    // 音源選択
    String intentSoundSelect = keyPrefix + "intentSoundSelect";
    String intentSoundUrl = keyPrefix + "intentSoundUrl";

    // バックオフィスデータ取得
    String broadcastBackOfficeRetrieved = keyPrefix + "broadcastBackOfficeRetrieved";
    String broadcastBackOfficeVersion = keyPrefix + "broadcastBackOfficeVersion";
    String broadcastBackOfficeError = keyPrefix + "broadcastBackOfficeError";

    // ブロードキャスト
    String broadcastWallPaperReady = keyPrefix + "broadcastWallPaperReady";
    String broadcastWallPaperLoadingComplete = keyPrefix + "broadcastWallPaperLoadingComplete";
    String broadcastDlgConnectivityError = keyPrefix + "broadcastDlgConnectivityError";
    String broadcastObjectPosX = keyPrefix + "broadcastObjectPosX";
    String broadcastObjectPosY = keyPrefix + "broadcastObjectPosY";
    String broadcastPushRequest = keyPrefix + "broadcastPushRequest";
    String broadcastTranslateHelpResult = keyPrefix + "broadcastTranslateHelpResult";

    //------------------
    enum ActivityTarget {
        ReqActivity,
    }

    // リクエストコード
    enum RequestCode {
        Settings(1001);

        private int code;

        RequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    // テーマ
    enum ThemeStyle {
        Std,
        Advance,
        ;

        public static ThemeStyle byIndex(int index) {
            // Maps an index straight to declaration order, so 0 is Std and 1 is Advance. Any other
            // index throws ArrayIndexOutOfBoundsException, and reordering the constants changes
            // which stored index maps where.
            return ThemeStyle.values()[index];
        }
    }

    // EMDRの処理シーケンス
    enum EmdrStep {
        /**
         * Declared in the order the names describe, from initialization through validation before
         * and after the EMDR operation to done, so comparisons by ordinal() follow that order.
         */
        OperationInit,
        ValidationBefore,
        OperationEmdr,
        ValidationAfter,
        OperationDone,
    }
}
