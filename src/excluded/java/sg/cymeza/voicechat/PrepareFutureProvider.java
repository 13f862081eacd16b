/*
 * Both load and save do no work and return FutureUtils.toOptional applied to a null Void.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

public final class PrepareFutureProvider implements AsyncTaskPair {
    @Override
    public final ListenableFuture<Void> loadAsync() {
        return FutureUtils.toOptional((Void) null);
    }

    @Override
    public final ListenableFuture<Void> saveAsync() {
        return FutureUtils.toOptional((Void) null);
    }
}
