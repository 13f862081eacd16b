/*
 * Supplier that returns, on each get(), a failed future built by StreamReader from the stored
 * NullPointerException.
 */
package sg.cymeza.voicechat;

public final class ThrowableSupplier implements ResultSupplier {

    public final Throwable throwable;

    public ThrowableSupplier(NullPointerException nullPointerException) {
        this.throwable = nullPointerException;
    }

    @Override
    public final Object get() {
        return StreamReader.failedFuture(this.throwable);
    }
}
