/*
 * Renders one how-to slide for a single Common.Stage: a heading from the stage's title string and
 * a body from its description string. Both strings are fetched in the app's chosen language rather
 * than the device locale. newInstance stores the stage's ordinal in the fragment arguments,
 * onCreate turns it back into a stage, and onCreateView inflates the slide layout and fills both
 * text views. The description is parsed as HTML with an image getter that loads drawables by name
 * and scales them to cover a 250 dp square, and its links are made clickable.
 */
package com.quavofen.libemdr3.howto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.libemdr3.LayoutRes;
import com.quavofen.libemdr3.ResourceIds;
import com.quavofen.libemdr3.ViewIds;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.DrawableUtils;
import com.quavofen.mylib.android.LocaleUtils;

/**
 *
 * Fragment for one slide (one page) in the "How-To" Activity
 *
 */
public class HowToSlideFragment extends Fragment {

    /**
     * Set in onCreate from the ordinal that newInstance put in the arguments; bindSlideText reads
     * it when the view is built.
     */
    private Common.Stage topic;

    private void bindSlideText(View layout) {
        getResources();

        int titleId = topic.getTitleRes();
        // A negative title id falls back to the shared error string, so the slide still shows
        // text.
        if (titleId <= -1)
            titleId = ResourceIds.ERROR;

        // Wrapping in h2 makes fromHtml render the title as a heading. fromHtml adds trailing
        // newlines after block elements, and the next steps trim them.
        String title = "<h2>" + LocaleUtils.getStringInLanguage(getActivity(), titleId, Common.getLanguage()) + "</h2>";

        TextView target = layout.findViewById(ViewIds.slideTitle);
        CharSequence text = AppUtils.fromHtml(title);
        text = AppUtils.trimTrailingNewlines(text);
        target.setText(text);

        // -----------------------------

        int descriptionId = topic.getDescRes();
        // Same fallback as the title: a negative description id shows the error string.
        if (descriptionId < 0)
            descriptionId = ResourceIds.ERROR;

        String description = LocaleUtils.getStringInLanguage(getActivity(), descriptionId, Common.getLanguage());

        target = layout.findViewById(ViewIds.slideDescription);
        // Each img tag in the description is resolved through SlideImageGetter, so image sources
        // must be drawable resource names.
        text = AppUtils.fromHtmlWithGetter(description, new SlideImageGetter(getActivity()));
        target.setText(text);
        // Without a link movement method, links in the parsed HTML would display but not respond
        // to taps.
        target.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only the stage's ordinal goes into the arguments, so the fragment can be recreated from its
     * Bundle and turned back into a stage in onCreate.
     */
    public static HowToSlideFragment newInstance(Common.Stage index) {
        HowToSlideFragment pane = new HowToSlideFragment();
        Bundle args = new Bundle();

        args.putInt(EmdrIntentKeys.intentInstructionItem, index.ordinal());

        pane.setArguments(args);
        return(pane);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            int index = getArguments().getInt(EmdrIntentKeys.intentInstructionItem);
            topic = Common.Stage.fromIndex(index);
            AppUtils.logDebugMessage(topic.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = inf.inflate(LayoutRes.howToSlide, group, false);

        bindSlideText(view);

        return view;
    }

    // Drawables for the images, based on icons as level-lists
    private class SlideImageGetter implements Html.ImageGetter {
        private Context context = null;

        SlideImageGetter(Context context) {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            AppUtils.logDebugMessage("Drawable=" + source);
            // The source name is looked up as a drawable in the package returned by
            // Common.getAppKey().
            int drawableId = getResources().getIdentifier(source, "drawable", Common.getAppKey());
            Resources resources = getResources();
            Drawable drawable = DrawableUtils.getDrawable(resources, drawableId);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Scale the icon so that it covers a square of 250 dp
            float widthPx = width;
            float heightPx = height;

            // 250 is in dp and is converted to pixels for this screen before the zoom ratios are
            // taken.
            float targetWidth = 250;
            targetWidth = AppUtils.dpToPx(context, (int)targetWidth);

            float widthZoom  = targetWidth / widthPx;
            float heightZoom = targetWidth / heightPx;

            // The larger of the two ratios wins, so the image covers the square and its shorter
            // side lands on the target. At density 2 the target is 500 px; a 100x50 icon gives
            // ratios 5 and 10, picks 10 and is drawn at 1000x500.
            if (!(widthZoom > heightZoom))
                widthZoom = heightZoom;

            int scaledWidth = (int)(widthPx * widthZoom);
            // Both sides use the same zoom, so the aspect ratio is kept.
            int scaledHeight = (int)(heightPx * widthZoom);

            // The wrapper carries the scaled bounds that Html uses to size the image span, with
            // the loaded drawable as its only level.
            LevelListDrawable scalable = new LevelListDrawable();
            scalable.addLevel(0, 0, drawable);

            scalable.setBounds(0, 0, scaledWidth, scaledHeight);
            AppUtils.logDebugMessage(width + "," + height + " px=" + targetWidth + " -> " + scaledWidth + "," + scaledHeight);

            return scalable;
        }
    }
}
