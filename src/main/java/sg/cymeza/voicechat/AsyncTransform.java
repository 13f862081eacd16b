/*
 * Maps an input to a ListenableFuture of the output, so the transformation itself can finish
 * asynchronously.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public interface AsyncTransform<I,O>{

    ListenableFuture<O> apply(I input) throws InterruptedException, ExecutionException;
}
