/*
 * Lets the user submit a word and its translation through UpgradeChecker.verifyCode, then shows
 * the outcome. The save button is enabled only while both fields are non-empty. A busy state
 * blocks both buttons until a local broadcast carrying the result reaches onSaveFinished. After
 * each result the fields are emptied, and either the hint layout or the unlocked layout is shown,
 * depending on UpgradeChecker.isUpgraded. The result receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.quavofen.libemdr3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.toast.widget.StyledToast;
import app.ui.toast.widget.ToastStyle;

public class TranslationHelpActivity extends AppCompatActivity {

    private View progressView;
    private Button saveButton;
    private Button linkButton;
    private UpgradeChecker store;
    private EditText wordInput;
    private EditText translationInput;

    /**
     * Hands the help site address to whichever app handles ACTION_VIEW for it.
     */
    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String address = "https://translation-help.example/";
        intent.setData(Uri.parse(address));
        startActivity(intent);
    }

    /**
     * Switches the progress view and both buttons together. Passing false re-enables the save
     * button whatever the field contents are.
     */
    private void setBusy(boolean bEnable) {
        if (bEnable) {
            progressView.setVisibility(View.VISIBLE);
            linkButton.setEnabled(false);
            saveButton.setEnabled(false);
        } else {
            progressView.setVisibility(View.GONE);
            linkButton.setEnabled(true);
            saveButton.setEnabled(true);
        }
    }

    private void updateHintVisibility() {
        boolean isUpgraded = UpgradeChecker.isUpgraded(this);
        // Clearing the fields fires InputWatcher, which disables the save button again. In
        // onSaveFinished this undoes the enable done by setBusy(false) just before.
        wordInput.setText("");
        translationInput.setText("");
        View hintView = findViewById(ids.translationHintLayout);
        View unlockView = findViewById(ids.translationUnlockedLayout);
        if (isUpgraded) {
            hintView.setVisibility(View.GONE);
            unlockView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            unlockView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the broadcast receiver. A false result shows an error toast, and in every case
     * the busy state ends and the form is reset.
     */
    public void onSaveFinished(boolean success) {
        setBusy(false);
        if (!success) {
            StyledToast.make(this, com.quavofen.mylib.android.AppUtils.getStringRes(this, ResourceIds.translationSaveFailed), ToastStyle.ERROR).show();
        }
        updateHintVisibility();
    }

    public void onSaveClicked() {
        String word = wordInput.getText().toString();
        String translation = translationInput.getText().toString();
        // setBusy(true) stays on until the result broadcast reaches onSaveFinished; verifyCode
        // sends none when it returns early (paid edition or offline).
        if (store.verifyCode(word, translation))
            setBusy(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.translationHelpLayout);

        store = new UpgradeChecker(this);

        progressView = findViewById(ids.translationProgress);
        linkButton = (Button) findViewById(ids.translationLinkButton);
        linkButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWebsite();
                    }
                });
        saveButton = (Button) findViewById(ids.translationSendButton);
        saveButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSaveClicked();
                    }
                });
        // Starts disabled because both fields start empty.
        saveButton.setEnabled(false);
        wordInput = (EditText) findViewById(ids.translationWordEdit);
        translationInput = (EditText) findViewById(ids.translationTextEdit);
        // One watcher per field. Each one re-checks both fields, so either edit can enable or
        // disable the button.
        wordInput.addTextChangedListener(new InputWatcher());
        translationInput.addTextChangedListener(new InputWatcher());

        updateHintVisibility();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered only here, to match the single unregister in onDestroy.
        localBroadcastManager.registerReceiver(updateReceiver, new IntentFilter(EmdrIntentKeys.broadcastTranslateHelpResult));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(updateReceiver);
    }

    @Override
    public void setTheme(int resid) {
        // Ignores the requested resid and applies the value returned by
        // AppUtils.getBackgroundColor as the theme.
        super.setTheme(AppUtils.getBackgroundColor());
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result extra defaults to false when it is absent, and onSaveFinished treats that
            // as a failure.
            if (intent.getAction().equals(EmdrIntentKeys.broadcastTranslateHelpResult)) {
                boolean bUpgraded = intent.getBooleanExtra(EmdrIntentKeys.intentTranslateHelpResult, false);
                onSaveFinished(bUpgraded);
            }
        }
    };

    class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields rather than the changed text s, because enabling depends on the
            // pair. For example, word "a" with an empty translation gives false.
            String word = wordInput.getText().toString();
            String translation = translationInput.getText().toString();
            final boolean enable = !TextUtils.isEmpty(word) && !TextUtils.isEmpty(translation);
            saveButton.setEnabled(enable);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
