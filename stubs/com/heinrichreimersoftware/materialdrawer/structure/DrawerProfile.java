// Stand-in for com.heinrichreimersoftware:material-drawer (not served): the drawer's header profile.
package com.heinrichreimersoftware.materialdrawer.structure;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.heinrichreimersoftware.materialdrawer.theme.DrawerTheme;

public class DrawerProfile {
    private long id = -1;
    private Drawable avatar;
    private Drawable background;
    private String name;
    private String description;
    private DrawerTheme drawerTheme;

    public interface OnProfileClickListener {
        void onClick(DrawerProfile profile, long id);
    }

    public interface OnProfileSwitchListener {
        void onSwitch(DrawerProfile oldProfile, long oldId, DrawerProfile newProfile, long newId);
    }

    public long getId() { return id; }
    public DrawerProfile setId(long id) { this.id = id; return this; }

    public Drawable getAvatar() { return avatar; }
    /**
     * Keeps the drawable as given with no rounding, whereas the library turns it into a round
     * avatar.
     */
    public DrawerProfile setRoundedAvatar(BitmapDrawable avatar) { this.avatar = avatar; return this; }

    public Drawable getBackground() { return background; }
    public DrawerProfile setBackground(Drawable background) { this.background = background; return this; }

    public String getName() { return name; }
    public DrawerProfile setName(String name) { this.name = name; return this; }

    public String getDescription() { return description; }
    public DrawerProfile setDescription(String description) { this.description = description; return this; }

    public DrawerTheme getDrawerTheme() { return drawerTheme; }
    public DrawerProfile setDrawerTheme(DrawerTheme theme) { drawerTheme = theme; return this; }
}
