/*
 * Completion listener that releases one waiter on the given latch each time a task succeeds.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.CountDownLatch;

public final class InstanceIdCallback implements CompletionListener {
    public final CountDownLatch latch;

    public InstanceIdCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onSuccess(Task liveStringData) {
        com.google.firebase.iid.z iidState = FirebaseInstanceId.d;
        // Each success counts the latch down by one, so a latch created with a count of 1 frees
        // its waiting thread after the first success.
        this.latch.countDown();
    }
}
