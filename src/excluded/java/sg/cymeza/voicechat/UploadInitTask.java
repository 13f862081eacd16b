package sg.cymeza.voicechat;

/**
 * Initialises the upload manager from the given parameters and installs the
 * default HTTP client on the file uploader.
 */
public final class UploadInitTask implements Runnable {
    public final UploadInitParams params;

    public UploadInitTask(UploadInitParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        // The manager is initialised before the uploader gets its client.
        UploadManager3.getInstance().init(params.first, params.second, params.third);
        HttpFileUploader.getInstance().httpClient = HttpUtil.getDefaultClient();
    }
}
