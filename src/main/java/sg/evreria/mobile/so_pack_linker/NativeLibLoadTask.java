/*
 * Runs one library's extract, verify and load sequence while the caller holds that library's file
 * lock, and stamps wall-clock times into the shared OperationStats at each stage. If isExtracted
 * finds a matching cached copy, it loads that copy and stops. Otherwise the extractor writes the
 * file, with one retry if the listener asks for it. The file's SHA-1 is then checked and the file
 * is loaded. Stats go to the listener whether or not this succeeded, and any failure ends in an
 * UnpackSoException.
 */
package sg.evreria.mobile.so_pack_linker;

import java.io.File;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.FileSizer;
import sg.cymeza.voicechat.OperationStats;
import sg.cymeza.voicechat.SessionInfo;

public final class NativeLibLoadTask implements Runnable{
    public final OperationStats stat;
    public final String threadName;
    public final SessionInfo libInfo;
    public final File libFile;
    public final FileSizer extractor;
    public final String soName;

    public NativeLibLoadTask(final OperationStats stat,
                             final String threadName,
                             final SessionInfo libInfo,
                             final File libFile,
                             final FileSizer extractor,
                             final String soName) {
        this.stat = stat;
        this.threadName = threadName;
        this.libInfo = libInfo;
        this.libFile = libFile;
        this.extractor = extractor;
        this.soName = soName;
    }

    @Override
    public void run() {
        OperationStats operationStats = stat;
        // startTimeMs was stamped before locking in extractWithFileLock, so this difference is the
        // time spent waiting for the lock.
        operationStats.endTimeMs = System.currentTimeMillis();
        PackLog.logDebug("> " + threadName + " get file lock cost " + (operationStats.endTimeMs - operationStats.startTimeMs));
        File file = libFile;
        SessionInfo info = libInfo;
        // Another thread or process may have finished while this one waited for the lock;
        // isExtracted then loads the file itself and no stats are reported.
        if(PackLinker.isExtracted(file, info)){
            return;
        }
        // bytesReceived is used here as a timestamp marking the start of extraction.
        operationStats.bytesReceived = System.currentTimeMillis();
        // The extractor writes the library into file; 0 means success and any other value is an
        // error code.
        int result = extractor.measureSize(file);
        final String libName = soName;
        if (result != 0) {
            PackLinker.LoadListener listener = PackLinker.errorListener;
            // A listener that returns true asks for exactly one more attempt, and that attempt's
            // result replaces the first one.
            if (listener != null && listener.onError(result, libName)) {
                String msg = "extractNativeLibs " + libName + " error " + result + ", retry again";
                if (PackLog.debugEnabled) {
                    AppLog.warn("PackLinker", msg);
                }
                result = extractor.measureSize(file);
            }
        }
        // durationMs stamps the end of extraction.
        operationStats.durationMs = System.currentTimeMillis();
        PackLog.logDebug("extractNativeLibs " + libName + " ret = " + result);
        boolean ret = false;
        Exception error = null;
        if(result == 0){
            try {
                // info.path holds the expected digest; on a match verifySha1 records it in prefs,
                // so isExtracted accepts this file later.
                PackLinker.verifySha1(libName, file, info.path);
                operationStats.bytesSent = System.currentTimeMillis();
                PackLog.logDebug("checkFileSha1 " + libName + "success.");
                PackLinker.loadSoFile(file, libName);
                operationStats.retryCount = System.currentTimeMillis();
                ret = true;
                PackLog.logDebug("load " + libName + "success.");
            }catch (Exception e){
                error = e;
                operationStats.error = e;
                // An Exception thrown while verifying or loading maps to result -1100 and is kept
                // so it can be attached to the final error.
                result = -1100;
            }
        }
        // The final code is 0 on success, otherwise the last extractor code or -1100.
        operationStats.errorCode = result;
        PackLinker.LoadListener errorListener = PackLinker.errorListener;
        if(errorListener != null){
            // Sent on both success and failure; PackStatMap turns the timestamps into per-stage
            // durations.
            errorListener.onLoadStats(libName, new PackStatMap(operationStats));
        }
        if(!ret){
            // UnpackSoException extends UnsatisfiedLinkError, so callers that catch that error
            // from System.loadLibrary also catch this one.
            UnpackSoException err = new UnpackSoException(libName + " load failed, extract ret " + result);
            if (error != null) {
                err.addSuppressed(error);
            }
            throw err;
        }
    }

}
