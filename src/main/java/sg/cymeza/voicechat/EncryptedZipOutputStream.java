/*
 * An output stream that passes every write through an encrypter built by the subclass, then writes
 * the same byte range to the wrapped entry stream. Closing it leaves the wrapped stream open.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.model.ZipParameters;

public abstract class EncryptedZipOutputStream<T extends ZipByteReader> extends OutputStream {
    public final ZipEntryOutputStream outputStream;
    public final T cipherOutput;

    public EncryptedZipOutputStream(ZipEntryOutputStream outputStream, ZipParameters parameters, char[] password, boolean flag) throws IOException {
        this.outputStream = outputStream;
        // createEncrypter runs inside this constructor, so any fields declared in the subclass are
        // not yet set when it runs.
        this.cipherOutput = (T) createEncrypter(parameters, password, flag);
    }

    public abstract ZipByteReader createEncrypter(ZipParameters parameters, char[] password, boolean flag) throws IOException;

    @Override
    public final void close() {
        // Does not close the wrapped stream.
    }

    @Override
    public void write(int b) throws IOException {
        // A single byte is wrapped in a one-byte array, so every kind of write ends up on the same
        // path.
        write(new byte[]{(byte) b});
    }

    public void markFinished() throws IOException {
        // This only sets the wrapped stream's closed flag; it neither closes nor flushes that
        // stream.
        this.outputStream.closed = true;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        // The encrypter sees the range before the wrapped stream does, and the wrapped stream
        // writes whatever the array then holds, so these two calls cannot swap order.
        this.cipherOutput.read(offset, length, bytes);
        this.outputStream.write(bytes, offset, length);
    }
}
