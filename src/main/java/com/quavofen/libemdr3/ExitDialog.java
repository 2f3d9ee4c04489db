/*
 * Builds a feedback message from the latest stored session and offers it through a share menu
 * provider, the system share chooser and an exit dialog. attach must be called first: it stores
 * the activity that every other method reads and installs the shared ShareMenuProvider that
 * buildEmailIntent and sendEmail use. Subject and body strings are looked up in the app's chosen
 * language, and the body falls back to a no-data text when no session exists. shouldPromptRate
 * limits how often prompts appear by comparing a click counter with the count saved the last time
 * it returned true.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import app.dialog.BaseDialog;
import app.time.DateTime;
import app.time.TimeUtil;

import com.quavofen.libemdr3.data.SessionRecord;
import com.quavofen.mylib.android.LocaleUtils;
import com.quavofen.mylib.android.p.ShareMenuProvider;

/**
 * Pops up the exit dialog and shares feedback from it
 */
public class ExitDialog
{
    private Activity activity;
    private BaseDialog dialog;

    private Intent buildEmailIntent()
    {
        String messageSubject = buildEmailSubject();
        String messageBody = buildEmailBody();
        return Common.getShareMenuProvider().createShareIntent(messageSubject, messageBody);
    }

    private String buildEmailBody()
    {
        String feedbackHeader = LocaleUtils.getStringInLanguage(getActivity(), ResourceIds.feedbackHeader, Common.getLanguage());
        String noDataBody = LocaleUtils.getStringInLanguage(getActivity(), ResourceIds.noDataBody, Common.getLanguage());
        // A null record leaves the localized no-data text as the body.
        SessionRecord sessionRecord = Common.getDbHelper().getLatestSession();
        String body = noDataBody;
        if (sessionRecord != null)
        {
            String sessionHeader = LocaleUtils.getStringInLanguage(getActivity(), ResourceIds.dataBodyHeader, Common.getLanguage());
            body = sessionHeader + sessionRecord.toString();
        }
        // The store app name ends up on the last line, after two blank lines and a "---"
        // separator, as "header: name".
        String appName = AppUtils.getStoreAppName(this.getActivity(), Common.getSettings());
        body += TimeUtil.LINE_SEPARATOR;
        String footer = "";
        footer += TimeUtil.LINE_SEPARATOR;
        footer += TimeUtil.LINE_SEPARATOR;
        footer += "---" + TimeUtil.LINE_SEPARATOR;
        footer += feedbackHeader + ": " + appName + TimeUtil.LINE_SEPARATOR;
        body += footer;
        return body;
    }

    private String buildEmailSubject()
    {
        String emailSubject = LocaleUtils.getStringInLanguage(getActivity(), ResourceIds.emailSubject, Common.getLanguage());
        String dateText = com.quavofen.mylib.android.AppUtils.formatCalendarDate(getActivity(), DateTime.now());
        return emailSubject + " " + dateText;
    }

    /**
     * Launches nothing itself; it hands a freshly built intent with the current subject and body
     * to the provider installed in attach.
     */
    public void sendEmail() 
    {
        Common.getShareMenuProvider().setShareIntent(buildEmailIntent());
    }

    public void showNotification()
    {
        String messageSubject = this.buildEmailSubject();
        String messageBody = this.buildEmailBody();
        // Builds a separate text/plain intent and opens the system chooser; the share menu
        // provider plays no part here.
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this.getActivity());
        builder.setChooserTitle(ResourceIds.notificationTitle);
        builder.setSubject(messageSubject);
        builder.setText(messageBody);
        builder.setType("text/plain");
        builder.startChooser();
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void attach(Activity activity)
    {
        // Each call replaces the shared provider with one bound to the new activity.
        Common.setShareMenuProvider(new ShareMenuProvider(activity, ViewIds.viewIdJ0));
        this.activity = activity;
    }

    public boolean shouldPromptRate()
    {
        int currentCount = AppUtils.getClickCount(this.getActivity());
        int pastCount = AppUtils.getShareDialogCount(this.getActivity());
        // With an interval of 10 and a saved count of 5, a prompt comes only once the click count
        // reaches 16. Returning true saves the current count, so the next prompt needs more than
        // 10 further clicks.
        int interval = 10;
        if (pastCount + interval < currentCount)
        {
            AppUtils.setShareDialogCount(getActivity(), currentCount);
            return true;
        }
        else return false;
    }

    public void showExitDialog()
    {
        Context context = this.getActivity();
        String title = context.getResources().getString(ResourceIds.exitPrompt);
        title = LocaleUtils.getStringInLanguage(context, ResourceIds.exitTitle, Common.getLanguage());
        String body = LocaleUtils.getStringInLanguage(context, ResourceIds.exitMessage, Common.getLanguage());

        boolean darkTheme = AppUtils.isDarkTheme();

        BaseDialog.Builder builder = new BaseDialog.Builder(context, title, "");
        builder.setDarkTheme(darkTheme);
        builder.setIcon(null);
        builder.setPositiveButtonText(LocaleUtils.getStringInLanguage(context, ResourceIds.exitPositive, Common.getLanguage()));
        builder.setTitleTextSize(20);
        builder.setAlignment(BaseDialog.Alignment.LEFT);
        builder.setMessage(body);
        builder.setButtonTextSize(14);
        builder.setMessageTextSize(12);
        builder.setTitleColor(com.quavofen.mylib.android.AppUtils.getColorCompat(context, ColorRes.titleColor));
        builder.setButtonColor(com.quavofen.mylib.android.AppUtils.getColorCompat(context, ColorRes.buttonColor));

        // Cancels any dialog kept from an earlier call before building a replacement, so only one
        // exit dialog is held.
        if (dialog != null) dialog.cancel();
        dialog = builder.build("tagDlgExit");

        // Only onInput acts: it opens the share chooser with the feedback text. onConfirm and
        // onCancel do nothing here.
        dialog.setClickListener(new BaseDialog.ActionListener()
        {
            @Override
            public void onConfirm()
            {
            }

            @Override
            public void onInput(String input)
            {
                showNotification();
            }

            @Override
            public void onCancel()
            {
            }
        });

        dialog.show();
    }
}
