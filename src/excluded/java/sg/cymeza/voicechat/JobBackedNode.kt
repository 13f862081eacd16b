/*
 * Base for a node that sits in a JobSupport's handler list and can detach itself. dispose reads
 * the job's state through S() and then acts in one of two ways: it unlinks this node from the
 * job's node list, or, when this node is the job's whole state, swaps that state back to
 * JobStates.emptyActive. The lateinit job field must be set before dispose, getParent or toString
 * run.
 */
package sg.cymeza.voicechat

abstract class JobBackedNode : LockFreeLinkedListNode(), CompletionHandler, Releasable, Incomplete {
    lateinit var job: JobSupport

    final override fun z(): SelfReturningNode? = null

    final override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.S()
            if (state !is JobBackedNode) {
                // the job keeps a node list: unlink this node from it
                if (state is Incomplete && state.z() != null) {
                    while (true) {
                        val next = u()
                        if (next is RemovedEvent) return
                        if (next === this) return
                        val nextNode = next as LockFreeLinkedListNode
                        // The RemovedEvent is cached in next's x field, so repeated attempts reuse
                        // one instance.
                        var removed = LockFreeLinkedListNode.x.get(nextNode) as RemovedEvent?
                        if (removed == null) {
                            removed = RemovedEvent(nextNode)
                            LockFreeLinkedListNode.x.set(nextNode, removed)
                        }
                        do {
                            // The CAS points this node's next link at that RemovedEvent. It
                            // retries only while the link still equals next; otherwise the outer
                            // loop rereads u() and starts over.
                            if (LockFreeLinkedListNode.z_4.compareAndSet(this, next, removed)) {
                                nextNode.w()
                                return
                            }
                        } while (LockFreeLinkedListNode.z_4.get(this) === next)
                    }
                }
                return
            }
            // A different node as state means this node is not the job's state, so there is
            // nothing to reset.
            if (state !== this) return
            // this node is the job's state itself: reset the job to the empty state
            do {
                if (JobSupport.z_4.compareAndSet(jobSupport, state, JobStates.emptyActive)) return
            } while (JobSupport.z_4.get(jobSupport) === state)
        }
    }

    open fun getParent(): Job = job

    final override fun y(): Boolean {
        return true
    }

    final override fun toString(): String {
        return "${this::class.java.simpleName}@${identityHexCode(this)}[job@${identityHexCode(job)}]"
    }
}
