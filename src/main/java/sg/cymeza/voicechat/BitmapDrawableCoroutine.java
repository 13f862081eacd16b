/*
 * Coroutine body that wraps a bitmap in a BitmapDrawable built with the app's resources and hands
 * it to the target BitmapLoader. It completes without suspending and silently skips null or
 * recycled bitmaps.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class BitmapDrawableCoroutine extends CoroutineLambda implements Function2 {
    
    public final Bitmap bitmap;
    public final BitmapLoader target;

    public BitmapDrawableCoroutine(Bitmap bitmap, BitmapLoader picassoImg, CoroutineCallback<? super BitmapDrawableCoroutine> continuation) {
        super(2, (CoroutineCallback) continuation);
        this.bitmap = bitmap;
        this.target = picassoImg;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(res);
        Bitmap bitmap = this.bitmap;
        // Drawing a recycled bitmap throws, so it must not be wrapped.
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(AppUtils4.getResources2(), bitmap);
            target.setDrawable(bitmapDrawable);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs it at once with Unit as the
        // resumed result.
        return ((BitmapDrawableCoroutine) create((CoroutineContextProvider) obj, (CoroutineCallback) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineCallback<Unit> create(Object obj, CoroutineCallback<?> completion) {
        return new BitmapDrawableCoroutine(bitmap, target, (CoroutineCallback) completion);
    }
}
