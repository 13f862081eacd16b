package sg.cymeza.voicechat;

import java.util.Map;

/** Sets up file uploads: the BFS bucket endpoint, the OSS token URL and the headers every upload sends. */
public class UploadSetupTask implements Runnable {
    public final String bucketUrl;
    public final String tokenUrl;
    public final Map<String, String> headers;

    public UploadSetupTask(String bucketUrl, String tokenUrl, Map<String, String> headers) {
        this.bucketUrl = bucketUrl;
        this.tokenUrl = tokenUrl;
        this.headers = headers;
    }

    @Override
    public void run() {
        UploadConfig.bucketUrl = bucketUrl != null ? bucketUrl : "";
        UploadTokenManager.tokenUrl = tokenUrl != null ? tokenUrl : "";
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    UploadConfig.uploadHeaders.put(entry.getKey(), entry.getValue());
                }
            }
        }
        LogFacade.info("UploadSetup", "upload set up, bucket=" + bucketUrl + ", token=" + tokenUrl);
    }
}
