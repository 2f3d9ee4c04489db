// Stand-in for com.heinrichreimersoftware:material-drawer (not served): one drawer entry.
package com.heinrichreimersoftware.materialdrawer.structure;

public class DrawerItem {
    private long id = -1;
    private String textPrimary;
    private String textSecondary;

    public interface OnItemClickListener {
        void onClick(DrawerItem item, long id, int position);
    }

    public long getId() { return id; }
    public DrawerItem setId(long id) { this.id = id; return this; }
    public boolean hasId() { return id != -1; }

    public String getTextPrimary() { return textPrimary; }
    public DrawerItem setTextPrimary(String text) { textPrimary = text; return this; }

    public String getTextSecondary() { return textSecondary; }
    public DrawerItem setTextSecondary(String text) { textSecondary = text; return this; }
}
