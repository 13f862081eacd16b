/*
 * Replacement span that sizes an emoji from its metadata table. The paint's font height divided by
 * a stored height field gives a scale, and that scale is then applied to a stored width field.
 * getSize keeps the scale in a mutable field. It also copies the paint's vertical metrics into the
 * caller's FontMetricsInt, so the line keeps the font's own height.
 */
package sg.cymeza.voicechat;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/*
 * Span whose size is scaled from the metadata of an emoji.
 */
public abstract class MetadataEmojiSpan extends ReplacementSpan {

    public final EmojiMetadata metadata;

    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public float scale;

    public MetadataEmojiSpan(EmojiMetadata metadata) {
        super();
        scale = 1.0f;
        Preconditions2.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        final Paint.FontMetricsInt metrics = fontMetrics;
        paint.getFontMetricsInt(metrics);
        final float fontHeight = Math.abs(metrics.descent - metrics.ascent) * 1.0f;
        MetadataTable heightTable = metadata.getTable();
        // Field 14 of the table holds the unscaled height, and an offset of 0 means the field is
        // absent. With a missing field the divisor is 0, so the float division yields Infinity, or
        // NaN for a zero font height, rather than throwing.
        int heightOffset = heightTable.offset(14);
        scale = fontHeight / (heightOffset != 0
                ? heightTable.buffer.getShort(heightOffset + heightTable.position)
                : 0);
        MetadataTable readTable = metadata.getTable();
        int readOffset = readTable.offset(14);
        if (readOffset != 0) {
            readTable.buffer.getShort(readOffset + readTable.position);
        }
        MetadataTable widthTable = metadata.getTable();
        // Field 12 holds the unscaled width; an absent field leaves the width at 0.
        int widthOffset = widthTable.offset(12);
        int rawWidth = 0;
        if (widthOffset != 0) {
            rawWidth = widthTable.buffer.getShort(widthOffset + widthTable.position);
        }
        // Example: ascent -30 and descent 10 give a font height of 40. With a stored height of 20
        // the scale is 2.0, so a stored width of 18 yields 36. The cast to short drops any
        // fraction.
        final short width = (short) (rawWidth * scale);
        // fm is null when only the width is wanted. When it is given, it receives the paint's own
        // metrics, so the span neither grows nor shrinks the line.
        if (fm != null) {
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return width;
    }

}
