/*
 * Turns a data: URI from an image request into bytes and hands them to the inherited decodeStream
 * as an in-memory stream. The text after the first comma is the payload. The header before it
 * selects Base64 decoding when its last ';'-separated token is base64, and percent-decoding
 * otherwise.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.util.Base64;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class DataUriFetchProducer extends ImageFetchProducer2 {
    public DataUriFetchProducer(Executor executor, BufferFactory bufferFactory) {
        super(executor, bufferFactory);
    }

    @Override // sg.cymeza.voicechat.ImageFetchProducer2
    public final ChatMessage decodeRequest(ImageRequest imageRequest) throws IOException {
        String uri = imageRequest.y.toString();
        // substring(0, 5) throws for a string shorter than five characters, before the prefix
        // check runs.
        PushTokenUtils.checkArgumentFlag(uri.substring(0, 5).equals("data:"));
        // 44 is the character code of ','. With no comma, indexOf gives -1 and substring(0, -1)
        // below throws.
        int indexOf = uri.indexOf(44);
        int length = uri.length();
        String substring = uri.substring(indexOf + 1, length);
        String substring2 = uri.substring(0, indexOf);
        String[] parts;
        byte[] bytes;
        // Example: the header data:image/png;base64 splits to [data:image/png, base64], so Base64
        // applies. The URI data:,Hi%21 has no ';' in its header and decodes to Hi!.
        if (substring2.contains(";") && (parts = substring2.split(";"))[parts.length - 1].equals("base64")) {
            bytes = Base64.decode(substring, 0);
        } else {
            bytes = Uri.decode(substring).getBytes();
        }
        return decodeStream(new ByteArrayInputStream(bytes), bytes.length);
    }

    @Override // sg.cymeza.voicechat.ImageFetchProducer2
    public final String producerName() {
        return "DF";
    }
}
