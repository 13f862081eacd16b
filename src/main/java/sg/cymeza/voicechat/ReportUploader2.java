/*
 * Contract for sending a report file with its metadata; it also extends StateHolder. upload takes
 * a FileFilter and three tags, and uploadMinimal takes an imageUrl instead. Both take logInfoMap
 * and end with a LogSink2 callback.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

public interface ReportUploader2 extends StateHolder {
    void upload(
            final File file,
            final FileFilter fileFilter,
            final int resourceId,
            final int reportType,
            final String title,
            final String description,
            final long flags,
            final String tag1,
            final String tag2,
            final String tag3,
            final String  stringArg,
            final Map<String, String> logInfoMap,
            final LogSink2 callback
    );

    /**
     * Takes many of upload's arguments in a different order, so positional calls must be checked.
     */
    void uploadMinimal(
            final File file,
            final int resourceId,
            final int reportType,
            final long flags,
            final String  stringArg,
            final String title,
            final String description,
            final String imageUrl,
            final Map<String, String> logInfoMap,
            final LogSink2 callback
    );
}
