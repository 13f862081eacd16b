/*
 * Result callback that continues a file upload: on success it ignores the code and message and
 * uploads the stored file through ApmFileUploader, and on failure it hands the code and message to
 * the stored listener.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileWriteCallback implements ResultCallback15 {
	public final File file;
	public final ApmFileUploader manager;
	public final FileLoader.LoadListener callback;

	public FileWriteCallback(ApmFileUploader uploader, File uploadFile, FileUploadTask.UploadListener callback) {
		super();
		this.manager = uploader;
		this.file = uploadFile;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int code, String message) {
		File uploadFile = this.file;
		// The token is looked up when the success arrives, for whatever bucket is current at that
		// moment.
		String token = UploadTokenManager.getToken(UploadTokenManager.currentBucket);
		FileLoader.LoadListener listener = this.callback;
		ApmFileUploader.uploadFile(uploadFile, token, listener);
	}

	@Override
	public final void onFailure(int code, String message) {
		this.callback.onFailure(code, message, null);
	}
}
