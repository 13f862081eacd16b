/*
 * Builds, once at class load, a ProtoWriter that maps seven types to singleton object encoders and
 * passes along the builder's fallback encoder. ENCODER_REGISTRY receives copies of both maps, so
 * the local maps are not shared with it. Subclasses supply a RequestConfig through
 * getEventEncoder.
 */
package sg.cymeza.voicechat;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.HashMap;

public abstract class TransportEncoderRegistry {
    public static final ProtoWriter ENCODER_REGISTRY;

    static {
        // Raw maps from type to encoder, filled in pairs: each put into objectEncoders is followed
        // by a remove for the same type from valueEncoders.
        HashMap objectEncoders = new HashMap<>();
        HashMap valueEncoders = new HashMap<>();
        ProtoObjectEncoder fallbackEncoder = ProtoWriter.Builder.fallbackEncoder;
        // registering an object encoder drops any value encoder of the same type
        objectEncoders.put(TransportEncoderRegistry.class, ClientMetricsEncoder.INSTANCE);
        valueEncoders.remove(TransportEncoderRegistry.class);
        objectEncoders.put(RequestConfig.class, RequestConfigEncoder.INSTANCE);
        valueEncoders.remove(RequestConfig.class);
        objectEncoders.put(TimeRange.class, TimeRangeEncoder.INSTANCE);
        valueEncoders.remove(TimeRange.class);
        objectEncoders.put(LogSourceEntry.class, LogEventEncoder.INSTANCE);
        valueEncoders.remove(LogSourceEntry.class);
        objectEncoders.put(LogEventDropped.class, DroppedEventEncoder.INSTANCE);
        valueEncoders.remove(LogEventDropped.class);
        objectEncoders.put(ConfigHolder2.class, ConfigHolderEncoder.INSTANCE);
        valueEncoders.remove(ConfigHolder2.class);
        objectEncoders.put(Span.class, ProtobufCacheSizeEncoder.INSTANCE);
        valueEncoders.remove(Span.class);
        // Copying the maps means that the writer keeps its own view of the registrations made
        // above.
        ENCODER_REGISTRY = new ProtoWriter(new HashMap<>(objectEncoders), new HashMap<>(valueEncoders), fallbackEncoder);
    }

    public abstract RequestConfig getEventEncoder();
}
