package sg.cymeza.voicechat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import sg.evreria.proto.lite.ProtoException

/**
 * The personal page's relation state with the shown user ("UserRelationViewModel"): the relation
 * byte and follow state, the follow/fans/friends counts, say-hi state, which lists the user hides,
 * and the chat events the page's buttons raise.
 */
class InfoViewModel : BaseViewModel() {

    /** Whether the signed-in user follows the shown user. */
    class Relation(@JvmField val following: Boolean)

    class RelationCounts(
        @JvmField val followCount: Int,
        @JvmField val fansCount: Int,
        @JvmField val friendsCount: Int,
        @JvmField val isHiShown: Boolean,
        @JvmField val relation: Relation?
    )

    /** Whether the say-hi entry is shown for the user. */
    class SayHi(@JvmField val isShown: Boolean) {
        val isHiShown: Boolean
            get() = isShown
    }

    /** Whether both users follow each other. */
    class FriendState(@JvmField val isA2MFriend: Boolean)

    /** The relation byte of the shown user, as the relation service returns it. */
    val relationInfoData = StateLiveData<Byte>()

    /** The same relation byte, read with current() by the page's actions. */
    val relationState: StateLiveData<Byte>
        get() = relationInfoData

    /** Actions the page collects (e.g. opening the relation list). */
    val actions = MutableSharedFlow<RelationAction>(extraBufferCapacity = 1)
    val relationData: MutableLiveData<Relation?> = MediatorLiveData<Relation?>().apply { addSource(relationInfoData) { value = Relation(it == 0.toByte() || it == 1.toByte()) } }
    val relationCountData = MutableLiveData<Result4<RelationCounts?>>()
    val followResult = MutableLiveData<Int>()
    val followCountData = MutableLiveData<Int>()
    val friendStateData = MutableLiveData<FriendState>()

    /** The outcome of blocking the user; the data is the block operation's type. */
    val blockResult = MutableLiveData<Result4<Any?>>()
    val sayHiState = MutableLiveData<Result4<SayHi>>()
    val sayHiResultData = MutableLiveData<Result4<SayHi>>()

    val chatSettingData = MutableLiveData<Any?>()
    val shareReasonData = MutableLiveData<Any?>()
    val canSendData = MutableLiveData<Boolean>()

    /** The user's privacy settings: which of the follow and fans lists are hidden. */
    val hiddenData = MutableLiveData<PrivacySettings>()

    /** The raw hidden-list config the settings came from. */
    val hiddenTypeData = MutableLiveData<Map<String, String>>()

    val canFollowData = MutableLiveData<Boolean>()
    val relationEnableData = MutableLiveData<Boolean>()
    val followEnabled = MutableLiveData<Boolean>()

    /** Chat events raised by the page (read, typing, the chat button's click). */
    val eventData = MutableLiveData<ChatEvent>()
    val stateLiveData = MutableLiveData<ChatEvent>()

    /** The user whose relation was last loaded: the page's shown user. */
    var userId: Int = 0
        private set

    /**
     * Reads the relation with uid, then uid's follow, fans and friend counts. The first commit's
     * callers pass whether the page is one's own (isLaunched); the counts are read on every page.
     * FetchRelationCountsTask (the signed-in user's friend count) is not run here: it emits its
     * count into blockResult, which the page reads as a block result.
     */
    fun loadUserRelation(uid: Int, isLaunched: Boolean) {
        if (uid == 0) {
            return
        }
        userId = uid
        // Anyone but the signed-in user can be sent a message.
        emitValue(canSendData, uid != SafeUserInfo.getUidOrZero())
        getScope().launch {
            fetchUserRelation(uid, this@InfoViewModel)
            UserRelationCountsFetcher(uid, this@InfoViewModel).fetch()
        }
    }

    /** Reads which of uid's follow and fans lists are hidden. */
    fun loadHiddenLists(uid: Int) {
        if (uid == 0) {
            return
        }
        getScope().launch {
            val config = PrivacySettingsRepo.fetchUserConfig(uid, listOf("hide_follow_list", "hide_fans_list"))
            emitValue(hiddenTypeData, config)
            emitValue(hiddenData, PrivacySettingsRepo.parsePrivacySettings(config))
        }
    }

    /**
     * The block button: blocks the shown user, or unblocks one already on the blacklist. The outcome
     * goes to blockResult (the operation type, or a ResError with the failure reason); the relation
     * is then reloaded, with the counts when the page was launched for the user.
     */
    fun handleBlockClick(isLaunched: Boolean) {
        val uid = userId
        if (uid == 0 || uid == SafeUserInfo.getUidOrZero()) {
            return
        }
        val op = if (BlackListManager.isBlack(uid)) BlackListManager.OP_REMOVE else BlackListManager.OP_ADD
        BlackListManager.operateBlackList(uid, op, object : BlackListManager.BlackListOpListener {
            override fun onSuccess(op: Int) {
                emitValue(blockResult, Result4.Success(op))
                loadUserRelation(uid, isLaunched)
            }

            override fun onFailure(op: Int, reason: Int) {
                emitValue(blockResult, Result4.Error(ProtoException.ResError(reason)))
            }
        })
    }

    /** The follow button is offered for anyone but the signed-in user, unless following is turned off. */
    fun updateCanFollow(uid: Int) {
        val canFollow = uid != 0 && uid != SafeUserInfo.getUidOrZero() && followEnabled.value != false
        emitValue(canFollowData, canFollow)
    }
}
