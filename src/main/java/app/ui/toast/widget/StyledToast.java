package app.ui.toast.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.quavofen.mylib.android.AppUtils;

/**
 * A long toast whose background tells its {@link ToastStyle}.
 */
public final class StyledToast {

    public static Toast make(Context context, String text, ToastStyle style) {
        TextView view = new TextView(context);
        int padding = (int) AppUtils.dpToPx(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(style.color);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
