/*
 * Exercises the dialog classes under Robolectric. Each test builds a BaseDialog or ListDialog on a
 * freshly set-up Activity, shows it, and then drives its buttons or list. It then checks either
 * the rendered views or the callback entries collected in calls. The find helper walks the
 * window's view tree to reach a text view by its exact text, so assertions need no view ids. Tests
 * that click dialog buttons idle the main looper before reading calls.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * Filled by recorder and by the list-item lambda. JUnit 4 makes a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Turns each callback into a string entry, so a test can check both which callbacks fired and
     * in what order. For example, a positive click with the text yes gives confirm, then
     * input:yes.
     */
    private final BaseDialog.ActionListener recorder = new BaseDialog.ActionListener() {
        @Override
        public void onInput(String value) {
            calls.add("input:" + value);
        }

        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void builderDialogShowsTextsAndPositiveButtonReportsInput() {
        BaseDialog dialog = new BaseDialog.Builder(activity, "Clear all", "Delete")
                .setMessage("All sessions will be deleted.")
                .setInputText("")
                .setTitleColor(0xFF112233)
                .build("tagTest");
        // The listener is set before show(), so it is in place before any button can be pressed.
        dialog.setClickListener(recorder);
        dialog.show();

        View root = dialog.getWindow().getDecorView();
        TextView title = find(root, TextView.class, "Clear all");
        assertEquals(0xFF112233, title.getCurrentTextColor());
        assertTrue(find(root, TextView.class, "All sessions will be deleted.") != null);
        // The builder was given no negative label here, so the negative button is expected to stay
        // hidden.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // setInputText("") earlier is what gives the dialog an input field with empty text, which
        // is how find reaches it.
        find(root, EditText.class, "").setText("yes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that callbacks and the dismissal, if posted to the main looper, have run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected order is onConfirm first, then onInput with the typed text.
        assertEquals(List.of("confirm", "input:yes"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonReachesOnCancel() {
        BaseDialog dialog = new BaseDialog.Builder(activity, "Exit", "Rate")
                .setNegativeButtonText("Later")
                .setDarkTheme(true)
                .build("tagTest");
        dialog.setClickListener(recorder);
        dialog.show();

        // A negative label was set, so the negative button exists and can be clicked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void listDialogItemTapReportsItemAndDismisses() {
        String[] languages = {"English", "Deutsch", "Japanese"};
        ListDialog dialog = new ListDialog.Builder(activity, "Language", languages).build();
        dialog.setOnItemSelectedListener((position, items, value) -> calls.add(position + ":" + value));
        dialog.show();

        // Position 1 (id 1) is the second entry, so the listener is expected to record 1:Deutsch
        // and the dialog to close.
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals(List.of("1:Deutsch"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogWithoutColorsTakesTheThemeColors() {
        ListDialog dialog = new ListDialog.Builder(activity, "Language", new String[]{"English"}).build();
        dialog.show();

        TextView title = find(dialog.getWindow().getDecorView(), TextView.class, "Language");
        // No colours were set on the builder, so the title and rows are expected to take the light
        // palette resolved against the activity.
        assertEquals(BaseDialog.LightColors.TITLE.getColor(activity), title.getCurrentTextColor());
        // getView(0, null, parent) makes the adapter build a fresh row, so the row colour is
        // checked without relying on list layout.
        View row = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
        assertEquals(BaseDialog.LightColors.ITEM.getColor(activity), find(row, TextView.class, "English").getCurrentTextColor());
    }

    @Test
    public void gravityFollowsAlignment() {
        assertEquals(Gravity.LEFT, BaseDialog.getGravityFromAlignment(BaseDialog.Alignment.LEFT));
        assertEquals(Gravity.CENTER, BaseDialog.getGravityFromAlignment(BaseDialog.Alignment.CENTER));
        assertEquals(Gravity.RIGHT, BaseDialog.getGravityFromAlignment(BaseDialog.Alignment.RIGHT));
    }

    /**
     * The first view of the type in the tree whose text is the given one.
     */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // The isInstance check comes first so the cast cannot fail. contentEquals compares
        // characters, so text held as a non-String CharSequence still matches.
        if (type.isInstance(view) && text.contentEquals(((TextView) view).getText())) {
            return type.cast(view);
        }
        // The condition also stops at non-groups, which fall through to null. The search is depth
        // first in child order and returns the first match it finds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
