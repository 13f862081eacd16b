package sg.cymeza.voicechat

import android.content.Intent
import android.util.SparseArray
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.third.input.ProfileInputParam
import sg.dalvadex.live.personal.third.input.SettingInfoInputActivity
import sg.dalvadex.live.ui.VerifyProcessActivity

/**
 * 编辑资料 viewmodel
 */
class ProfileEditViewModel : BaseViewModel() {
    /**
     * Lazy holder, so init and onCleared2 both use the same callback instance and removal matches
     * the earlier registration.
     */
    val userInfoCallback = lazy {
        UserInfoCallback(this)
    }
    @JvmField
    val userInfo = MutableLiveData<UserInfoStruct>()

    /** Read-only view of [userInfo] for the page components. */
    val userInfoSource: LiveData<UserInfoStruct> get() = userInfo

    /**
     * 相册编辑器
     */
    val albumEditor = PhotoUploader(this)

    /**
     * 资料编辑存储
     */
    @JvmField
    val profileSaver = ProfileEditModel(this)

    /**
     * 相册Url列表
     */
    val albumPhotos = ArrayList<AlbumItem?>()

    /**
     * 原始相册Url列表
     */
    val originalPhotos = ArrayList<AlbumItem?>()

    /** The album component fills this snapshot of the loaded photos; save compares against it. */
    val previewPhotos: ArrayList<AlbumItem?> get() = originalPhotos

    /** True while the changes are being uploaded. */
    val loadState = MutableLiveData<Boolean>()

    /** Emitted when the page should close: nothing is left to upload. */
    val pageEvent = MutableLiveData<Unit>()

    /** A failed upload: the failure text for the error dialog, or the network error code -1. */
    val errorEvent = MutableLiveData<Any?>()

    /** The failure reason of a nickname change that was uploaded at once. */
    val errorLiveData = MutableLiveData<Int>()

    /** Emitted after a successful upload, so the page runs its leave handling again. */
    val saveResult = MutableLiveData<Any?>()

    /** A short message to show as a toast. */
    val toast = MutableLiveData<String?>()

    /**
     * 字段屏蔽检测结果事件
     */
    val fieldEvent = MutableLiveData<Any?>()

    /** The height in cm last chosen on the page. */
    val heightLiveData = MutableLiveData<Float>()

    /** The weight last chosen on the page. */
    val weightLiveData = MutableLiveData<Float>()

    /** An uploaded avatar: its album position and its image urls by size. */
    val avatarLiveData = MutableLiveData<Pair<Int, SparseArray<String>>>()

    /** The album position of an avatar whose upload failed. */
    val avatarFailLiveData = MutableLiveData<Int>()

    /** Opens the add-photo menu of the album. */
    val ketEventFromVMCommon = MutableLiveData<Unit>()

    /** An album edit that cannot be done now; the album shows a toast. */
    val albumEditEvent = MutableLiveData<Unit>()

    /** The album slot position a dragged photo was dropped on. */
    val actionKeyCmdEvent = MutableLiveData<Int>()

    /** The shown nickname. */
    val nickname2LiveData = MutableLiveData<String?>()

    /** A hint on how the nickname may be changed; null or empty keeps the default hint. */
    val limitNicknameText = MutableLiveData<String?>()

    /** The gender's name shown on the page (as the gender views name them); null, showing the hint, when unknown. */
    val genderLiveData: LiveData<String?> = userInfo.map {
        when (UserInfoStruct.normalizeGender(it.gender)) {
            "0" -> getString2(R.string.aa1)
            "1" -> getString2(R.string.a94)
            "3" -> getString2(R.string.ae1)
            else -> null
        }
    }

    /** The shown birthday, "y-m-d". */
    val birthday: LiveData<String?> = userInfo.map { it.birthday }

    /** Asks the birthday row to open its date picker. */
    val dateDialogEvent = MutableLiveData<Unit>()

    /** The shown bio; empty when none is set. */
    val bio: LiveData<String> = userInfo.map { it.signature.orEmpty() }

    /** The intent that opens the bio editor; the bio row launches it. */
    val editBioEvent = MutableLiveData<Intent>()

    /** Whether the real-person verify row is shown: only while the profile is not verified. */
    val realPersonLiveData: LiveData<Boolean?> = userInfo.map { !it.isFace }

    /** The voice intro of the profile. */
    val voiceLiveData: LiveData<String?> = userInfo.map { it.voiceIntro }

    /** Set true once the voice field passed its ban check, so the voice can be edited. */
    val voiceEdit = MutableLiveData<Boolean>()

    private var saveJob: Job? = null

    /** Set when the voice field's ban check (type 5) reported it blocked. */
    private var voiceBlocked = false

    /**
     * While true, refreshField drops new calls instead of queueing them.
     */
    private var isBusy = false

    init {
        AppLog.info("ProfileEditViewModel", "init")
        UserInfoManager.getInstance().listeners.add(userInfoCallback.value)
    }

    /**
     * Leaves the page: uploads the pending changes first. With nothing pending, pageEvent asks the
     * page to close.
     */
    fun handleBackPress() {
        // A photo still uploading blocks saving: the back press is ignored.
        if (albumPhotos.any { it?.uploading == true }) {
            emitValue(toast, getString2(R.string.aey))
            return
        }

        // A save already in flight makes further back presses no-ops, so the profile is not
        // uploaded twice.
        saveJob?.let {
            if (it.isActive) {
                LogFacade.info("ProfileEditViewModel", "handleBackPress running")
                return
            }
        }

        // 非游客时同步相册变化
        if (LoginStateManager.getInstance().isVisitor == false) {
            syncAlbum()
        }

        // Each updater writes only its pending fields into params. Empty params means there is
        // nothing to upload.
        val params = HashMap<String, String>()
        val info = userInfo.value
        val updaters = profileSaver.updaters
        for (updater in updaters.values) {
            updater.fillUserInfo(params, info)
        }
        AppLog.info("ProfileEditViewModel", "handleBackPress info $params")
        if (params.isEmpty()) {
            emitValue(pageEvent, Unit)
            return
        }
        // With no network, -1 goes to errorEvent and nothing is launched.
        if (!AppUtils3.isNetworkConnected()) {
            emitValue(errorEvent, -1)
            return
        }

        // Kept so handleBackPress can tell that a save is still running.
        saveJob = getScope().launch {
            emitValue(loadState, true)
            val result = profileSaver.uploadUserInfo(params)
            if (result.first) {
                val saved = ArrayList(profileSaver.updaters.values)
                profileSaver.updaters.clear()
                for (updater in saved) {
                    updater.setListener(this@ProfileEditViewModel)
                }
                sendSyncBroadcast()
                // Done: the leave handling that the result runs again must not see this save as running.
                saveJob = null
                emitValue(saveResult, Pair(1, null))
            } else {
                emitValue(errorEvent, getString2(R.string.a0a))
            }
            // The progress is hidden after both success and failure.
            emitValue(loadState, false)
        }
    }

    /**
     * Compares the first 9 album slots with the original ones. The first slot that differs,
     * filled or emptied, rebuilds all four album JSONs and the avatar, and records them for upload.
     */
    private fun syncAlbum() {
        val photos = ArrayList(albumPhotos.filterNotNull())
        val originals = ArrayList(originalPhotos.filterNotNull())
        for (i in 0 until 9) {
            val image = albumPhotos.getOrNull(i)
            val ori = originalPhotos.getOrNull(i)
            if (image != ori) {
                // 大中小图及webp相册
                val bigAlbum = AlbumPhotoParser.buildPhotoJson(1, photos, originals)
                val middleAlbum = AlbumPhotoParser.buildPhotoJson(2, photos, originals)
                val smallAlbum = AlbumPhotoParser.buildPhotoJson(3, photos, originals)
                val webpAlbum = AlbumPhotoParser.buildPhotoJson(4, photos, originals)

                // The first album photo becomes the avatar. An empty album gives null and clears
                // all three head URLs.
                val avatar = photos.firstOrNull()
                userInfo.value?.let {
                    it.bigAlbum = bigAlbum
                    it.midAlbum = middleAlbum
                    it.smallAlbum = smallAlbum
                    it.webpAlbumJson = webpAlbum
                    it.headUrl = avatar?.url
                    it.middleHeadUrl = avatar?.midUrl
                    it.bigHeadUrl = avatar?.bigUrl
                    // 更新头像
                    profileSaver.save(
                        AlbumUpdater(bigAlbum, middleAlbum, smallAlbum, webpAlbum, avatar)
                    )
                    // Fields were changed in place on the same object, so the value is emitted
                    // again for observers to see them.
                    reemitLast(userInfo, false)
                }
                // The sync broadcast is sent here only when the avatar changed.
                if (photos.firstOrNull()?.bigUrl != originals.firstOrNull()?.bigUrl) {
                    sendSyncBroadcast()
                }
                break
            }
        }
    }

    private fun sendSyncBroadcast() {
        val context = AppContext2.getContext()
        LocalBroadcasts.send(Intent("sg.cymeza.voicechat.action.SYNC_USER_INFO").setPackage(context.packageName))
    }

    /** The height to start the picker at: the one chosen here, else the profile's, else 0. */
    fun getHeight(): Float = heightLiveData.value ?: userInfo.value?.height?.toFloatOrNull() ?: 0f

    /** Takes a chosen height into the profile; it is uploaded with the other changes on leaving. */
    fun setHeight(height: Float) {
        val text = height.toInt().toString()
        val info = userInfo.value
        info?.height = text
        emitValue(heightLiveData, height)
        profileSaver.save(HeightRecorderItem(info?.heightDeci ?: "", text))
    }

    /** The weight to start the picker at: the one chosen here, else the profile's, else 0. */
    fun getWeight(): Float = weightLiveData.value ?: userInfo.value?.weight?.toFloatOrNull() ?: 0f

    /** Takes a chosen weight into the profile; it is uploaded with the other changes on leaving. */
    fun setWeight(weight: Float) {
        val text = weight.toInt().toString()
        val info = userInfo.value
        info?.weight = text
        emitValue(weightLiveData, weight)
        profileSaver.save(WeightRecorder(info?.weightDeci ?: "", text))
    }

    /** The gender picker's index: 0 and 1 for the two genders, 3 for none chosen. */
    fun getGender(): Int = when (userInfo.value?.gender) {
        "0" -> 0
        "1" -> 1
        else -> 3
    }

    /** Takes the picked gender into the profile when [changed]; it is uploaded on leaving. */
    fun setGender(index: Int, changed: Boolean) {
        if (!changed) {
            return
        }
        val gender = index.toString()
        val info = userInfo.value ?: return
        if (info.gender == gender) {
            return
        }
        info.gender = gender
        profileSaver.save(GenderUpdater(gender))
        reemitLast(userInfo, false)
    }

    /**
     * Takes an edited nickname. A blank or unchanged name is ignored; the new name is uploaded at
     * once, so a rejected name comes back through errorLiveData.
     */
    fun setNickname(name: String?, fromCache: Boolean, silent: Boolean, force: Boolean) {
        val info = userInfo.value ?: return
        if (name.isNullOrBlank() || (!force && name == info.name)) {
            return
        }
        emitValue(nickname2LiveData, name)
        getScope().launch {
            profileSaver.submitProfile(NameUpdateTask(name), info)
        }
    }

    /** Opens the bio editor on the current bio; the row launches the emitted intent. */
    fun handleBioClick() {
        val intent = Intent(AppContext2.getContext(), SettingInfoInputActivity::class.java)
        intent.putExtra("key_start_profile_input_param", ProfileInputParam(1, 2, userInfo.value?.signature.orEmpty(), ""))
        emitValue(editBioEvent, intent)
    }

    /** Asks the birthday row to open its date picker. */
    fun showDateDialog() {
        emitValue(dateDialogEvent, Unit)
    }

    /** Takes a picked birthday ("y-m-d") into the profile; it is uploaded on leaving. */
    fun updateBirthday(date: String) {
        val info = userInfo.value ?: return
        if (info.birthday == date) {
            return
        }
        info.birthday = date
        profileSaver.save(BirthUpdater(date))
        reemitLast(userInfo, false)
    }

    /** Opens the real-person verification, entered from the profile edit page (2). */
    fun startRealPersonVerify(activity: CompatBaseActivity<*>) {
        ProfileEditReport.report(1, 2)
        val intent = Intent(activity, VerifyProcessActivity::class.java)
        intent.putExtra("enter_from", 2)
        activity.startActivity(intent)
    }

    /** The voice field's edit state: 5 while its ban check says it can't be edited, else 0. */
    fun getEmbodiment(): Int = if (voiceBlocked) 5 else 0

    class UserInfoCallback(private val viewModel: ProfileEditViewModel) :
        UserInfoCallback7 {

        override fun onResult(data: UserInfoStruct) {
            viewModel.syncMyInfo("callBack", data)
        }

        override fun onError(code: Int) {
            LogFacade.info("ProfileEditViewModel", "IUserInfoCallback fail $code")
        }
    }

    /**
     * 同步用户信息到[userInfo]
     */
    fun syncMyInfo(
        from: String,
        userInfoStruct: UserInfoStruct
    ) {
        AppLog.info("ProfileEditViewModel", "syncMyInfo from:$from info: " +
                " avatar ${userInfoStruct.headUrl}" +
                " nickName ${userInfoStruct.name}" +
                " id ${userInfoStruct.id}" +
                " gender ${userInfoStruct.gender}")
        emitValue(userInfo, userInfoStruct)
        emitValue(nickname2LiveData, userInfoStruct.name)
    }

    /**
     * 检查字段是否被屏蔽，未屏蔽时通知[liveData]，否则通过[fieldEvent]发送结果
     * @param checkType 需要检查的字段类型：
     * nickname = 1
     * voice = 5
     * signature = 6
     * @param liveData 要求刷新的liveData
     */
    fun refreshField(checkType: Int, liveData: LiveData<Boolean>) {
        if (isBusy) return
        isBusy = true
        getScope().launch {
            try {
                val result = BanStatusChecker.checkBanStatus(checkType)
                // 0 means not blocked and notifies liveData; 1 and 2 report the field and the ban
                // end time on fieldEvent; 3 shows a toast.
                if (checkType == 5) {
                    voiceBlocked = result.first == 1 || result.first == 2
                }
                when (result.first) {
                    0 -> emitValue(liveData, true)
                    1, 2 -> emitValue(fieldEvent, Pair(checkType, result.second))
                    3 -> ToastUtils.showToast(Toast.LENGTH_SHORT, getString2(R.string.a0a))
                }
            } finally {
                isBusy = false
            }
        }
    }

    private fun getString2(resId: Int): String =
        try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }

    /**
     * 清除用户回调
     */
    override fun onCleared2() {
        super.onCleared2()
        AppLog.info("ProfileEditViewModel", "onCleared")
        // Unregisters the instance added in init.
        UserInfoManager.getInstance().listeners.remove(userInfoCallback.value)
    }
}
