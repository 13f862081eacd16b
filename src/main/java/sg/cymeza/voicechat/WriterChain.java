/*
 * Fluent writer: each write returns a WriterChain, so calls can be chained.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

public interface WriterChain {
    WriterChain writeBoolean(boolean flag) throws IOException;

    WriterChain writeString(final String str) throws IOException;
}
