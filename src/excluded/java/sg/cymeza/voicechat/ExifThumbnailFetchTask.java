/*
 * Loads the EXIF thumbnail embedded in a local image and returns it as an encoded JPEG result for
 * the image pipeline. loadData turns the request's uri into a file path, reads the EXIF block and
 * copies the thumbnail bytes into a pooled buffer. It then decodes only the bounds of those bytes
 * to learn width and height, and packs buffer, size and EXIF rotation into a ChatMessage. An
 * unsupported scheme, missing path, unreadable file or absent thumbnail yields null rather than an
 * error, and getExtraMap reports that outcome as "createdThumbnail". release closes a produced
 * result.
 */
package sg.cymeza.voicechat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Pair;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public final class ExifThumbnailFetchTask extends AsyncRequestTask {
	public final LocalExifThumbnailProducer this$0;
	public final ImageRequest request;

	public ExifThumbnailFetchTask(LocalExifThumbnailProducer localExifThumbnailProducer, ResultConsumer resultConsumer, ImageLoggerListener d, String str, ImageRequest imageRequest) {
		super(resultConsumer, d, "LocalExifThumbnailProducer", str);
		this.this$0 = localExifThumbnailProducer;
		this.request = imageRequest;
	}

	@Override
	public final void release(Object obj) {
		ChatMessage.closeSafely((ChatMessage) obj);
	}

	@Override
	public final Map getExtraMap(Object obj) {
		return ImmutableMap.of("createdThumbnail", Boolean.toString(obj != null));
	}

	@Override
	public final Object loadData() {
		Uri uri = this.request.y;
		LocalExifThumbnailProducer producer = this.this$0;
		ContentResolver contentResolver = producer.contentResolver;
		int height = -1;
		Pair<Integer, Integer> pair = null;
		String str2;
		// For content uris the path comes from the "_data" column of the first row of the query; a
		// null cursor, an empty result or a missing column all end with no thumbnail.
		if ("content".equals(ContentUriUtils.getScheme(uri))) {
			Cursor cursor = contentResolver.query(uri, null, null, null, null);
			if (cursor == null) {
				return null;
			}
			try {
				int columnIndex;
				if (cursor.moveToFirst() && (columnIndex = cursor.getColumnIndex("_data")) != -1) {
					str2 = cursor.getString(columnIndex);
				} else {
					str2 = null;
				}
			} finally {
				// The cursor is closed in finally, so it is released even when reading the column
				// throws.
				cursor.close();
			}
		} else {
			// Only content and file schemes are handled; any other scheme returns null at once.
			if (!"file".equals(ContentUriUtils.getScheme(uri))) {
				return null;
			}
			str2 = uri.getPath();
		}
		if (str2 == null) {
			return null;
		}
		ExifInterface exifInterface;
		try {
			File file = new File(str2);
			// A missing or unreadable file returns null before any EXIF parsing is attempted.
			if (!file.exists() || !file.canRead()) {
				return null;
			}
			exifInterface = new ExifInterface(str2);
		} catch (IOException unused) {
			return null;
		} catch (StackOverflowError unused2) {
			AppLogger2.logErrorClass(LocalExifThumbnailProducer.class);
			return null;
		}
		if (!exifInterface.hasThumbnail()) {
			return null;
		}
		byte[] thumbnail = exifInterface.getThumbnail();
		PooledBuffer newByteBuffer = producer.pooledByteBufferFactory.newByteBuffer(thumbnail);
		PooledBufferInputStream inputStream = new PooledBufferInputStream(newByteBuffer);
		ObjectPool objectPool = BitmapUtils2.BUFFER_POOL;
		// The decoder's temp storage comes from a shared pool; when the pool is empty a fresh
		// 16384-byte buffer is used, and either way it goes back to the pool in the finally below,
		// even if decoding throws.
		ByteBuffer byteBuffer = (ByteBuffer) objectPool.acquire();
		if (byteBuffer == null) {
			byteBuffer = ByteBuffer.allocate(16384);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only bounds are decoded, so no bitmap is allocated; the decoder sets outWidth to -1 when
		// the thumbnail cannot be decoded.
		options.inJustDecodeBounds = true;
		try {
			options.inTempStorage = byteBuffer.array();
			BoundsDecodeHook decodeHook = BoundsDecodeHooks.get();
			if (decodeHook != null) {
				decodeHook.run();
			}
			ProfilerSection profilerSection = DecodeProfiler.get();
			if (profilerSection != null) {
				profilerSection.mark();
			}
			// the bounds are decoded from the stream only when they are still unknown
			int outWidth = options.outWidth;
			int outHeight;
			// A fresh Options has both sizes at 0, so this check passes and the stream is decoded
			// here.
			if (outWidth == -1 || (outHeight = options.outHeight) == -1 || (outWidth == 0 && outHeight == 0)) {
				BitmapFactory.decodeStream(inputStream, null, options);
			}
			// pair stays null unless both sizes were read; in that case width and height below
			// stay -1.
			if (options.outWidth != -1 && options.outHeight != -1) {
				pair = new Pair<>(options.outWidth, options.outHeight);
			}
		} finally {
			objectPool.release(byteBuffer);
		}
		// An absent Orientation tag is read as ORIENTATION_NORMAL before being turned into a
		// rotation angle.
		int rotationAngle = StreamReader.exifRotation(exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL));
		int width;
		if (pair != null) {
			width = pair.first;
			height = pair.second;
		} else {
			width = -1;
		}
		// The local reference is closed in finally whether or not the ChatMessage constructor
		// throws, so it is not left open on failure.
		ClosableRef of = ClosableRef.of(newByteBuffer);
		ChatMessage chatMessage;
		try {
			chatMessage = new ChatMessage(of);
		} finally {
			ClosableRef.closeSafely(of);
		}
		// The format is set to JPEG without inspecting the bytes; width and height are -1 when the
		// bounds could not be read.
		chatMessage.imageFormat = ImageFormatTypes.JPEG;
		chatMessage.rotationAngle = rotationAngle;
		chatMessage.width = width;
		chatMessage.height = height;
		return chatMessage;
	}
}
