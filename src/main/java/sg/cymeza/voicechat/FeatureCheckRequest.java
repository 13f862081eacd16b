/*
 * Task API call that passes the features, auto-resolve flag and method key to its superclass and
 * keeps the builder as its listener.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.Feature;

public final class FeatureCheckRequest extends TaskApiCall {
    public final TaskApiCall.Builder listener;

    public FeatureCheckRequest(TaskApiCall.Builder builder, Feature[] features, boolean autoResolve, int methodKey) {
        super(features, autoResolve, methodKey);
        this.listener = builder;
    }
}
