/*
 * TransformedTask from SplitInstallSessionStateBase to CountSource; its Task and Function1 go
 * straight to the superclass.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

public final class ModelMapSubscriber extends TransformedTask<SplitInstallSessionStateBase, CountSource> {
    public ModelMapSubscriber(Task liveData, Function1 function1) {
        super(liveData, function1);
    }
}
