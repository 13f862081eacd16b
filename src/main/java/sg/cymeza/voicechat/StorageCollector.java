package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

/** Device-info collector "storage": total and free space and the app's own data sizes (StorageInfoCollector's report). */
public final class StorageCollector extends BaseSensorTask {
    public StorageCollector(Context context, String name) {
        super(context, name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        HashMap<String, String> report = new HashMap<>();
        StorageInfoCollector.collectStorageInfo(report);
        put(report.get("storage"), "storage");
    }
}
