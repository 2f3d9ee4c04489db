/*
 * Supplies the rows of a list dialog from a string array. getView styles each row's TextView with
 * the size, alignment, typeface and color given to the constructor. It paints the row at
 * selectedPosition with the dark or light selected color and every other row with the palette
 * background. The owner changes the highlight with setSelectedPosition and then refreshes the
 * list.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavofen.libmaterials.ColorIds;
import com.quavofen.libmaterials.ViewIds;
import com.quavofen.mylib.android.AppUtils;
import app.dialog.BaseDialog.Alignment;
import app.dialog.BaseDialog.DarkColors;
import app.dialog.BaseDialog.LightColors;

/**
 * Adapter for {@link android.app.AlertDialog}'s List.
 *
 */
class ListAdapter extends ArrayAdapter<String> {
    private Context context;
    private int layoutRes;
    private TextView itemText;
    private boolean darkTheme;
    private Alignment alignment;
    private Typeface typeface;
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until a position is
     * set.
     */
    private int selectedPosition = -1;
    private int textSize;
    private int textColor;

    ListAdapter(Context context, int resource, String[] items, boolean darkTheme, int textColor,
                int textSize, Alignment alignment, Typeface typeface) {
        super(context, resource, items);
        this.context = context;
        this.layoutRes = resource;
        this.darkTheme = darkTheme;
        this.textColor = textColor;
        this.textSize = textSize;
        this.alignment = alignment;
        this.typeface = typeface;
    }

    private Context getHostContext() {
        return this.context;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as is; only a missing view is inflated from layoutRes.
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutRes, null);
        }

        // The row layout must contain a TextView with id item_text. The itemText field is
        // overwritten on each call and holds the last bound row.
        this.itemText = (TextView) convertView.findViewById(ViewIds.item_text);
        this.itemText.setText(getItem(position));
        this.itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        // The horizontal part comes from the alignment and the row is always centered vertically.
        this.itemText.setGravity(BaseDialog.getGravityFromAlignment(alignment) | Gravity.CENTER_VERTICAL);
        this.itemText.setTypeface(this.typeface);

        try {
            this.itemText.setTextColor(this.textColor);

            // The choice is selected or not first, then dark or light. Example: with
            // selectedPosition 2 and the dark theme, row 2 gets selected_item_dark and every other
            // row gets DarkColors.Background.
            int bkg = (getSelectedPosition() == position) ?
                    (this.darkTheme) ? AppUtils.getColorCompat(getHostContext(),
                            ColorIds.selected_item_dark) : AppUtils.getColorCompat(getHostContext(),
                            ColorIds.selected_item_light) : (this.darkTheme) ?
                    DarkColors.Background.getColor(getHostContext()) :
                    LightColors.Background.getColor(getHostContext());

            this.itemText.setBackgroundColor(bkg);
        } catch (Exception e) {
            // Item colors are applied best-effort.
        }

        return convertView;
    }
}
