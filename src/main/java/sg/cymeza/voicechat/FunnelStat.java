/*
 * Fills a funnel statistic from string attributes, parsing three known keys into the inherited
 * result code and the request and response times.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.Map;

public final class FunnelStat extends FunnelStatBase {

    @Override
    public final String toString() {
        return super.toString();
    }

    public final void setAttrs(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            this.setAttr(entry.getKey(), entry.getValue());
        }
    }

    public final void setAttr(String attr, String value) {
        try {
            // A null attr, or a value that does not parse, throws inside the try, so the error is
            // logged and the field keeps its old value; unknown keys are only logged.
            switch (attr) {
                case "rescode":
                    this.resCode = Integer.valueOf(value);
                    break;
                case "reqtime":
                    this.reqTime = Long.valueOf(value);
                    break;
                case "restime":
                    this.resTime = Long.valueOf(value);
                    break;
                default:
                    Log.e("imsdk-message", "SessinFunnelStat#setAttr error, unsupported attr = " + attr);
                    break;
            }

        } catch (Exception e) {
            SdkLog.errorWithThrowable("imsdk-message", "SessinFunnelStat#setAttr error.", e);
        }
    }
}
