package sg.cymeza.voicechat;

import android.text.SpannableStringBuilder;

public final class ColorSpanBuilder {
    /**
     * Wraps the whole text in one clickable span in the link colour; a tap opens the legal page
     * of the given type (see SpanClickListener).
     */
    public static final SpannableStringBuilder buildColoredText(int pageType, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ClickableLinkSpan span = new ClickableLinkSpan(
                NewResourceUtils.getColor(R.color.v4), new SpanClickListener(pageType), false);

        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge falls outside the
        // span.
        builder.setSpan(span, 0, builder.length(), 33);

        return builder;
    }
}
