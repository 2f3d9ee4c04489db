package app.lib.dialog;

/**
 * Listener types of the selection dialogs.
 */
public final class DialogHelper {

    /**
     * Receives the choice made in a selection dialog.
     */
    public interface SelectListener {
        void onSelected(String value);

        void onCancel();

        void onDismiss();
    }
}
