/*
 * Request body that reads the receiver thread owner's requestBody array at write time, so the
 * bytes sent are whatever the array holds at that moment.
 */
package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** The POST body of an HttpDataClient receive request: the client's request bytes as octet-stream. */
public final class OctetStreamRequestBody extends RequestBody {

    public final HttpDataClient.ReceiverThread outer;

    public OctetStreamRequestBody(HttpDataClient.ReceiverThread receiver) {
        outer = receiver;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.parse("application/octet-stream; charset=utf-8");
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        byte[] requestBody = outer.owner.requestBody;
        // An empty array gives a zero-length body; a null array throws NullPointerException here.
        if (requestBody.length > 0) {
            sink.write(requestBody);
        }
    }

}
