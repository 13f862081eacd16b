/*
 * Answers binder transactions by casting itself to ByteBackedObject, so a subclass must be one.
 * Code 1 replies with the payload as a nullable binder, code 2 with the int value, and any other
 * code returns false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

public abstract class BinderStub2 extends BinderBase implements RemoteInfoService {
    public static final int INTERFACE_VERSION = 0;

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        // Each handled case writes the no-exception header before its result, which a reader
        // expects first.
        switch (code) {
            case 1: {
                PayloadBinder payload = ((ByteBackedObject) this).getPayload();
                reply.writeNoException();
                ParcelUtils5.writeNullableBinder(reply, payload);
                return true;
            }
            case 2: {
                ByteBackedObject impl = (ByteBackedObject) this;
                reply.writeNoException();
                reply.writeInt(impl.value);
                return true;
            }
        }
        return false;
    }

    public BinderStub2(String descriptor) {
        super(descriptor);
    }
}
