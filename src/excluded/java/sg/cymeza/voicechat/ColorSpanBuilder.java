package sg.cymeza.voicechat;

import android.text.SpannableStringBuilder;

public final class ColorSpanBuilder {
    /**
     * Wraps the whole text in one clickable span. colorRes goes to the listener; the span's color
     * comes from the theme.
     */
    public static final SpannableStringBuilder buildColoredText(int colorRes, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        SpanClickListener listener = new SpanClickListener(colorRes);

        ColoredClickSpan span = new ColoredClickSpan();
        span.color = -16086286;
        span.listener = listener;
        span.color = NewResourceUtils.getColor(R.color.v4);

        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge falls outside the
        // span.
        builder.setSpan(span, 0, builder.length(), 33);

        return builder;
    }
}
