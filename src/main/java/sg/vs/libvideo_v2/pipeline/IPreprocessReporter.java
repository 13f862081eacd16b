/*
 * Reporter taking events either as two Object arrays or as a single Object.
 */
package sg.vs.libvideo_v2.pipeline;

import androidx.annotation.Keep;

@Keep
public interface IPreprocessReporter {
    @Keep
    void onReport(Object[] event, Object[] params);

    @Keep
    void onReportMap(Object data);
}
