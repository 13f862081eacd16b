/*
 * Encodes message characters in mode 3: each allowed character maps to one value, and values are
 * written in groups of three. Encoding stops when lookahead no longer picks mode 3. finishEncoding
 * then rewinds over characters not yet written and decides whether to emit codeword 254.
 */
package sg.cymeza.voicechat;

public final class X12Encoder extends EncoderUtils {
    @Override
    public final int getMode() {
        return 3;
    }

    @Override
    public final void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            context.pos++;
            encodeChar(c, buffer);
            if (buffer.length() % 3 == 0) {
                EncoderUtils.writeTriplet(context, buffer);
                // After each full triplet, lookahead from the new position decides whether to
                // stay. Any other mode resets lastEncoding to 0 and ends the loop.
                int newMode = CharUtil.findBreakPosition(context.msg, context.pos, 3);
                if (newMode != 3) {
                    context.lastEncoding = 0;
                    break;
                }
            }
        }
        finishEncoding(context, buffer);
    }

    @Override
    public final void finishEncoding(EncoderContext context, StringBuilder buffer) {
        StringBuilder codewords = context.codewords;
        context.updateSymbolInfo(codewords.length());
        int i = context.symbolInfo.capacity - codewords.length();
        int count = buffer.length();
        // Characters still in the buffer were never written, so pos steps back over them for the
        // next encoder.
        context.pos -= count;
        String msg = context.msg;
        // Codeword 254 is skipped only when the characters left equal the free capacity and both
        // are 0 or 1. For example, 1 character left with 1 free codeword writes nothing.
        if (msg.length() - context.trailingSkip - context.pos > 1 || i > 1 || msg.length() - context.trailingSkip - context.pos != i) {
            context.writeCodeword((char) 254);
        }
        if (context.lastEncoding < 0) {
            context.lastEncoding = 0;
        }
    }

    @Override
    public final int encodeChar(char charAt, StringBuilder stringBuffer) {
        char c;
        if (charAt == '\r') {
            c = 0;
        } else if (charAt == ' ') {
            c = 3;
        } else if (charAt == '*') {
            c = 1;
        } else if (charAt == '>') {
            c = 2;
        } else if (charAt < '0') {
            CharUtil.throwIllegalCharacter(charAt);
            throw null;
        } else if (charAt <= '9') {
            // Digits map to 4–13: '0' (48) minus ',' (44) gives 4. Letters map to 14–39: 'A' (65)
            // minus '3' (51) gives 14.
            int lastByte = charAt - ',';
            c = (char) lastByte;
        } else if (charAt < 'A' || charAt > 'Z') {
            CharUtil.throwIllegalCharacter(charAt);
            throw null;
        } else {
            int lastByte2 = charAt - '3';
            c = (char) lastByte2;
        }
        stringBuffer.append(c);
        return 1;
    }
}
