/*
 * Each test builds its object against the Robolectric application and checks one visible outcome.
 * The outcomes are the text a tooltip draws on a recording Canvas, a layout's measured size, a
 * string in a chosen language, and a formatted date.
 */
package library;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.view.ContextThemeWrapper;

import app.tooltip.TooltipDrawable;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.BoundedLinearLayout;
import com.quavofen.mylib.android.LocaleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library area's Android classes: TooltipDrawable, BoundedLinearLayout, LocaleUtils, AppUtils. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tooltipDrawsItsTextAttachedToAView() {
        // The tooltip reads Material theme attributes, so the context is wrapped in a Material
        // Components theme.
        Context context = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light);
        TooltipDrawable tooltip = TooltipDrawable.create(context, null, 0,
                com.google.android.material.R.style.Widget_MaterialComponents_Tooltip);
        View anchor = new View(context);
        tooltip.attachTo(anchor);
        tooltip.setText("Hint");
        // Bounds of the intrinsic size give draw an area to lay out the text.
        tooltip.setBounds(0, 0, tooltip.getIntrinsicWidth(), tooltip.getIntrinsicHeight());
        final List<String> drawn = new ArrayList<>();
        // Only this drawText overload is overridden to record. The list therefore holds what the
        // tooltip draws through it, here exactly "Hint".
        tooltip.draw(new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        tooltip.detachFrom(anchor);
        assertEquals(Collections.singletonList("Hint"), drawn);
    }

    @Test
    public void boundedLinearLayoutCapsItsMeasuredWidthAtMaxWidth() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.quavofen.mylib.android.R.attr.maxWidth, "100px").build();
        BoundedLinearLayout layout = new BoundedLinearLayout(app, attrs);
        // The parent demands exactly 500 wide, but the measured width is capped at the 100px
        // maximum. The exact height of 300 passes through.
        layout.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        assertEquals(100, layout.getMeasuredWidth());
        assertEquals(300, layout.getMeasuredHeight());
    }

    @Test
    public void localeUtilsReturnsAStringInTheChosenLanguage() {
        // An appcompat string with translations, so the chosen language shows in the result.
        int done = androidx.appcompat.R.string.abc_action_mode_done;
        String before = app.getString(done);
        assertEquals("Fertig", LocaleUtils.getStringInLanguage(app, done, LocaleUtils.AppLanguage.German));
        assertEquals("完了", LocaleUtils.getStringInLanguage(app, done, LocaleUtils.AppLanguage.Japanese));
        // The app's own configuration is expected to be unchanged after the lookups.
        assertEquals(before, app.getString(done));
    }

    @Test
    public void formatDateTimeWithDateOnlyGivesTheDateAlone() {
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 5, 7, 8).getTime();
        String dateStr = android.text.format.DateFormat.getDateFormat(app).format(date);
        // With the date flag set and the time flag clear, the result must equal the platform's
        // short date format for the same moment.
        assertEquals(dateStr, AppUtils.formatDateTime(app, date, true, false, -1));
    }
}
