package sg.cymeza.voicechat;

import java.util.Map;

/** The upload setup run in place when startup is already off the main thread. */
public final class UploadSetupRunnable extends UploadSetupTask {
    public UploadSetupRunnable(String bucketUrl, String tokenUrl, Map<String, String> headers) {
        super(bucketUrl, tokenUrl, headers);
    }
}
