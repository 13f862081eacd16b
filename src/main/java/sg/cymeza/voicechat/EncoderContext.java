/*
 * Holds the working state of a Data Matrix encode. It keeps the message as one char per ISO-8859-1
 * byte, a read cursor (pos), the codewords written so far and the chosen SymbolInfo. Encoders read
 * through getCurrentChar and hasMoreCharacters and append with writeCodeword. updateSymbolInfo
 * grows the symbol as the data length rises.
 */
package sg.cymeza.voicechat;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {

    public final StringBuilder codewords;
    public final String msg;
    public SymbolShapeHint shapeHint;
    public int skipAtEnd;
    public SymbolInfo symbolInfo;
    public int lastEncoding;
    public int pos;
    public Dimension minSymbol;
    public Dimension maxSymbol;

    public EncoderContext(String msg) {
        // getBytes turns each char that ISO-8859-1 cannot hold into '?'. The loop spots this when
        // a '?' byte lines up with a non-'?' char: 'é' passes as 0xE9, while '€' becomes '?' and
        // throws.
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            char c = (char) (bytes[i] & 255);
            if (c == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException(
                        "Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(c);
        }
        this.msg = sb.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(msg.length());
        // lastEncoding starts at -1, before any encoding has been recorded.
        this.lastEncoding = -1;
    }

    public final void writeCodeword(char codeword) {
        this.codewords.append(codeword);
    }

    public final char getCurrentChar() {
        // There is no bounds check; callers must ensure pos < msg.length(), usually through
        // hasMoreCharacters.
        return this.msg.charAt(this.pos);
    }

    public final boolean hasMoreCharacters() {
        // The last skipAtEnd chars are held back. For example, with length 10 and skipAtEnd 2,
        // this is true while pos < 8.
        return this.pos < msg.length() - this.skipAtEnd;
    }

    /**
     * A new lookup happens only when none is set or i exceeds the current symbol's data capacity, so the
     * symbol never shrinks here.
     */
    public final void updateSymbolInfo(int len) {
        // For example, with a data capacity of 8, len 8 keeps the current symbol and len 9
        // triggers a new lookup.
        if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(len, this.shapeHint, this.minSymbol, this.maxSymbol, true);
        }
    }
}
