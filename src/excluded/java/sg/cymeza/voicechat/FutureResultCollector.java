/*
 * Runnable tied to one input future of a ResultListFuture. When that input is done, it stores the
 * input's value in its slot of the owner's shared value list and decrements the owner's shared
 * remaining counter. The collector whose decrement reaches zero completes the owner with a copy of
 * the list. Failures cancel or fail the owner only when the owner requires every input to succeed;
 * an Error always fails it.
 */
package sg.cymeza.voicechat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class FutureResultCollector implements Runnable {
    public final int index;
    public final ListenableFuture future;
    public final ResultListFuture owner;

    public FutureResultCollector(ResultListFuture owner, int index, ListenableFuture future) {
        super();
        this.owner = owner;
        this.index = index;
        this.future = future;
    }

    @Override
    public final void run() {
        boolean nonNegative;
        int index = this.index;
        Future future = this.future;
        ResultListFuture owner = this.owner;
        AtomicInteger remaining = owner.remaining;
        ArrayList values = owner.values;
        boolean done = owner.isDone();
        boolean allMustSucceed = owner.allMustSucceed;
        // Nothing is recorded once the owner is done or its list is gone; the check after this
        // block asserts that this only happens when allMustSucceed is set.
        if (done || values == null) {
        } else {
            try {
                Preconditions2.checkState("Tried to set value from future which is not done", future.isDone());
                Object value = FutureUtils.getUninterruptibly(future);
                // set needs the list to hold an element at this index already, so the owner must
                // fill the list in advance; results keep the input order.
                values.set(index, value);
            } catch (final CancellationException e) {
                if (allMustSucceed) {
                    owner.cancel(false);
                }
            } catch (final ExecutionException e) {
                if (allMustSucceed) {
                    // Unwraps the execution failure so the owner fails with the input's own cause.
                    owner.completer.setException(e.getCause());
                }
            } catch (final RuntimeException e) {
                if (allMustSucceed) {
                    owner.completer.setException(e);
                }
            } catch (Error error) {
                owner.completer.setException(error);
            } finally {
                // Runs on every path, failures included, so the count reaches zero only after
                // every collector has run.
                int remainingCount = remaining.decrementAndGet();
                if (remainingCount < 0) {
                    nonNegative = false;
                } else {
                    nonNegative = true;
                }

                Preconditions2.checkState("Less than 0 remaining futures", nonNegative);
                // The last finished future publishes the collected results
                if (remainingCount == 0) {
                    ArrayList results = owner.values;
                    if (results != null) {
                        // Publishes a copy so later changes to the owner's list don't alter the
                        // delivered result.
                        ArrayList resultsCopy = new ArrayList(results);
                        owner.completer.set(resultsCopy);
                    } else {
                        // A null list at this point means the owner must already be finished.
                        Preconditions2.checkState(null, owner.isDone());
                    }
                }
            }
            return;
        }

        Preconditions2.checkState("Future was done before all dependencies completed", allMustSucceed);
    }
}
