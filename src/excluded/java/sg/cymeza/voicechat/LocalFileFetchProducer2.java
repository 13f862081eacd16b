/*
 * Image fetch producer named LF that opens the request's source file as a FileInputStream and
 * passes it, with the file's length, to the inherited decodeStream.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class LocalFileFetchProducer2 extends ImageFetchProducer2 {
    @Override
    public final String producerName() {
        return "LF";
    }

    @Override
    public final CloseableImage decodeRequest(ImageRequest imageRequest) throws IOException {
        FileInputStream inputStream = new FileInputStream(imageRequest.getSourceFile().toString());
        // A missing file never reaches here, because the FileInputStream constructor above throws
        // FileNotFoundException first.
        return decodeStream(inputStream, (int) imageRequest.getSourceFile().length());
    }

    public LocalFileFetchProducer2(Executor executor, BufferFactory bufferFactory) {
        super(executor, bufferFactory);
    }
}
