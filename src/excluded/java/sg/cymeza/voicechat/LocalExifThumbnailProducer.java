/*
 * Image pipeline producer that serves EXIF thumbnails of local images on a background executor.
 * produceResults wraps each request in an ExifThumbnailFetchTask that uses this producer's content
 * resolver and buffer factory. accept admits only resize specs that pass the 512 by 512 size
 * check.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;

import java.util.concurrent.Executor;

public final class LocalExifThumbnailProducer implements Filterable<ChatMessage> {
	public final Executor executor;
	public final BufferFactory pooledByteBufferFactory;
	public final ContentResolver contentResolver;

	public LocalExifThumbnailProducer(Executor executor2, BufferFactory pooledByteBufferFactory2, ContentResolver contentResolver2) {
		this.executor = executor2;
		this.pooledByteBufferFactory = pooledByteBufferFactory2;
		this.contentResolver = contentResolver2;
	}

	@Override
	public final boolean accept(ResizeSpec resizeSpec) {
		return EmptyFactory.isSizeAtLeast(512, 512, resizeSpec);
	}

	@Override
	public final void produceResults(ResultConsumer<ChatMessage> resultConsumer, RequestContext requestContext) {
		ImageLoggerListener d = requestContext.getProducerContext();
		String id = requestContext.getId();
		ExifThumbnailFetchTask exifThumbnailFetchTask = new ExifThumbnailFetchTask(this, resultConsumer, d, id, requestContext.getImageRequest());
		// The cancel callback is registered before the task is queued, so a cancellation arriving
		// at any point reaches the task.
		requestContext.setCallback(new ThumbnailCancelListener(exifThumbnailFetchTask));
		this.executor.execute(exifThumbnailFetchTask);
	}
}
