/*
 * Closes an image asynchronously. closeAsync yields a future, and an ImageCloseCallback attached
 * through the direct executor closes the image itself if that future fails.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

public final class ImageCloseTask extends ImageCloseBase {
    @Override
    public final void close(androidx.camera.core.d image) {
        ListenableFuture future = closeAsync(image);
        ImageCloseCallback callback = new ImageCloseCallback(image);
        CallbackExecutor executor = ExecutorUtils.directExecutor();
        FutureUtils.CallbackListener listener = new FutureUtils.CallbackListener<>(future, callback);
        ((ListenableFutureBase) future).addCallbackListener(listener, executor);
    }

    @Override
    public final void release() {
    }

    @Override
    public final androidx.camera.core.d toImage2(CameraImageSource source) {
        // Images come straight from the source's acquireNext, with no further handling.
        return source.acquireNext();
    }
}
