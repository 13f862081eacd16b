package sg.cymeza.voicechat;

import org.json.JSONObject;

/** Outcome of a JS-requested file download (save image from URL): a result object or a reason. */
public interface DownloadCallback2 {
    void onResult(JSONObject result);

    void onFail(String reason);
}
