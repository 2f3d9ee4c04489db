/*
 * Verifies an upgrade code tied to an email address and records the resulting edition.
 * checkUpgrade uses the stored email and code, and verifyCode uses the user's values. Both skip
 * paid editions and offline devices, then run VerifyTask in the background. The task compares the
 * code with one derived from a remotely fetched file. onPostExecute then sets the edition and
 * saves or clears the stored values on the main thread.
 */
package com.quavofen.libemdr3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.numeric.BaseConverter;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.NetworkUtils;
import com.quavofen.mylib.android.SharedPrefs;
import app.time.TimeUtil;

class UpgradeChecker {
    private Context context;

    public UpgradeChecker(Context context) {
        this.context = context;
    }

    /**
     * Reads the persisted flag only, without contacting the network; it defaults to false before
     * any check has saved state.
     */
    public static boolean isUpgraded(Context context) {
        boolean result = SharedPrefs.getBoolean2(context, "prefKeyUpgraded", false);
        return result;
    }

    /**
     * Writes through the application context rather than the context given to the constructor.
     */
    private void saveUpgradeState(boolean upgraded, String email, String code) {
        SharedPrefs.putBoolean(Common.getAppContext(), "prefKeyUpgraded", upgraded);
        SharedPrefs.putString(Common.getAppContext(), "prefKeyTranslateEmail", email);
        SharedPrefs.putString(Common.getAppContext(), "prefKeyTranslateCode", code);
    }

    enum VerifyMode {
        Standard,
        ByUser,
    }

    ;

    class VerifyTask extends AsyncTask<Void, Integer, Boolean> {
        private String email;
        private String code;
        private VerifyMode mode = VerifyMode.Standard;

        VerifyTask(String email, String code, VerifyMode mode) {
            this.email = email;
            this.code = code;
            this.mode = mode;
        }

        /**
         * Takes the first line of the email-specific remote file and passes it through
         * BaseConverter.convertDigits; the user's code must equal this result.
         */
        private String computeCode(String email) {
            String rawCode = fetchCode(email);
            String encoded = BaseConverter.convertDigits(rawCode, 3, 4);
            AppUtils.logDebugMessage("upgrade code computed");
            return encoded;
        }

        private String fetchCode(String email) {
            String fileName = "sec_" + email + ".txt";
            String fetchUrl = "http://downloads.example/appManager/app/codes/" + fileName;
            String result = AppUtils.fetchUrlFirstLine(fetchUrl, "UTF-8");
            return result;
        }

        /**
         * Returns true only when both inputs are non-empty and the code matches exactly, case
         * included.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            // ユーザの操作による場合は少し待つ
            if (mode == VerifyMode.ByUser)
                TimeUtil.sleep(2000);
            if (TextUtils.isEmpty(email)) return false;
            if (TextUtils.isEmpty(code)) return false;
            // 比較
            String computedCode = computeCode(this.email);
            // An empty computed code also fails, and onPostExecute then resets the edition to Std.
            if (TextUtils.isEmpty(computedCode)) return false;
            if (!computedCode.equals(this.code)) return false;
            // ok
            result = true;
            return result;
        }

        /**
         * Runs on the main thread. On failure the stored email and code are cleared, so later
         * checkUpgrade calls fail at once on the empty values until the user verifies again.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // 認証できた時
            if (result) {
                Common.setEdition(Common.Edition.Upgraded);
                saveUpgradeState(true, this.email, this.code);
            } else {
                Common.setEdition(Common.Edition.Std);
                saveUpgradeState(false, "", "");
            }
            // ユーザのアクションによって呼ばれた場合はstatusブロードキャスト
            if (mode == VerifyMode.ByUser) {
                Intent intent = new Intent(EmdrIntentKeys.broadcastTranslateHelpResult);
                intent.putExtra(EmdrIntentKeys.intentTranslateHelpResult, result);
                LocalBroadcastManager.getInstance(Common.getAppContext()).sendBroadcast(intent);
            }
        }
    }

    /**
     * メイン処理
     */
    public void checkUpgrade() {
        // Paid editions skip verification entirely and keep their edition.
        if (Common.getEdition() == Common.Edition.StdPaid) return;

        if (!NetworkUtils.isOnline(getContext())) return;

        // 現在のメール／コードで検証(Free 版の場合) （バッググランドで実行）
        String email = SharedPrefs.getString(Common.getAppContext(), "prefKeyTranslateEmail", "");
        String code = SharedPrefs.getString(Common.getAppContext(), "prefKeyTranslateCode", "");
        // Standard mode sends no broadcast, so its outcome shows only in the edition and the saved
        // preferences.
        new VerifyTask(email, code, VerifyMode.Standard).execute();
    }

    public boolean verifyCode(String email, String code) {
        if (Common.getEdition() == Common.Edition.StdPaid) return false;

        if (!NetworkUtils.isOnline(getContext())) return false;

        // 指定のメール／コードで検証(Free 版の場合) （バッググランドで実行）
        new VerifyTask(email, code, VerifyMode.ByUser).execute();
        // True means the task was started, not that the code matched; the outcome arrives later in
        // the broadcastTranslateHelpResult broadcast.
        return true;
    }

    public Context getContext() {
        return this.context;
    }
}
