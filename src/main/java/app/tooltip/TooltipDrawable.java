/*
 * Draws a tooltip bubble as a MaterialShapeDrawable with an arrow on its bottom edge and centered
 * text drawn through TextDrawableHelper. create() constructs it and loads styled attributes.
 * attachTo() records the anchor's screen x and the window's visible frame, and a layout listener
 * refreshes them. getArrowShift() uses those values to slide the bubble sideways into the frame,
 * and onBoundsChange offsets the arrow the opposite way so it stays near the anchor. setProgress()
 * sets the scale and label alpha that draw() applies.
 */
package app.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableHelper.TextDrawableDelegate {

    /**
     * In pixels, from mtrl_tooltip_arrowSize; it must be set before any call to createArrowEdge().
     */
    private int arrowSize;

    private final Context context;
    /**
     * Reused for every font-metric query instead of allocating on each draw.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private CharSequence text;

    private final TextDrawableHelper textHelper = new TextDrawableHelper(this);

    private int horizontalPadding;

    private final View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View v,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                    // Re-read the anchor position after each layout pass.
                    updateAnchor(v);
                }
            };

    private int minWidth;
    private int minHeight;
    private int edgePadding;
    private int anchorX; // The x coordinate of the anchor view on the screen.
    private final Rect visibleFrame = new Rect(); // Visible area in the window.

    // Progress information
    private float scaleX = 1.0f; // scale of width
    private float scaleY = 1.0f; // scale of height
    private float pivotYFactor = 0.5f; // pivot as a fraction of the height
    private float textAlpha = 1.0f;

    private TooltipDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // With center alignment, the x passed to drawText is the middle of the text, not its left
        // edge.
        textHelper.getTextPaint().density = context.getResources().getDisplayMetrics().density;
        textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Reads only the anchor's screen x and the visible frame; the bounds come from whoever sets
     * them.
     */
    private void updateAnchor(View anchor) {
        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        anchorX = anchorPos[0];
        anchor.getWindowVisibleDisplayFrame(visibleFrame);
    }

    /**
     * Arrow shift that keeps the tooltip inside the window's visible frame.
     */
    private float getArrowShift() {
        float arrowShift = 0f;
        // Only for horizontal shift
        // If the tooltip goes out of screen on right part, adjust the arrow to left.
        if (visibleFrame.right - getBounds().right - anchorX - edgePadding < 0) {
            arrowShift = visibleFrame.right - getBounds().right - anchorX - edgePadding;
        }
        // If the tooltip goes out of screen on left part, adjust the arrow to right.
        else if (visibleFrame.left - getBounds().left - anchorX + edgePadding > 0) {
            arrowShift = visibleFrame.left - getBounds().left - anchorX + edgePadding;
        }
        return arrowShift;
    }

    private float getTextCenterOffset() {
        textHelper.getTextPaint().getFontMetrics(fontMetrics);
        // Ascent is negative. Example: ascent -30 and descent 10 give -10, so getTextY puts the
        // baseline 10 px below the center and the glyphs sit centered.
        return (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    private float getTextY(Rect bounds) {
        return bounds.centerY() - getTextCenterOffset();
    }

    private EdgeTreatment createArrowEdge() {
        // The arrow moves opposite to the bubble and is clamped to maxShift = (width -
        // arrowSize·√2)/2. Example: width 200 and arrowSize 10 give about 92.9, so a shift of 120
        // is cut to 92.9.
        float arrowShift = -getArrowShift();
        float maxShift = (float) (getBounds().width() - arrowSize * Math.sqrt(2)) / 2.0f;
        float offset = Math.min(Math.max(arrowShift, -maxShift), maxShift);
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(arrowSize), offset);
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the scale and translation from reaching later drawing on the same
        // canvas.
        canvas.save();

        float arrowShift = getArrowShift();
        float translationX = 0;
        // Example: arrowSize 10 gives about -4.14 px, the arrow's diagonal minus its size.
        float translationY = (float) -(arrowSize * Math.sqrt(2.0) - arrowSize);
        // Scales about the horizontal center and at pivotYFactor of the height; after setProgress
        // that is 1.2, below the bottom edge.
        canvas.scale(
                scaleX,
                scaleY,
                getBounds().left + getBounds().width() * 0.5f,
                getBounds().top + getBounds().height() * pivotYFactor);
        canvas.translate(translationX + arrowShift, translationY);

        // The shape is drawn first so the label lands on top of the fill.
        super.draw(canvas);
        drawLabel(canvas);

        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Uses the paint's text size, not a full line height, against minHeight.
        return (int) Math.max(textHelper.getTextPaint().getTextSize(), minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: padding 12, text width 100 and minWidth 0 give 124.
        return (int) Math.max(horizontalPadding * 2 + getTextWidth(), minWidth);
    }

    public static TooltipDrawable create(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TooltipDrawable d = new TooltipDrawable(context, attrs, defStyleAttr, defStyleRes);
        // Attributes are loaded after construction because loadAttributes needs the context field
        // set.
        d.loadAttributes(attrs, defStyleAttr, defStyleRes);
        return d;
    }

    private void drawLabel(Canvas canvas) {
        if (text == null) {
            return;
        }
        Rect bounds = getBounds();
        int y = (int) getTextY(bounds);
        // Paint state and alpha are refreshed only when a text appearance is set; otherwise the
        // paint is used as it stands.
        if (textHelper.getTextAppearance() != null) {
            textHelper.getTextPaint().drawableState = getState();
            textHelper.updateTextPaintDrawState(context);
            // Example: textAlpha 0.5 gives alpha 127.
            textHelper.getTextPaint().setAlpha((int) (255 * textAlpha));
        }

        canvas.drawText(text, 0, text.length(), bounds.centerX(), y, textHelper.getTextPaint());
    }

    private float getTextWidth() {
        if (text == null) {
            return 0;
        }
        return textHelper.getTextWidth(text.toString());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The arrow clamp depends on the width, so the bottom edge is rebuilt on every bounds
        // change.
        ShapeAppearanceModel.Builder builder = getShapeAppearanceModel().toBuilder();
        builder.setBottomEdge(createArrowEdge());
        setShapeAppearanceModel(builder.build());
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    private void loadAttributes(
            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.Tooltip,
                        defStyleAttr,
                        defStyleRes);

        this.arrowSize =
                context.getResources().getDimensionPixelSize(R.dimen.mtrl_tooltip_arrowSize);
        ShapeAppearanceModel.Builder builder = getShapeAppearanceModel().toBuilder();
        // The edge built here uses the bounds held at load time; onBoundsChange rebuilds it once
        // real bounds arrive.
        builder.setBottomEdge(createArrowEdge());
        setShapeAppearanceModel(builder.build());

        // Load text attrs
        setText(a.getText(R.styleable.Tooltip_android_text));
        setTextAppearance(
                MaterialResources.getTextAppearance(
                        context, a, R.styleable.Tooltip_android_textAppearance));

        int onBackground =
                MaterialColors.getColor(context, R.attr.colorOnBackground, TooltipDrawable.class.getCanonicalName());
        // The default fill is colorBackground at alpha 229 with colorOnBackground at alpha 153
        // layered over it.
        int backgroundColorDefault =
                MaterialColors.layer(
                        ColorUtils.setAlphaComponent(
                                MaterialColors.getColor(
                                        context,
                                        android.R.attr.colorBackground,
                                        TooltipDrawable.class.getCanonicalName()),
                                229),
                        ColorUtils.setAlphaComponent(onBackground, 153));
        // A backgroundTint attribute replaces that default.
        ColorStateList backgroundColor =
                ColorStateList.valueOf(
                        a.getColor(
                                R.styleable.Tooltip_backgroundTint, backgroundColorDefault));
        setFillColor(backgroundColor);

        int surfaceColor =
                MaterialColors.getColor(context, R.attr.colorSurface, TooltipDrawable.class.getCanonicalName());
        setStrokeColor(ColorStateList.valueOf(surfaceColor));

        // Applied on both sides, which is why getIntrinsicWidth doubles it.
        horizontalPadding =
                a.getDimensionPixelSize(R.styleable.Tooltip_android_padding, 0);
        minWidth = a.getDimensionPixelSize(R.styleable.Tooltip_android_minWidth, 0);
        minHeight = a.getDimensionPixelSize(R.styleable.Tooltip_android_minHeight, 0);

        // The smallest gap getArrowShift keeps between the bubble and the frame edge.
        edgePadding = a.getDimensionPixelSize(R.styleable.Tooltip_android_layout_margin, 0);

        // The typed array is recycled only after every attribute above has been read.
        a.recycle();
    }

    /**
     * Attach the tooltip to an anchor view and track the anchor's layout changes.
     */
    public void attachTo(View view) {
        if (view == null) {
            return;
        }

        updateAnchor(view);
        // The same listener instance is added here and removed in detachFrom, so it keeps the
        // anchor data current until then.
        view.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Sets the animation progress, which scales the tooltip and fades its label in.
     */
    public void setProgress(float progress) {
        // The value of progress sets both scale factors. The label stays clear until progress 0.19
        // and then fades in linearly; example: progress 0.595 gives alpha 0.5.
        pivotYFactor = 1.2f;
        scaleX = progress;
        scaleY = progress;

        // Fade the label from 0.0 to 1.0 once the progress passes 0.19.
        textAlpha = AnimationUtils.lerp(0.0f, 1.0f, 0.19f, 1, progress);

        invalidateSelf();
    }

    /**
     * Sets the tooltip text content.
     */
    public void setText(CharSequence text) {
        // TextUtils.equals also handles null, so setting the same text, or null twice, neither
        // marks the width dirty nor redraws.
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            // Mark the cached text width as stale.
            textHelper.setTextWidthDirty(true);
            invalidateSelf();
        }
    }

    /**
     * Sets the tooltip text appearance.
     *
     * @param textAppearance    the new text appearance to be applied to the tooltip
     * @attr android:textAppearance
     */
    public void setTextAppearance(TextAppearance textAppearance) {
        textHelper.setTextAppearance(textAppearance, context);
    }

    public void detachFrom(View view) {
        if (view == null) {
            return;
        }

        // Has effect only for a view previously passed to attachTo.
        view.removeOnLayoutChangeListener(layoutChangeListener);
    }
}
