/*
 * Builds a plain-text ACTION_SEND feedback message about the app and launches it. The constructor
 * looks up the package's PackageInfo once, and getVersionName later reads it for the subject.
 * sendFeedback puts together the recipient, the subject and the body through the private builders
 * and hands the intent to the stored activity. The body is the device summary from getDeviceInfo
 * followed by a footer string resource.
 */
package com.quavofen.libemdr3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.time.TimeUtil;

import java.util.Locale;

public class AboutSender
{
    private Activity activity;
    private PackageInfo packageInfo;

    /**
     * Throws NameNotFoundException if the package manager cannot resolve the activity's own
     * package name, so construction fails instead of leaving packageInfo unset.
     */
    public AboutSender(Activity activity) throws PackageManager.NameNotFoundException
    {
        this.activity = activity;
        String packageName = activity.getPackageName();
        this.packageInfo = activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    }

    private String buildBody()
    {
        String body = getDeviceInfo();
        body += TimeUtil.LINE_SEPARATOR;
        body += this.activity.getResources().getString(ResourceIds.aboutFooter);
        body += TimeUtil.LINE_SEPARATOR;
        body += TimeUtil.LINE_SEPARATOR;
        return body;
    }

    private String buildSubject()
    {
        String subject = getAppName();
        String versionName = getVersionName();
        // Two spaces end up before "Version" because one is appended here and the literal starts
        // with another. For example, name "X" and version "1.2" give "X  Version 1.2", which
        // sendFeedback turns into "About X  Version 1.2".
        subject += " " + " Version " + versionName;
        return subject;
    }

    public void sendFeedback()
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getEmailAddress() });
        intent.putExtra(Intent.EXTRA_SUBJECT, "About " + buildSubject());
        intent.putExtra(Intent.EXTRA_TEXT, buildBody());
        intent.setType("text/plain");
        // No chooser is wrapped around the intent; startActivity throws ActivityNotFoundException
        // when no installed app handles ACTION_SEND with text/plain.
        this.activity.startActivity(intent);
    }

    public String getAppName()
    {
        return Common.getOwnerName();
    }

    public String getDeviceInfo()
    {
        String release =  Build.VERSION.RELEASE;
        int sdkVersion =  Build.VERSION.SDK_INT;
        String device =  Build.DEVICE;
        String model =  Build.MODEL;
        String product =  Build.PRODUCT;
        String language =  Locale.getDefault().toString();

        // The result is one line of space-separated label:value pairs, for example "OS:13 SDK:33
        // Model:... Device:... Product:... Locale:en_US".
        String info = "OS:" + release;
        info += " SDK:" + sdkVersion;
        info += " Model:" + model;
        info += " Device:" + device;
        info += " Product:" + product;
        info += " Locale:" + language;

        return info;
    }

    public String getVersionName()
    {
        String versionName = this.packageInfo.versionName;

        return versionName;
    }

    public String getEmailAddress()
    {
        return "support@mail.example";
    }
}
