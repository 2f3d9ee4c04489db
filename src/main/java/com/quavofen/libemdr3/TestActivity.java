/*
 * A test screen hosting the pan-volume and control fragments plus an ad banner. The banner
 * controller is built in onCreate, shown in onStart only when the app is not licensed, and
 * destroyed in onDestroy.
 */
package com.quavofen.libemdr3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdBannerLayout;
import lib.ads.shared.core.AdConfig;

public class TestActivity extends FragmentActivity {

    private AdBannerLayout controller;

    private void initController() {
        controller = new AdBannerLayout(this, Common.getAdManager(), AdConfig.emdr3Unit01, Common.getSettings(),
                ViewIds.adContainer,
                ViewIds.adBanner,
                ViewIds.adPlaceholder,
                ViewIds.adFrame
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.test);
        // savedInstanceState is non-null on re-creation, when the fragment manager restores both
        // fragments itself, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ViewIds.panVolumeContainer, new PanVolumeFragment());
            ft.add(ViewIds.controlContainer, new ControlFragment());
            ft.commit();
        }
        // Init ad banner.
        initController();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller!=null) {
            controller.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility is re-evaluated on every start, so a license change shows up after returning
        // to the screen.
        controller.setAdVisible(!Common.isLicensed());
    }
}
