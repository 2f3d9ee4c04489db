package app.ui.toast.widget;

/**
 * Kinds of {@link StyledToast}, each with its background color.
 */
public enum ToastStyle {
    ERROR(0xFFC62828);

    final int color;

    ToastStyle(int color) {
        this.color = color;
    }
}
