/*
 * Compresses bytes written to it with a Deflater and passes the compressed output to the parent
 * stream, one entry at a time. Each write feeds its input to the Deflater and drains compressed
 * chunks through the shared buffer. closeEntry then flushes what remains, ends the Deflater and
 * closes the parent entry. Both deflater and buffer must be set before the first write.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.zip.Deflater;

public final class DeflaterOutput
extends CompressedOutputStream {
    public Deflater deflater;
    public byte[] buffer;

    public DeflaterOutput(EncryptedZipOutputStream encryptedZipOutputStream) {
        super(encryptedZipOutputStream);
    }

    @Override
    public final void write(int value) throws IOException {
        this.write(new byte[]{(byte)value}, 0, 1);
    }

    @Override
    public final void write(byte[] data) throws IOException {
        this.write(data, 0, data.length);
    }

    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        Deflater deflater = this.deflater;
        deflater.setInput(data, offset, length);
        // Keeps draining until the Deflater has taken in all of the current input; a zero-byte
        // result passes nothing on.
        while (!deflater.needsInput()) {
            Deflater current = this.deflater;
            byte[] buffer = this.buffer;
            int deflated = current.deflate(buffer, 0, buffer.length);
            if (deflated > 0) {
                super.write(buffer, 0, deflated);
            }
        }
    }

    @Override
    public final void closeEntry() throws IOException {
        Deflater deflater = this.deflater;
        if (!deflater.finished()) {
            deflater.finish();
            while (!deflater.finished()) {
                Deflater current = this.deflater;
                byte[] buffer = this.buffer;
                int deflated = current.deflate(buffer, 0, buffer.length);
                if (deflated > 0) {
                    super.write(buffer, 0, deflated);
                }
            }
        }
        // end() runs even when the Deflater had already finished, so this Deflater cannot serve
        // another entry. The parent entry is closed only after the last compressed bytes are
        // written.
        deflater.end();
        super.closeEntry();
    }
}
