/*
 * A Kotlin coroutine lambda taking a Boolean and a continuation. When it resumes, it finishes the
 * activity with RESULT_OK if sourceType is 4, and otherwise shows a long toast with a resolved
 * message.
 */
package sg.cymeza.voicechat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sg.dalvadex.live.account.PhoneAccountManagerActivity;
import android.app.Activity;
import android.widget.Toast;

public final class PhoneAccountCheckCoroutine extends CoroutineLambda implements Function2 {

    public final PhoneAccountManagerActivity activity;

    public PhoneAccountCheckCoroutine(PhoneAccountManagerActivity activity, CoroutineCallback<? super PhoneAccountCheckCoroutine> continuation) {
        // Arity 2 matches invoke's two parameters, the Boolean and the continuation.
        super(2, (CoroutineCallback) continuation);

        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed result is rethrown before any UI work.
        ResultKt.throwOnFailure(object);

        if (this.activity.sourceType == 4) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            ToastUtils.showToast(Toast.LENGTH_LONG, StringResolver.resolve("", 1, (byte) 6));
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        boolean it = ((Boolean) p1).booleanValue();
        // The Boolean is unboxed and boxed again but create does not keep it, so the body never
        // sees it; a null p1 throws NullPointerException here.
        return ((PhoneAccountCheckCoroutine)create(Boolean.valueOf(it), (CoroutineCallback<?> )p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineCallback<Unit> create(Object p1, CoroutineCallback<?> p2) {
        // Each invocation gets a fresh instance bound to the same activity.
        return new PhoneAccountCheckCoroutine(activity, (CoroutineCallback) p2);
    }

}
