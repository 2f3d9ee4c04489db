/*
 * Shows the chart instruction layout with an ad banner that appears only for unlicensed users. The
 * app locale is applied before super.onCreate so the layout inflates in that language.
 */
package com.quavofen.libemdr3.chart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;
import com.quavofen.libemdr3.AppUtils;
import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.libemdr3.LayoutRes;

public class ChartInstructionActivity extends AppCompatActivity {

    private AdBannerLayout adBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyLocale(this);

        super.onCreate(savedInstanceState);

        this.setContentView(LayoutRes.activityChartInstruction);

        this.adBanner = new AdBannerLayout(
                this, Common.getAdManager(), AdConfig.emdr3Unit04, Common.getSettings(),
                ViewIds.adContainer, ViewIds.adBannerView, ViewIds.adAltView, ViewIds.adSpacer
        );
        this.adBanner.setAdVisible(!Common.isLicensed());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the banner built in onCreate.
        this.adBanner.destroy();
    }
    @Override
    public void setTheme(int resid) {
        // The requested resid is ignored in favor of the id returned by
        // AppUtils.getBackgroundColor().
        super.setTheme(AppUtils.getBackgroundColor());
    }
}
