/*
 * Reads a JSON file from the app's private files, named by the storage object. It returns whatever
 * the remote-config library's y.z builds from the parsed object.
 */
package sg.cymeza.voicechat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigFileReader implements Callable {
    public final TempFileCleaner storage;

    public RemoteConfigFileReader(TempFileCleaner tempFileCleaner) {
        this.storage = tempFileCleaner;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        TempFileCleaner tempFileCleaner = this.storage;
        // Locking on the storage object keeps this read from interleaving with other code that
        // locks the same object.
        synchronized (tempFileCleaner) {
            com.google.firebase.remoteconfig.internal.y config = null;
            FileInputStream inputStream = null;
            try {
                inputStream = tempFileCleaner.context.openFileInput(tempFileCleaner.fileName);
                // available() is taken as the file size, and the bytes are read in a single call.
                int available = inputStream.available();
                byte[] bytes = new byte[available];
                inputStream.read(bytes, 0, available);
                config = com.google.firebase.remoteconfig.internal.y.z(new JSONObject(new String(bytes, "UTF-8")));
            } catch (JSONException | FileNotFoundException unused) {
                // a missing or malformed file yields no config
            } finally {
                // The stream is closed in finally, so any other IOException still propagates after
                // the stream is released.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return config;
        }
    }
}
