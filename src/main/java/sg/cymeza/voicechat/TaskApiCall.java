/*
 * Base for API calls that carry the features they need, an auto-resolve flag and a feature
 * version. Its Builder collects these values along with the remote call and builds a
 * FeatureCheckRequest, refusing to build without a remote call.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.Feature;

public abstract class TaskApiCall<A, ResultT> {
    public final boolean autoResolve;
    public final Feature[] features;
    public final int featureVersion;

    public static final class Builder<A, ResultT> {
        public boolean autoResolve;
        public Feature[] features;
        public int requestedVersion;
        public ResultCallback13 remoteCall;

        public final FeatureCheckRequest build() {
            // Throws when no remote call was set, before any request object is created.
            Preconditions.checkArgument("execute parameter required", this.remoteCall != null);
            return new FeatureCheckRequest(this, this.features, this.autoResolve, this.requestedVersion);
        }
    }

    public TaskApiCall(Feature[] features, boolean autoResolve, int featureVersion) {
        this.features = features;
        // Auto-resolve is kept only when features are given; null features force it to false
        // whatever autoResolve is.
        this.autoResolve = features != null && autoResolve;
        this.featureVersion = featureVersion;
    }

    public static <A, ResultT> Builder<A, ResultT> builder() {
        Builder<A, ResultT> builder = new Builder<>();
        // Builders start with autoResolve set to true; the constructor still turns it to false
        // when features is null.
        builder.autoResolve = true;
        return builder;
    }
}
