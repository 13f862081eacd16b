/*
 * Serves as a binder stub that handles transaction code 1 by reading one Bundle from the parcel
 * and passing it to onBundleResult; subclasses must also implement BundleResultHandler, since this
 * is cast to it.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleTransactStub extends BinderStub3 implements IBundleCallback {

    public BundleTransactStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Any other code returns false, so the transaction is reported as not handled here.
        if (code != 1) {
            return false;
        }

        Bundle res = ParcelUtils3.readTypedObject(data, Bundle.CREATOR);
        // Reading stops after the single Bundle, and enforceNoDataAvail is called before the
        // handler runs.
        ParcelUtils3.enforceNoDataAvail(data);

        ((BundleResultHandler) this).onBundleResult(res);

        reply.writeNoException();
        return true;
    }
}
