package sg.cymeza.voicechat;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one split-install session: id, status, error code, download progress, the modules and
 * languages it installs, and the intents it may need. Some callers read the fields under the
 * names mode, startTime, endTime, items and extras.
 */
public class SplitInstallSessionStateBase {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final ArrayList<String> moduleNames;
    private final ArrayList<String> languages;
    private final PendingIntent resolutionIntent;
    private final List<Intent> splitFileIntents;

    public SplitInstallSessionStateBase(int sessionId, int status, int errorCode, long bytesDownloaded,
            long totalBytesToDownload, List<String> moduleNames, List<String> languages,
            PendingIntent resolutionIntent, List<Intent> splitFileIntents) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames == null ? new ArrayList<>() : new ArrayList<>(moduleNames);
        this.languages = languages == null ? new ArrayList<>() : new ArrayList<>(languages);
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    public static SplitInstallSessionStateBase create(int sessionId, int status, int errorCode, long bytesDownloaded,
            long totalBytesToDownload, List<String> moduleNames, List<String> languages) {
        return new SplitInstallSessionStateBase(sessionId, status, errorCode, bytesDownloaded,
                totalBytesToDownload, moduleNames, languages, null, new ArrayList<>());
    }

    /** Reads a state from the bundle keys that the split-install service sends. */
    public static SplitInstallSessionStateBase fromBundle(Bundle bundle) {
        List<Intent> intents = bundle.getParcelableArrayList("split_file_intents");
        return new SplitInstallSessionStateBase(
                bundle.getInt("session_id"),
                bundle.getInt("status"),
                bundle.getInt("error_code"),
                bundle.getLong("bytes_downloaded"),
                bundle.getLong("total_bytes_to_download"),
                bundle.getStringArrayList("module_names"),
                bundle.getStringArrayList("languages"),
                bundle.getParcelable("user_confirmation_intent"),
                intents == null ? new ArrayList<>() : intents);
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public ArrayList<String> moduleNames() {
        return new ArrayList<>(moduleNames);
    }

    public ArrayList<String> languages() {
        return new ArrayList<>(languages);
    }

    public PendingIntent resolutionIntent() {
        return resolutionIntent;
    }

    public List<Intent> splitFileIntents() {
        return splitFileIntents;
    }

    public int mode() {
        return sessionId;
    }

    public int sessionCount() {
        return sessionId;
    }

    public long startTime() {
        return bytesDownloaded;
    }

    public long endTime() {
        return totalBytesToDownload;
    }

    public ArrayList<String> items() {
        return moduleNames();
    }

    public ArrayList<String> extras() {
        return languages();
    }

    @Override
    public String toString() {
        return "SplitInstallSessionState{sessionId=" + sessionId + ", status=" + status + ", errorCode=" + errorCode
                + ", bytesDownloaded=" + bytesDownloaded + ", totalBytesToDownload=" + totalBytesToDownload
                + ", moduleNames=" + moduleNames + ", languages=" + languages + "}";
    }
}
