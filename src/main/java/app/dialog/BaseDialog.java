/*
 * Builds themed alert dialogs from a builder's settings. The two color enums map the same entry
 * names to light and dark color resources, and init() picks between them with pick(), so a builder
 * color of 0 means "use the theme color". The builder constructor path wraps the context in a dark
 * or light style and stores the tag. It then runs init(), which stacks the title, an optional
 * subtitle and a body holding the message and an optional input field. Both buttons report to the
 * ActionListener, and button colors and text sizes are applied only when the dialog is shown.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavofen.libmaterials.ColorIds;
import com.quavofen.libmaterials.StyleIds;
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
     * Starts empty and is replaced by the tag passed to the builder constructor.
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
         * Each entry stores color resource ids, not colors; getColor and getAltColor resolve them
         * against the context they are given.
         */
        TITLE(ColorIds.material_blue_grey_lighten_5),
        CONTENT(ColorIds.material_blue_grey_lighten_2),
        ITEM(ColorIds.material_blue_grey_lighten_3),
        /**
         * init() uses the alt id for the positive button and the main id for the negative button.
         */
        BUTTON(ColorIds.material_blue_darken_2, ColorIds.material_green_darken_2),
        Background(ColorIds.material_cool_grey_darken_4);

        final int colorRes;
        final int altColorRes;

        /**
         * With a single id, the alt id equals the main id, so getAltColor returns the same color
         * as getColor.
         */
        DarkColors(int colorRes) {
            this.colorRes = colorRes;
            this.altColorRes = colorRes;
        }

        DarkColors(int colorRes, int altColorRes) {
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
     * Light theme colors.
     */
    public enum LightColors {
        /**
         * Mirrors DarkColors entry for entry, so callers can choose a palette with one ternary on
         * the dark flag.
         */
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
        // All three constants are handled, so the LEFT default never changes the result; a null
        // alignment throws NullPointerException at the switch.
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
     * This path does not call init(), so body and inputView stay null.
     */
    protected BaseDialog(Context context) {
        super(context);

    }

    /**
     * Builder for the message dialog: title, subtitle, message (or a custom view), an input field
     * when an input text is given, and a positive and a negative button.
     */
    public static class Builder {

        private final Context context;
        private final String title;
        private String positiveText;
        private String negativeText;
        private String subtitle;
        private String message;
        /**
         * null means no input field.
         */
        private String inputText;
        private Drawable icon;
        /**
         * Passed to setCancelable in init(); true lets back press and outside touches close the
         * dialog.
         */
        private boolean cancelable = true;
        private boolean darkTheme = false;
        /**
         * Applied as gravity to the title, the subtitle and the message.
         */
        private Alignment alignment = Alignment.LEFT;
        /**
         * Text sizes are in sp, margin and line spacing in dp.
         */
        private int titleTextSize = 22;
        private int messageTextSize = 16;
        private int buttonTextSize = 14;
        private int margin = 16;
        private int lineSpacing = 0;
        /**
         * ARGB color ints; 0 takes the theme's color.
         */
        private int titleColor = 0;
        private int messageColor = 0;
        private int buttonColor = 0;

        /**
         * The positive button's press reaches onConfirm and onInput.
         */
        public Builder(Context context, String title, String positiveText) {
            // Only title and positive text are required; negativeText, subtitle, message and
            // inputText stay null until set.
            this.context = context;
            this.title = title;
            this.positiveText = positiveText;
        }

        public BaseDialog build(String tag) {
            return new MessageDialog(this, tag);
        }

        public Builder setPositiveButtonText(String value) {
            this.positiveText = value;
            return this;
        }

        public Builder setNegativeButtonText(String value) {
            this.negativeText = value;
            return this;
        }

        public Builder setSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public Builder setMessage(String value) {
            this.message = value;
            return this;
        }

        /**
         * An empty string still adds an input field, with no text in it; only null leaves the
         * field out.
         */
        public Builder setInputText(String value) {
            this.inputText = value;
            return this;
        }

        public Builder setIcon(Drawable value) {
            this.icon = value;
            return this;
        }

        public Builder setCancelable(boolean value) {
            this.cancelable = value;
            return this;
        }

        public Builder setDarkTheme(boolean value) {
            this.darkTheme = value;
            return this;
        }

        public Builder setAlignment(Alignment value) {
            this.alignment = value;
            return this;
        }

        public Builder setTitleTextSize(int value) {
            this.titleTextSize = value;
            return this;
        }

        public Builder setMessageTextSize(int value) {
            this.messageTextSize = value;
            return this;
        }

        public Builder setButtonTextSize(int value) {
            this.buttonTextSize = value;
            return this;
        }

        public Builder setMargin(int value) {
            this.margin = value;
            return this;
        }

        public Builder setLineSpacing(int value) {
            this.lineSpacing = value;
            return this;
        }

        public Builder setTitleColor(int value) {
            this.titleColor = value;
            return this;
        }

        public Builder setMessageColor(int value) {
            this.messageColor = value;
            return this;
        }

        public Builder setButtonColor(int value) {
            this.buttonColor = value;
            return this;
        }
    }

    private ActionListener listener;
    /**
     * Holds the message and the input field, or the custom view that replaces them.
     */
    private LinearLayout body;
    private EditText inputView;

    /**
     * The dialog takes the builder's dark or light theme.
     */
    protected BaseDialog(Builder builder, String tag) {
        // The themed wrapper is passed up first so getContext() in init() already carries the
        // chosen style; the tag is set before init() runs.
        this(new ContextThemeWrapper(builder.context,
                builder.darkTheme ? StyleIds.dialog_theme_dark : StyleIds.dialog_theme_light));
        setTag(tag);
        init(builder);
    }

    /**
     * Builds the views and buttons from the builder.
     */
    protected void init(Builder builder) {
        Context context = getContext();
        boolean dark = builder.darkTheme;
        int gravity = getGravityFromAlignment(builder.alignment);
        // Example: titleColor 0 takes the palette TITLE color; any nonzero ARGB value such as
        // 0xFF112233 is used unchanged, so fully transparent black cannot be requested.
        int titleColor = pick(builder.titleColor, dark ? DarkColors.TITLE.getColor(context) : LightColors.TITLE.getColor(context));
        int messageColor = pick(builder.messageColor, dark ? DarkColors.CONTENT.getColor(context) : LightColors.CONTENT.getColor(context));
        // A nonzero buttonColor gives both buttons the same color; otherwise the positive button
        // gets BUTTON's alt color and the negative button its main color.
        final int positiveColor = pick(builder.buttonColor, dark ? DarkColors.BUTTON.getAltColor(context) : LightColors.BUTTON.getAltColor(context));
        final int negativeColor = pick(builder.buttonColor, dark ? DarkColors.BUTTON.getColor(context) : LightColors.BUTTON.getColor(context));
        // Copied into a final local so the on-show lambda can capture it.
        final int buttonTextSize = builder.buttonTextSize;

        int margin = (int) AppUtils.dpToPx(context, builder.margin);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // No bottom padding, so the button bar follows the content directly.
        layout.setPadding(margin, margin, margin, 0);
        layout.setBackgroundColor(dark ? DarkColors.Background.getColor(context) : LightColors.Background.getColor(context));

        TextView titleView = addText(layout, builder.title, titleColor, builder.titleTextSize, gravity);
        // The icon is drawn to the left of the title text; a null icon adds nothing.
        titleView.setCompoundDrawablesWithIntrinsicBounds(builder.icon, null, null, null);
        if (builder.subtitle != null) {
            addText(layout, builder.subtitle, messageColor, builder.messageTextSize, gravity);
        }
        // Kept in a field so setCustomView can later swap its children while the title and
        // subtitle stay.
        body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        layout.addView(body);
        // The message view is always added, even when message is null.
        TextView messageView = addText(body, builder.message, messageColor, builder.messageTextSize, gravity);
        // The extra spacing goes through dpToPx, with a multiplier of 1.
        messageView.setLineSpacing(AppUtils.dpToPx(context, builder.lineSpacing), 1f);
        // The input field is created only for a non-null inputText, which is what makes inputView
        // null-checked below.
        if (builder.inputText != null) {
            inputView = new EditText(context);
            inputView.setText(builder.inputText);
            inputView.setTextColor(messageColor);
            body.addView(inputView);
        }
        setView(layout);
        setCancelable(builder.cancelable);

        // An empty button text leaves that button out.
        setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
            // onConfirm runs before onInput; onInput gets "" when there is no input field.
            if (listener != null) {
                listener.onConfirm();
                listener.onInput(inputView != null ? inputView.getText().toString() : "");
            }
        });
        setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The buttons exist once the dialog is shown.
        setOnShowListener(dialog -> {
            // These runs on every show, using the colors and size captured when init() ran.
            getButton(BUTTON_POSITIVE).setTextColor(positiveColor);
            getButton(BUTTON_NEGATIVE).setTextColor(negativeColor);
            getButton(BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            getButton(BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        });
    }

    /**
     * Treats 0 as "unset", so the theme color wins only when no color was given.
     */
    static int pick(int color, int themeColor) {
        return (color != 0) ? color : themeColor;
    }

    /**
     * Appends to parent in call order, which fixes the vertical order of title, subtitle and
     * message.
     */
    private TextView addText(LinearLayout parent, String text, int color, int size, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(gravity);
        parent.addView(view);
        return view;
    }

    /**
     * Shows the view in place of the message and the input field.
     */
    public void setCustomView(View view) {
        // Needs body from init(). The removed EditText is still referenced by inputView, so a
        // positive press reports its last text.
        body.removeAllViews();
        body.addView(view);
    }

    /**
     * Without a listener, neither button click calls back.
     */
    public void setClickListener(ActionListener listener) {
        this.listener = listener;
    }
}
