/*
 * Shows a themed dialog whose content is a list of strings with a styled title. The builder holds
 * the title, items, preselected index, colors and theme. The constructor resolves the title color
 * and typeface, then calls buildView, setListeners and applyTitle in that order. Tapping a row
 * reports the position, the array and the value to the listener, moves the highlight to that row
 * and dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavofen.libmaterials.ColorIds;
import com.quavofen.libmaterials.LayoutIds;
import com.quavofen.libmaterials.StyleIds;
import com.quavofen.libmaterials.ViewIds;
import com.quavofen.mylib.android.AppUtils;

/**
 * This is a class in order to create a custom {@link android.app.AlertDialog} such as creating custom ListView
 * class.
 */
public class ListDialog extends BaseDialog {

    /**
     * Builder for {@link ListDialog}.
     */
    public static class Builder {

        private final Context context;
        private final String title;
        private final String[] items;
        /**
         * -1 means no row is highlighted or scrolled to.
         */
        private int selectedIndex = -1;
        private Alignment alignment = Alignment.LEFT;
        /**
         * Copies the current value of alignment at construction, LEFT.
         */
        private Alignment itemAlignment = alignment;
        /**
         * These are ARGB color ints, not resource ids; 0 takes the theme's color.
         */
        private int titleColor = 0;
        private int itemColor = 0;
        private int titleTextSize = 22;
        private int itemTextSize = 18;
        private Typeface typeface;
        private boolean darkTheme = false;

        /**
         * Creates a builder for a list dialog with the given title and items.
         */
        public Builder(Context context, String title, String[] items) {
            this.context = context;
            this.title = title;
            this.items = items;
        }

        public ListDialog build() {
            return new ListDialog(this);
        }

        public Builder setDarkTheme(boolean value) {
            this.darkTheme = value;
            return this;
        }

        public int getSelectedIndex() {
            return this.selectedIndex;
        }

        public Builder setItemColor(int itemColor) {
            this.itemColor = itemColor;
            return this;
        }

        public Builder setSelectedIndex(int value) {
            this.selectedIndex = value;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String[] items, String value);
    }

    private Typeface typeface;
    private TextView titleView;
    private ListView listView;
    private ListAdapter adapter;
    private OnItemSelectedListener listener;

    private final Context context;
    private final String title;
    private final int titleColor;
    private final Alignment alignment;
    private final int titleTextSize;
    private final String[] items;
    private Theme theme = Theme.LIGHT;

    /**
     * {@link ListDialog} constructor
     */
    private ListDialog(Builder builder) {
        // Uses BaseDialog's plain context constructor, so BaseDialog.init() does not run here. The
        // context field below holds the builder's unwrapped context, and buildView inflates and
        // resolves colors with it.
        super(new ContextThemeWrapper(builder.context,
                (builder.darkTheme) ? StyleIds.dialog_theme_dark : StyleIds.dialog_theme_light));

        this.context = builder.context;
        this.theme = (builder.darkTheme) ? Theme.DARK : Theme.LIGHT;
        this.title = builder.title;
        this.items = builder.items;
        // A titleColor of 0 takes the palette TITLE color, as in BaseDialog.
        this.titleColor = pick(builder.titleColor, builder.darkTheme ?
                DarkColors.TITLE.getColor(context) : LightColors.TITLE.getColor(context));
        this.alignment = builder.alignment;
        this.titleTextSize = builder.titleTextSize;
        // Without a builder typeface, the font is loaded from the app's assets and shared by the
        // title and the rows.
        this.typeface = (builder.typeface == null) ?
                Typeface.createFromAsset(getContext().getResources().getAssets(),
                        "fonts/Roboto-Medium.ttf") : builder.typeface;

        // buildView must run first: it creates titleView, listView and adapter, which setListeners
        // and applyTitle use.
        buildView(builder);
        setListeners();
        applyTitle();
    }

    /**
     * Inflates the dialog layout and sets up the list adapter.
     */
    private void buildView(Builder builder) {
        Resources resources = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(LayoutIds.dialog_list, null);
        // Uses the same color ids as the Background entries of DarkColors and LightColors.
        layout.setBackgroundColor((builder.darkTheme ?
                AppUtils.getColorCompat(context, ColorIds.material_cool_grey_darken_4) :
                AppUtils.getColorCompat(context, ColorIds.material_cool_grey_lightest)));

        this.titleView = (TextView) layout.findViewById(ViewIds.dialog_title);
        this.listView = (ListView) layout.findViewById(ViewIds.dialog_list);

        // The item color goes through pick with the ITEM palette entry, so 0 gives the theme
        // color.
        this.adapter = new ListAdapter(context, LayoutIds.dialog_list_item, this.items, builder.darkTheme,
                pick(builder.itemColor, builder.darkTheme ? DarkColors.ITEM.getColor(context) :
                        LightColors.ITEM.getColor(context)), builder.itemTextSize, builder.itemAlignment, this.typeface);
        // The same index is both highlighted in the adapter and scrolled to in the list.
        this.adapter.setSelectedPosition(builder.getSelectedIndex());

        this.listView.setAdapter(this.adapter);
        this.listView.setSelection(builder.getSelectedIndex());

        super.setView(layout);
    }

    /**
     * Applies {@link #title} attribute.
     */
    private ListDialog applyTitle() {
        // Skipped when the layout has no view with id dialog_title.
        if (this.titleView != null) {
            this.titleView.setText(title);
            this.titleView.setTextColor(titleColor);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleTextSize);
            this.titleView.setTypeface(this.typeface);
            this.titleView.setGravity(getGravityFromAlignment(alignment) | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    /**
     * Setup listeners for ListView
     */
    private void setListeners() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The value is items[position], so the position indexes the same array given
                    // to the adapter.
                    listener.onItemSelected(position, items,
                            items[position]);
                }

                // The highlight moves before dismissal, so the adapter records the choice even
                // after the dialog closes.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    /**
     * Sets the listener notified when a list item is selected.
     */
    public ListDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns the list inflated in buildView in place of AlertDialog's own list.
     */
    @Override
    public ListView getListView() {
        return this.listView;
    }

}
