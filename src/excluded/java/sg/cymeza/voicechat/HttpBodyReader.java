/*
 * Reads the whole response body of an HttpURLConnection into a byte array; as a component it
 * reports that it cannot be initialized.
 */
package sg.cymeza.voicechat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpBodyReader extends InitializableComponent2 {
    public static byte[] readBody(final HttpURLConnection connection) throws IOException {
        InputStream ins = null;
        // The stream is closed in finally even when a read throws; the connection itself is left
        // open.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ins = connection.getInputStream();
            byte[] buff = new byte[1024];
            int len;
            // Reads at most 1024 bytes per call until read returns -1; a 2500-byte body arrives as
            // 1024, 1024 and 452.
            while ((len = ins.read(buff)) > 0) {
                bos.write(buff, 0, len);
            }
            return bos.toByteArray();
        } finally {
            if (ins != null) {
                ins.close();
            }
        }
    }

    @Override
    public final boolean canInitialize() {
        return false;
    }

    public HttpBodyReader(ComponentHost host) {
        super(host);
    }
}
