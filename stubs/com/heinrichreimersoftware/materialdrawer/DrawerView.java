// Stand-in for com.heinrichreimersoftware:material-drawer (not served): the navigation drawer view
// with a profile header and a list of items.
package com.heinrichreimersoftware.materialdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heinrichreimersoftware.materialdrawer.structure.DrawerItem;
import com.heinrichreimersoftware.materialdrawer.structure.DrawerProfile;
import com.heinrichreimersoftware.materialdrawer.theme.DrawerTheme;

import java.util.ArrayList;
import java.util.List;

public class DrawerView extends FrameLayout {
    private static long nextId = 1;

    private final LinearLayout content;
    private final FrameLayout header;
    private final LinearLayout itemList;
    private final List<DrawerItem> items = new ArrayList<>();
    private DrawerProfile profile;
    private DrawerTheme drawerTheme;
    private int selectedPosition = -1;
    private DrawerItem.OnItemClickListener onItemClickListener;
    private DrawerProfile.OnProfileClickListener onProfileClickListener;
    private DrawerProfile.OnProfileSwitchListener onProfileSwitchListener;

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawerTheme = new DrawerTheme(context);
        ScrollView scroll = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        header = new FrameLayout(context);
        header.setOnClickListener(v -> {
            if (profile != null && onProfileClickListener != null) {
                onProfileClickListener.onClick(profile, profile.getId());
            }
        });
        itemList = new LinearLayout(context);
        itemList.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(itemList);
        scroll.addView(content);
        addView(scroll);
    }

    public DrawerView addItem(DrawerItem item) {
        if (!item.hasId()) {
            item.setId(nextId++);
        }
        items.add(item);
        updateList();
        return this;
    }

    public DrawerView addProfile(DrawerProfile profile) {
        DrawerProfile old = this.profile;
        this.profile = profile;
        updateProfile();
        // Each call replaces the single profile and reports the replacement as a switch, unlike
        // the library, which adds each profile to a list the user switches between in the header.
        if (old != null && onProfileSwitchListener != null) {
            onProfileSwitchListener.onSwitch(old, old.getId(), profile, profile.getId());
        }
        return this;
    }

    public DrawerView selectItem(int position) {
        selectedPosition = position;
        updateList();
        return this;
    }

    public DrawerView setDrawerTheme(DrawerTheme theme) {
        drawerTheme = theme;
        setBackgroundColor(theme.getBackgroundColor());
        updateProfile();
        updateList();
        return this;
    }

    public DrawerView setOnItemClickListener(DrawerItem.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public DrawerView setOnProfileClickListener(DrawerProfile.OnProfileClickListener listener) {
        onProfileClickListener = listener;
        return this;
    }

    public DrawerView setOnProfileSwitchListener(DrawerProfile.OnProfileSwitchListener listener) {
        onProfileSwitchListener = listener;
        return this;
    }

    private void updateProfile() {
        header.removeAllViews();
        if (profile == null) {
            return;
        }
        DrawerTheme theme = profile.getDrawerTheme() != null ? profile.getDrawerTheme() : drawerTheme;
        header.setBackground(profile.getBackground());
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        ImageView avatar = new ImageView(getContext());
        avatar.setImageDrawable(profile.getAvatar());
        texts.addView(avatar);
        texts.addView(textView(profile.getName(), theme.getTextColorPrimaryInverse()));
        texts.addView(textView(profile.getDescription(), theme.getTextColorSecondaryInverse()));
        header.addView(texts);
    }

    private void updateList() {
        itemList.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final DrawerItem item = items.get(i);
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(textView(item.getTextPrimary(), drawerTheme.getTextColorPrimary()));
            row.addView(textView(item.getTextSecondary(), drawerTheme.getTextColorSecondary()));
            if (position == selectedPosition) {
                row.setBackgroundColor(drawerTheme.getHighlightColor());
            }
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item, item.getId(), position);
                }
            });
            itemList.addView(row);
        }
    }

    private TextView textView(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
