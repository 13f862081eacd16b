/*
 * Callable that prunes and then lists an app's stored trigger URIs. It does work only when the
 * TRIGGER_URIS setting is enabled for the app id and that id is non-null. Each (source, timestamp)
 * pair from the extras deletes that source's rows at or before the timestamp. All rows left for
 * the app are then read in rowid order into zzmh values. Otherwise an empty ArrayList is returned
 * without touching the database. Pruning runs before the query, so deleted rows never appear in
 * the result.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class TriggerUriPruner implements Callable {
    public final ServiceImpl service;
    public final zzo appInfo;
    public final Bundle extras;

    public TriggerUriPruner(ServiceImpl service, zzo appInfo, Bundle extras) {
        this.service = service;
        this.appInfo = appInfo;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        ServiceImpl svc = service;
        svc.core.Q();
        com.google.android.gms.measurement.internal.b orchestrator = svc.core;
        orchestrator.b().d();
        SharedSupplier2.get();
        MeasurementConfig config = orchestrator.K();
        zzo info = appInfo;

        if (config.isEnabled(info.zza, ConfigKeys2.TRIGGER_URIS) && info.zza != null) {
            Bundle params = extras;

            if (params != null) {
                int[] uriSources = params.getIntArray("uriSources");
                long[] uriTimestamps = params.getLongArray("uriTimestamps");

                // A missing sources array skips pruning silently; the listing below still runs.
                if (uriSources != null) {
                    // The arrays are paired by index. Sources [1, 2] with timestamps [100, 200]
                    // delete source 1 rows up to 100 ms and source 2 rows up to 200 ms, inclusive.
                    if (uriTimestamps != null && uriTimestamps.length == uriSources.length) {
                        for (int i = 0; i < uriSources.length; i++) {
                            MeasurementDatabase store = orchestrator.x_3;
                            com.google.android.gms.measurement.internal.b.n(store);
                            String appId = info.zza;
                            int source = uriSources[i];
                            long timestamp = uriTimestamps[i];
                            Preconditions.checkNotEmpty(appId);
                            store.checkThread();
                            store.checkInitialized();
                            // A failure is logged per pair and the loop continues, so one bad
                            // delete stops neither the remaining pairs nor the listing.
                            try {
                                SQLiteDatabase database = store.getDatabase();
                                // Selection arguments are strings, so the numbers are passed as
                                // decimal text.
                                String sourceStr = String.valueOf(source);
                                String timeStr = String.valueOf(timestamp);
                                int rowsAffected = database.delete(
                                        "trigger_uris",
                                        "app_id=? and source=? and timestamp_millis<=?",
                                        new String[]{appId, sourceStr, timeStr});
                                store.getLogger().verbose.logArgs(
                                        "Pruned " + rowsAffected + " trigger URIs. appId, source, timestamp",
                                        appId, source, timestamp);
                            } catch (SQLiteException e) {
                                SdkLogger logger = store.getLogger();
                                TokenHolder token = SdkLogger.wrapMessage(appId);
                                logger.error.logWithCause(token, e, "Error pruning trigger URIs. appId");
                            }
                        }
                    } else {
                        // Missing or mismatched timestamps skip all pruning, but the listing still
                        // runs.
                        SdkLogger logger = orchestrator.c();
                        logger.error.log("Uri sources and timestamps do not match");
                    }
                }
            }

            MeasurementDatabase db = orchestrator.x_3;
            com.google.android.gms.measurement.internal.b.n(db);
            String appId = info.zza;
            Preconditions.checkNotEmpty(appId);
            db.checkThread();
            db.checkInitialized();
            List result = new ArrayList();
            Cursor cursor = null;

            try {
                cursor = db.getDatabase().query(
                        "trigger_uris",
                        new String[]{"trigger_uri", "timestamp_millis", "source"},
                        "app_id=?",
                        new String[]{appId},
                        null, null, "rowid", null);

                // Column indices 0, 1 and 2 follow the projection order trigger_uri,
                // timestamp_millis, source.
                if (cursor.moveToFirst()) {
                    do {
                        String uri = cursor.getString(0);
                        if (uri == null) {
                            // A null stored URI is returned as an empty string instead of null.
                            uri = "";
                        }
                        long timestamp = cursor.getLong(1);
                        int source = cursor.getInt(2);
                        result.add(new zzmh(uri, timestamp, source));
                    } while (cursor.moveToNext());
                }

                return result;
            } catch (SQLiteException e) {
                SdkLogger logger = db.getLogger();
                TokenHolder token = SdkLogger.wrapMessage(appId);
                logger.error.logWithCause(token, e, "Error querying trigger uris. appId");
                // A query failure yields an empty immutable list, unlike the mutable ArrayList
                // returned when the feature is off.
                result = Collections.emptyList();
                return result;
            } finally {
                // The cursor is closed on both the success and error paths; it is still null if
                // the query itself threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return new ArrayList();
    }
}
