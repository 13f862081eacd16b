/*
 * Reads the saved usage text from the statsdk_use_time_info file, reports it as page_list under
 * event id 010107001, then deletes the file. Null or empty content skips both the report and the
 * delete.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

import sg.cymeza.voicechat.common.FileUtils;

public final class StatsReportTask implements Runnable {
    public final HamoStatisManager statsClient;

    public StatsReportTask(HamoStatisManager client) {
        this.statsClient = client;
    }

    @Override
    public final void run() {
        String pageList = FileUtils.readText(
                new File(AppContext2.getContext().getFilesDir(), "statsdk_use_time_info")
        );

        if (TextUtils.isEmpty(pageList)) {
            return;
        }

        HashMap stats = new HashMap();
        stats.put("page_list", pageList);

        statsClient.reportEvent("010107001", stats);
        Context appContext = AppContext2.getContext();
        // Deletion comes after the report, so if reportEvent throws the file is kept for a later
        // run.
        FileUtils.deleteRecursively(new File(appContext.getFilesDir(), "statsdk_use_time_info"));
    }
}
