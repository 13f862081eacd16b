/*
 * Turns stored heartbeat records into a compact text payload. Under the store's lock it reads
 * every record from the HeartbeatStore, then calls clearExpired on it. It builds a JSON document
 * of agent/dates objects tagged version "2", gzips the UTF-8 JSON and writes it through a Base64
 * stream into memory. Run as a Callable, it returns that encoded text.
 */
package sg.cymeza.voicechat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadEncoder implements Callable {

    public final com.google.firebase.heartbeatinfo.z store;

    public HeartbeatPayloadEncoder(com.google.firebase.heartbeatinfo.z store) {
        this.store = store;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        com.google.firebase.heartbeatinfo.z store = this.store;
        // Holding the store's monitor makes the read and the clearExpired call one step for any
        // other code that locks the same object.
        synchronized (store) {
            HeartbeatStore heartbeatStore = store.z.get();
            ArrayList records = heartbeatStore.getAllHeartbeats();
            heartbeatStore.clearExpired();

            JSONArray heartbeatsList = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                HeartbeatRecord record = (HeartbeatRecord) records.get(i);
                JSONObject obj = new JSONObject();
                obj.put("agent", record.getAgent());
                // Each record becomes {"agent": ..., "dates": [...]}. An empty record list still
                // yields {"heartbeats":[],"version":"2"}.
                obj.put("dates", new JSONArray(record.getDates()));
                heartbeatsList.put(obj);
            }

            JSONObject rootObject = new JSONObject();
            rootObject.put("heartbeats", heartbeatsList);
            rootObject.put("version", "2");

            String jsonStr = rootObject.toString();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // URL-safe Base64 without padding or line wrapping
            Base64OutputStream base64OutputStream = new Base64OutputStream(baos, 11);
            try {
                // Bytes flow from gzip into Base64 into baos, so the result is Base64 of the
                // compressed JSON rather than of the plain text.
                GZIPOutputStream gzip = new GZIPOutputStream(base64OutputStream);
                try {
                    gzip.write(jsonStr.getBytes("UTF-8"));
                } catch (Throwable t) {
                    try {
                        gzip.close();
                    } catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                // Both streams must be closed before baos is read; otherwise the gzip trailer and
                // the last Base64 characters would be missing from the output.
                gzip.close();
            } catch (Throwable t) {
                try {
                    base64OutputStream.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
                throw t;
            }
            base64OutputStream.close();

            // Base64 output is ASCII, so decoding it as UTF-8 yields exactly those characters.
            return baos.toString("UTF-8");
        }
    }
}
