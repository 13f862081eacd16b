/*
 * A Callable that writes the string form of the container's z field as UTF-8 bytes into the
 * settings object's named file in app storage.
 */
package sg.cymeza.voicechat;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class ConfigWriter implements Callable {
    public final com.google.firebase.remoteconfig.internal.y configContainer;
    public final ConfigFetcher owner;

    public ConfigWriter(ConfigFetcher remoteConfigManager, com.google.firebase.remoteconfig.internal.y container) {
        this.owner = remoteConfigManager;
        this.configContainer = container;
    }

    @Override
    public final Object call() throws IOException {
        ConfigFetcher fetcher = owner;
        com.google.firebase.remoteconfig.internal.y container = configContainer;
        TempFileCleaner tempFileCleaner = fetcher.settings;
        // Locking on the settings object keeps concurrent writes through that object from
        // interleaving. Mode 0 is Context.MODE_PRIVATE, which replaces the earlier file contents.
        synchronized (tempFileCleaner) {
            FileOutputStream openFileOutput = tempFileCleaner.context.openFileOutput(tempFileCleaner.fileName, 0);
            try {
                openFileOutput.write(container.z.toString().getBytes("UTF-8"));
            } finally {
                // Closing in finally releases the stream even when the write fails; the
                // IOException then reaches whoever runs the Callable.
                openFileOutput.close();
            }
        }
        return null;
    }
}
