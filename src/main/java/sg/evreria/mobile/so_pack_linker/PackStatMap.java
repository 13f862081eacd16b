/*
 * Turns the timestamps in OperationStats into per-stage millisecond strings for the listener,
 * together with the error message and the result code. For example, stamps 100, 130, 135 and 900
 * give file_lock 30, check_md5 5 and extract 765.
 */
package sg.evreria.mobile.so_pack_linker;

import java.util.HashMap;

import sg.cymeza.voicechat.OperationStats;

class PackStatMap extends HashMap<String, String> {
    final OperationStats stats;

    public PackStatMap(final OperationStats stats) {
        this.stats = stats;
        put("libname", stats.message);
        put("file_lock", String.valueOf(stats.endTimeMs - stats.startTimeMs));
        put("check_md5", String.valueOf(stats.bytesReceived - stats.endTimeMs));
        put("extract", String.valueOf(stats.durationMs - stats.bytesReceived));
        // calc_md5 and load_lib are added only when their end stamp is nonzero, that is, only when
        // that stage completed.
        if (stats.bytesSent != 0) {
            put("calc_md5", String.valueOf(stats.bytesSent - stats.durationMs));
        }
        if (stats.retryCount != 0) {
            put("load_lib", String.valueOf(stats.retryCount - stats.bytesSent));
        }
        if (stats.error != null) {
            put("throwable", stats.error.getMessage());
        }
        put("result", String.valueOf(stats.errorCode));
    }
}
