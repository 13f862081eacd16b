/*
 * Holds one batch of work requests together with the unique name and existing-work policy they are
 * enqueued under, and keeps the string ids of those requests. The ids are gathered from each
 * request when the object is built. hasCycle walks the parents graph depth-first and uses
 * collectParentIds to test whether an id already on the current path shows up again among a
 * parent's ids. enqueue runs an EnqueueRunnable on the work manager's task executor while the
 * enqueued flag is false. Otherwise it logs a warning and returns the stored result.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import androidx.work.ExistingWorkPolicy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The WorkContinuation implementation class.
 *
 */
public final class WorkContinuationImpl extends AbstractPlaceholder4 {

    public static final String TAG = TagLogger.createTag("WorkContinuationImpl");

    /**
     * Checked by enqueue; while it is false, every call starts a new EnqueueRunnable.
     */
    public boolean enqueued;
    /**
     * Result taken from the last EnqueueRunnable, returned again by later calls; it stays null if
     * enqueue never ran one.
     */
    public OperationStateHolder enqueueResult;
    public final WorkManagerHolder workManagerImpl;
    public final String name;
    public final ExistingWorkPolicy existingWorkPolicy;
    public final List<? extends WorkRequest> work;
    public final List<WorkContinuationImpl> parents;
    /**
     * Ids of this continuation's own requests, in request order, one per entry of work.
     */
    public final ArrayList workIds;
    /**
     * Filled with the same ids as workIds by the constructor shown here.
     */
    public final ArrayList allIds;

    // Not usable: always throws
    public WorkContinuationImpl() {
        throw null;
    }

    public WorkContinuationImpl(WorkManagerHolder workManagerImpl, String name,
                                ExistingWorkPolicy existingWorkPolicy, List<? extends WorkRequest> work) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = work;
        // A continuation built by this constructor has no parents, so hasCycle and
        // collectParentIds stop at it.
        parents = null;
        workIds = new ArrayList<String>(work.size());
        allIds = new ArrayList();
        for (int i = 0; i < work.size(); i++) {
            // The id is kept in string form so it can be compared with the ids of other
            // continuations in plain string sets.
            String id = work.get(i).id.toString();
            workIds.add(id);
            allIds.add(id);
        }
    }

    /**
     * Gathers only the own ids of direct parents, not of grandparents; null or empty parents give
     * an empty set.
     */
    public static HashSet collectParentIds(WorkContinuationImpl work) {
        HashSet ids = new HashSet();
        List<WorkContinuationImpl> parents = work.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                ids.addAll(parent.workIds);
            }
        }
        return ids;
    }

    /**
     * Checks for cycles in a WorkContinuation.
     *
     * @param current WorkContinuation to check
     * @param prerequisiteIds Accumulated prerequisite Ids along the current path
     * @return {@code true} if the provided WorkContinuation contains cyclic dependencies; {@code
     * false} otherwise
     */
    public static boolean hasCycle(WorkContinuationImpl current, HashSet prerequisiteIds) {
        // The path set grows by this node's ids; e.g. path {a} reaching a node with ids {b} whose
        // parent holds {a} becomes {a, b}, the parent's a matches, and a cycle is reported.
        prerequisiteIds.addAll(current.workIds);
        HashSet parentIds = collectParentIds(current);
        for (String id : (HashSet<String>) prerequisiteIds) {
            if (parentIds.contains(id)) {
                return true;
            }
        }
        List<WorkContinuationImpl> parents = current.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                if (hasCycle(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }
        // Backtracking removes this node's ids, so a sibling branch sees only its own path and an
        // id shared by two siblings is not taken for a cycle.
        prerequisiteIds.removeAll(current.workIds);
        return false;
    }

    /**
     * Enqueues the work for execution.
     *
     * @return The {@link WorkOperation} which represents the state of this enqueue.
     */
    public final WorkOperation enqueue() {
        if (!enqueued) {
            // Only enqueue if not already enqueued.
            EnqueueRunnable runnable = new EnqueueRunnable(this);
            ((MainThreadExecutor2)workManagerImpl.taskExecutor).execute3(runnable);
            // Stored so that calls made once enqueued is true return this same result.
            enqueueResult = runnable.result;
        } else {
            // An empty throwable array, so the warning carries no stack trace.
            Throwable[] t = new Throwable[0];
            TagLogger.getInstance().warn(TAG,
                    String.format("Already enqueued work ids (%s)", TextUtils.join(", ", workIds)),
                    t
            );
        }
        return enqueueResult;
    }
}
