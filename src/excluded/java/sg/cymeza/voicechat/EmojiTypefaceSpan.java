/*
 * Draws one emoji glyph by switching the paint to the emoji typeface held in the glyph's metadata
 * list, drawing the glyph's characters, then restoring the previous typeface.
 */
package sg.cymeza.voicechat;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class EmojiTypefaceSpan extends MetadataEmojiSpan {
    public EmojiTypefaceSpan(EmojiGlyph emojiGlyph) {
        super(emojiGlyph);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        androidx.emoji2.text.x.z().getClass();
        EmojiGlyph emojiGlyph = this.metadata;
        androidx.emoji2.text.a repo = emojiGlyph.metadataList;
        Typeface typeface = repo.w;
        Typeface previousTypeface = paint.getTypeface();
        paint.setTypeface(typeface);
        int index = emojiGlyph.index;
        // Each glyph takes two chars in repo.y, so index 5 draws chars 10 and 11 at baseline y.
        canvas.drawText(repo.y, index * 2, 2, x, y, paint);
        // The Paint belongs to the caller, so its typeface is put back before returning.
        paint.setTypeface(previousTypeface);
    }
}
