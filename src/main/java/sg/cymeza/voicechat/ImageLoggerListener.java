/*
 * Declares the logging callbacks for an image pipeline. Request start, success and failure receive
 * the ImageRequest itself. The other callbacks get only strings, plus a map, a throwable or a flag
 * where declared. isEnabled is the only method that returns a value: a boolean for a tag.
 */
package sg.cymeza.voicechat;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;

/**
 * Callbacks for logging image request events.
 */
public interface ImageLoggerListener {

    void logCancel(String str);

    void logEvent(String str, String str2);

    void logExtras(String str, String str2, Map map);

    void logFailureWithExtras(String str, String str2, Throwable th, Map map);

    void logFlag(String str, String str2, boolean z);

    void logInfo(String str, String str2);

    void logRemoved(String str);

    void logRequestFailure(ImageRequest request, String str, Throwable th, boolean z);

    void logRequestStart(ImageRequest request, String str, boolean z);

    void logRequestSuccess(ImageRequest request, Object obj, String str, boolean z);

    void logStatus(String str, String str2);

    void logWarning(String str, String str2);

    boolean isEnabled(String tag);
}
