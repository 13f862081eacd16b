/*
 * Forwards the request context's cancel notification to the EXIF thumbnail task.
 */
package sg.cymeza.voicechat;

public final class ThumbnailCancelListener extends EmptyCallback {
	public final AsyncRequestTask val$exifThumbnailFetchTask;

	public ThumbnailCancelListener(ExifThumbnailFetchTask exifThumbnailFetchTask) {
		this.val$exifThumbnailFetchTask = exifThumbnailFetchTask;
	}

	@Override
	public final void onCancel() {
		this.val$exifThumbnailFetchTask.cancel();
	}
}
