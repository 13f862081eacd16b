/*
 * Writes a log-source metrics record to a field writer. A static block builds two field
 * descriptors, carrying protobuf tags 1 and 2, and encode writes the record's logSource and
 * logEventDropped values against them in that order. The shared INSTANCE has no instance fields,
 * so one object serves every call.
 */
package sg.cymeza.voicechat;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;

    static {
        // Each descriptor's property map holds a built AtProtobuf annotation keyed by the Protobuf
        // annotation class, with its tag set before build.
        AtProtobuf logSourceTag = AtProtobuf.builder();
        logSourceTag.tag = 1;
        HashMap logSourceProperties = PropertyMapFactory.create(Protobuf.class, logSourceTag.build());
        LOG_SOURCE = new FieldDescriptor("logSource", PropertyMapWrapper.wrap(logSourceProperties));
        AtProtobuf logEventDroppedTag = AtProtobuf.builder();
        logEventDroppedTag.tag = 2;
        HashMap logEventDroppedProperties = PropertyMapFactory.create(Protobuf.class, logEventDroppedTag.build());
        LOG_EVENT_DROPPED = new FieldDescriptor("logEventDropped", PropertyMapWrapper.wrap(logEventDroppedProperties));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so any other record or writer type throws
        // ClassCastException.
        LogSourceMetrics metrics = (LogSourceMetrics) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        String logSource = metrics.logSource;
        valueWriter.writeObject(LOG_SOURCE, logSource);
        valueWriter.writeObject(LOG_EVENT_DROPPED, metrics.logEventDropped);
    }
}
