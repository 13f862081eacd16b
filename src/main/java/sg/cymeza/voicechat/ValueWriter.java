/*
 * Writer of int, long and object values keyed by Firebase encoder field descriptors; each call
 * returns a ValueWriter so calls can be chained.
 */
package sg.cymeza.voicechat;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeInt(FieldDescriptor field, int i) throws IOException;

    ValueWriter writeLong(FieldDescriptor field, long j) throws IOException;

    ValueWriter writeObject(FieldDescriptor field, Object obj) throws IOException;
}
