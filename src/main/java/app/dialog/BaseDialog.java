package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.quavofen.libmaterials.ColorIds;
import com.quavofen.mylib.android.AppUtils;

/**
 * <p/>
 * Base class for custom alert dialogs.
 * All BaseDialog based classes should implement their own builders. builders should
 * get view objects you want within dialog.
 *
 */
public abstract class BaseDialog extends AlertDialog {

    /**
     * Action listener for the dialog.
     */
    public interface ActionListener {
        /**
         * Receives the entered value.
         */
        void onInput(String value);

        /**
         * Confirm action.
         */
        void onConfirm();

        /**
         * Cancel action.
         */
        void onCancel();
    }

    /**
     * Starts as "" rather than null.
     */
    private String tag = "";

    /**
     * Dark and Light themes.
     */
    public enum Theme {
        LIGHT, DARK
    }

    /**
     * Dark theme colors.
     */
    public enum DarkColors {
        /**
         * Constants built with one argument use the same resource for both colors. Only BUTTON has
         * a distinct alternate.
         */
        TITLE(ColorIds.material_blue_grey_lighten_5),
        CONTENT(ColorIds.material_blue_grey_lighten_2),
        ITEM(ColorIds.material_blue_grey_lighten_3),
        BUTTON(ColorIds.material_blue_darken_2, ColorIds.material_green_darken_2),
        Background(ColorIds.material_cool_grey_darken_4);

        final int colorRes;
        final int altColorRes;

        DarkColors(int colorRes) {
            this.colorRes = colorRes;
            this.altColorRes = colorRes;
        }

        DarkColors(int colorRes, int altColorRes) {
            this.colorRes = colorRes;
            this.altColorRes = altColorRes;
        }

        /**
         * The resource is resolved through the given context on every call.
         */
        public int getColor(Context context) {
            return AppUtils.getColorCompat(context, colorRes);
        }

        public int getAltColor(Context context) {
            return AppUtils.getColorCompat(context, altColorRes);
        }
    }

    /**
     * Light theme colors.
     */
    public enum LightColors {
        TITLE(ColorIds.material_blue_grey_darken_5),
        CONTENT(ColorIds.material_blue_grey_darken_2),
        ITEM(ColorIds.material_blue_grey_darken_3),
        BUTTON(ColorIds.material_blue_lighten_1, ColorIds.material_green_lighten_1),
        Background(ColorIds.material_cool_grey_lightest);

        final int colorRes;
        final int altColorRes;

        LightColors(int colorRes) {
            this.colorRes = colorRes;
            this.altColorRes = colorRes;
        }

        LightColors(int colorRes, int altColorRes) {
            this.colorRes = colorRes;
            this.altColorRes = altColorRes;
        }

        public int getColor(Context context) {
            return AppUtils.getColorCompat(context, colorRes);
        }

        public int getAltColor(Context context) {
            return AppUtils.getColorCompat(context, altColorRes);
        }
    }

    /**
     * Position of view's content in dialog.
     */
    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    /**
     * Gets Gravity const (int) from Alignment const (enum) for aligning text.
     */
    public static int getGravityFromAlignment(Alignment alignment) {
        // The LEFT default applies only if no case matches. A null alignment throws
        // NullPointerException at the switch.
        int gravity = Gravity.LEFT;
        switch (alignment) {
            case LEFT:
                gravity = Gravity.LEFT;
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
        }
        return gravity;
    }

    protected String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    /**
     * Subclasses pass in the context that is already wrapped with their theme.
     */
    protected BaseDialog(Context context) {
        super(context);

    }
}
