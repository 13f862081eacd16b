/*
 * Base link of a chain of uploaders: each subclass implements handleRequest and may pass work on
 * to nextUploader. report sends a statistics event tagged with the uploader's name and the
 * manager's current strategy.
 */
package sg.dalvadex.live.imageuploader;

import java.util.Map;

import sg.cymeza.voicechat.CaptureStatsProvider;
import sg.cymeza.voicechat.HamoStatisManager;
import sg.cymeza.voicechat.StatReporterKt;

public abstract class ImageUploader {
    public static final String KEY_NAME = "name";
    public static final String KEY_STRATEGY = "strategy";
    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_COST_TIME = "cost_time";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;

    /**
     * Null ends the chain.
     */
    protected ImageUploader nextUploader;
    protected String name;

    public ImageUploader(String name) {
        this.name = name;
    }

    public ImageUploader getNextUploader() {
        return nextUploader;
    }

    public abstract void handleRequest(ImageUploadRequest uploadRequest);

    /**
     * Calls ImageUploadManager.getInstance(), so the first report builds the manager if needed;
     * numbers are sent as strings and the extra entries are added after the fixed keys.
     */
    public void report(int result, int errorCode, int costTime, Map<String, String> extra) {
        StatReporterKt.reportStat(CaptureStatsProvider.create(HamoStatisManager.SingletonHolder.INSTANCE).
                putData(KEY_NAME, name).
                putData(KEY_STRATEGY, ImageUploadManager.getInstance().getStrategy().value() + "").
                putData(KEY_RESULT, result + "").
                putData(KEY_ERROR_CODE, errorCode + "").
                putData(KEY_COST_TIME, costTime + "").
                putMap(extra), "050101222");
    }

    public void setNextUploader(ImageUploader nextUploader) {
        this.nextUploader = nextUploader;
    }
}
