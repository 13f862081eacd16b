package sg.cymeza.voicechat;

import okhttp3.MediaType;

public final class OctetStreamRequestBody extends FilterBase {

    public final UploadRequest.ReceiverThread outer;

    public OctetStreamRequestBody(UploadRequest.ReceiverThread receiver) {
        outer = receiver;
    }

    @Override
    public final MediaType getMediaType() {
        return MediaType.parse("application/octet-stream; charset=utf-8");
    }

    @Override
    public final void dispatchEvent(ByteSink sink) {
        // The bytes are read at write time, not at construction. An empty array writes nothing,
        // and a null array throws.
        byte[] requestBody = outer.owner.requestBody;
        if (requestBody.length > 0) {
            sink.write(requestBody);
        }
    }

}
