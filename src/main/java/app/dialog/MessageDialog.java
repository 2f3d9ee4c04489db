package app.dialog;

/**
 * The message dialog that {@link BaseDialog.Builder} builds.
 */
class MessageDialog extends BaseDialog {

    MessageDialog(Builder builder, String tag) {
        super(builder, tag);
    }
}
