/*
 * Interface for self-comparable descriptors that report whether they are repeated and give their
 * value type and field type.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzmn;
import com.google.android.gms.internal.measurement.zzmx;

public interface ProtoMessage<T extends ProtoMessage<T>> extends Comparable<T> {
    boolean isRepeated();

    zzmx valueType();

    zzmn fieldType();
}
