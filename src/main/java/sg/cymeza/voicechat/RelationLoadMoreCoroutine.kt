package sg.cymeza.voicechat

import android.util.Log
import android.util.SparseArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.personal.second.relation.StateFlags

/**
 * Loads a page of relation users (friends, followers or blacklist), merges it into
 * the view model's list and marks the users currently sitting on a mic seat.
 */
class RelationLoadMoreCoroutine(
    private val viewModel: PersonalRelationViewModel,
    private val resetFlag: Boolean,
    private val relationType: Byte,
    private val currentUid: Int
) : suspend (CoroutineScope) -> Unit {

    companion object {
        /** Fetches run here, detached from the caller, so cancelling the caller leaves them running. */
        private val fetchScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /**
     * The scope argument is not used; the work runs in the calling coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        invokeSuspend()
    }

    suspend fun invokeSuspend() {
        // Reports a state flag carrying resetFlag before the request goes out.
        BaseViewModel.emitValue(viewModel.dataLiveData, StateFlags.SingleFlag(resetFlag))

        // Request a page of users; the publisher resumes the continuation with the result.
        val invokeSuspendResponse = suspendCancellableCoroutine<RelationUsersBean> { continuation ->
            val publisher = RelationUsersPublisher(
                continuation = continuation
            )
            // Launched on the repository's scope rather than the caller's, so cancelling this
            // coroutine does not cancel the fetch job. The page size of 20 must match the
            // full-page check below.
            val fetch = FetchFollowUsersCoroutine(
                currentUid,
                0,
                viewModel.cursor,
                20,
                relationType.toInt(),
                null,
                publisher
            )
            fetchScope.launch {
                fetch.fetch()
            }
        }

        // On a non-zero result code the cursor and the list stay unchanged.
        if (invokeSuspendResponse.resCode != 0) {
            Log.i("BasePersonalRelationViewModel", "callFail reason: ${invokeSuspendResponse.resCode}")
            val currentData = viewModel.errorLiveData.value as List<*>?
            // True when nothing has been loaded yet.
            val isEmpty = (currentData == null || currentData.isEmpty())
            BaseViewModel.emitValue(
                viewModel.dataLiveData,
                StateFlags.BothFlags(isEmpty, resetFlag)
            )
            return
        }

        // Fetch online status for the returned users
        val uids = invokeSuspendResponse.users.map { it.uid }

        // Called before the lock is taken, so the lock is not held while statuses are fetched.
        OnlineStatusManager.fetchOnlineStatuses(uids)

        synchronized(viewModel.lock) {
            Log.i("BasePersonalRelationViewModel", "callSuccess load more: $resetFlag size ${invokeSuspendResponse.users.size} time ${invokeSuspendResponse.timeStamp}")

            val relationList: MutableList<PersonRelation> = if (resetFlag) {
                // Append the new page to the existing list, skipping users already present
                @Suppress("UNCHECKED_CAST")
                val existingList = viewModel.errorLiveData.value as MutableList<PersonRelation>? ?: ArrayList()
                val newUsers = invokeSuspendResponse.buildUserBeans()
                val toAdd = ArrayList<PersonRelation>()
                for (newRelation in newUsers) {
                    // Only users already in the existing list are skipped. Duplicates within the
                    // new page are kept: existing [1,2] plus page [2,3,3] gives [1,2,3,3].
                    if (existingList.none { it.uid == newRelation.uid }) {
                        toAdd.add(newRelation)
                    }
                }
                existingList.addAll(toAdd)
                existingList
            } else {
                invokeSuspendResponse.buildUserBeans()
            }

            // The next request starts from this timestamp. The cursor advances on both branches.
            viewModel.cursor = invokeSuspendResponse.timeStamp

            val dataFlag = if (relationList.isEmpty()) {
                StateFlags.Empty.INSTANCE
            } else {
                // The second flag is true only when a full page of 20 came back, meaning more may
                // follow. A page of 13 gives false. It counts raw users, not users left after
                // removing duplicates.
                StateFlags.PairFlags(resetFlag, invokeSuspendResponse.users.size == 20)
            }
            BaseViewModel.emitValue(viewModel.dataLiveData, dataFlag)

            // Map mic users by uid for the speaker indicator
            val micUserIndex = SparseArray<MicSelectInfo>()
            val micIndices = MicControllerFactory.getMicConnectController().getMicIds()
            // With no mic ids, no relation gets a seat.
            if (micIndices != null) {
                for (seatIndex in micIndices) {
                    val micInfo = MicControllerFactory.getMicConnectController().getMicInfo(seatIndex)
                    if (micInfo != null) {
                        val micUid = micInfo.micUid
                        // Keyed by uid. If one uid holds two seats, the later seat wins.
                        micUserIndex.put(micUid, MicSelectInfo(micInfo.micSeat.toInt(), micUid))
                    }
                }
            }

            // Set the mic seat of each person on a mic
            for (relation in relationList) {
                // micIndex is only set here, never cleared, so a relation not on a mic keeps its
                // previous value.
                if (micUserIndex.get(relation.uid) != null) {
                    relation.micIndex = micUserIndex.get(relation.uid).seatIndex
                }
            }

            // Published only after mic seats are set, and while the lock is still held.
            BaseViewModel.emitValue(viewModel.errorLiveData, relationList)
        }
    }
}
