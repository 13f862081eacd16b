package sg.cymeza.voicechat

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.util.SparseArray
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.aidl.UserInfoStruct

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
    val userInfo = MutableLiveData<UserInfoStruct>()

    /**
     * 相册编辑器
     */
    val albumEditor = PhotoUploader(this)

    /**
     * 资料编辑存储
     */
    val profileSaver = ProfileEditModel(this)

    /**
     * 相册Url列表
     */
    val albumPhotos = ArrayList<AlbumItem?>()

    /**
     * 原始相册Url列表
     */
    val originalPhotos = ArrayList<AlbumItem?>()

    val nameEvent = MutableLiveData<Any>()

    val errorEvent = MutableLiveData<Any?>()

    val genderEvent = MutableLiveData<Any>()

    /**
     * 显示和hide对应提示
     */
    val toastEvent = MutableLiveData<Any?>()
    val saveResult = MutableLiveData<Any?>()

    val exitEvent = MutableLiveData<Any?>()

    /**
     * 字段屏蔽检测结果事件
     */
    val fieldEvent = MutableLiveData<Any?>()

    val birthdayEvent = MutableLiveData<Any?>()

    val locationEvent = MutableLiveData<Any?>()

    val signatureEvent = MutableLiveData<Any?>()

    val heightEvent = MutableLiveData<Any?>()

    val weightEvent = MutableLiveData<Any?>()

    /** The height in cm last chosen on the page. */
    val heightLiveData = MutableLiveData<Float>()

    /** The weight last chosen on the page. */
    val weightLiveData = MutableLiveData<Float>()

    /** An uploaded avatar: its album position and its image urls by size. */
    val avatarLiveData = MutableLiveData<Pair<Int, SparseArray<String>>>()

    /** The album position of an avatar whose upload failed. */
    val avatarFailLiveData = MutableLiveData<Int>()

    /**
     * Each derived LiveData is distinct, so its observers fire only when that one field changes,
     * not on every userInfo emit.
     */
    val nameError = userInfo.map {
        it.name
    }.distinct()

    val genderError = userInfo.map {
        // True once a gender other than UNKNOWN_VALUE is set.
        it.gender != Gender.UNKNOWN_VALUE
    }.distinct()

    val birthdayError = userInfo.map {
        it.birthday
    }.distinct()

    val locationError = userInfo.map {
        it.countryId
    }.distinct()

    val signatureError = userInfo.map {
        it.signature
    }.distinct()

    val tagError = userInfo.map {
        it.getTags().isNotEmpty()
    }.distinct()

    val heightError = userInfo.map {
        it.height
    }.distinct()

    val weightError = userInfo.map {
        it.weight
    }.distinct()

    private var saveJob: ExceptionHandledJob? = null
    /**
     * While true, checkFieldAndNotify drops new calls instead of queueing them.
     */
    private var isBusy = false

    init {
        AppLog.info("ProfileEditViewModel", "init")
        UserInfoManager.getInstance().listeners.add(userInfoCallback.value)
    }

    /**
     * 返回按钮是否可以直接退出
     */
    fun handleBackPress() {
        // A photo still uploading or carrying a nudity status blocks saving: back press only emits
        // Idle on exitEvent.
        if (albumEditor.hasUploadingPhoto(albumPhotos) ||
            albumEditor.hasNudityStatusPhotos(albumPhotos)
        ) {
            emitValue(exitEvent, State2.Idle())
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
            // 固定比较前 9 个相册位置
            for (i in 0 until 9) {
                // Indices past either list count as empty slots, so lists of different length
                // compare slot by slot.
                val image = if (albumPhotos.size > i) {
                    albumPhotos[i]
                } else {
                    null
                }
                val ori = if (originalPhotos.size > i) {
                    originalPhotos[i]
                } else {
                    null
                }
                // The first non-empty slot that differs rebuilds all four album JSONs from the
                // full lists, then the loop breaks.
                if (image != null && image != ori) {
                    // 当前项不为空且与原始项不相等
                    // 大中小图及webp相册
                    val bigAlbum = AlbumPhotoParser.buildPhotoJson(1, albumPhotos, originalPhotos)
                    val middleAlbum = AlbumPhotoParser.buildPhotoJson(2, albumPhotos, originalPhotos)
                    val smallAlbum = AlbumPhotoParser.buildPhotoJson(3, albumPhotos, originalPhotos)
                    val webpAlbum = AlbumPhotoParser.buildPhotoJson(4, albumPhotos, originalPhotos)

                    // The first album photo becomes the avatar. An empty album gives null and
                    // clears all three head URLs.
                    val avatar = ListUtils.firstOrNull(albumPhotos)
                    userInfo.value?.let {
                        it.bigAlbum = bigAlbum
                        it.midAlbum = middleAlbum
                        it.smallAlbum = smallAlbum
                        it.webpAlbumJson = webpAlbum
                        it.headUrl = avatar?.url
                        it.middleHeadUrl = avatar?.middleUrl
                        it.bigHeadUrl = avatar?.bigUrl
                        // 更新头像
                        profileSaver.updateUserInfo(
                            AlbumUpdater(
                                bigAlbum,
                                middleAlbum,
                                smallAlbum,
                                webpAlbum,
                                avatar
                            )
                        )
                        // Fields were changed in place on the same object, so the value is emitted
                        // again for observers to see them.
                        userInfo.reemitLast(false)
                    }
                    // The sync broadcast is sent here only when the first photo's big URL, the
                    // avatar, changed.
                    if (ListUtils.firstOrNull(albumPhotos)?.bigUrl != ListUtils.firstOrNull(originalPhotos)?.bigUrl) {
                        sendBroadcastAction(
                            AppContext2.getContext(),
                            "sg.cymeza.voicechat.action.SYNC_USER_INFO"
                        )
                    }
                    // 跳出
                    break
                }
            }
        }

        // Each updater writes only its pending fields into params. Empty params means there is
        // nothing to upload.
        val params: MutableMap<String, String> = HashMap()
        val updaters = profileSaver.updaters
        for (updater in updaters.values) {
            updater.fillUserInfo(params, profileSaver.viewModel.userInfo.value)
        }
        AppLog.info("ProfileEditViewModel", "handleBackPress info $params")
        if (params.isEmpty()) {
            // No request is sent: 2 means no updaters are registered, 1 means updaters exist but
            // nothing changed.
            val code = if (updaters.isEmpty()) {
                2
            } else {
                1
            }
            emitValue(this.saveResult, Pair(code, null))
            return
        }
        // With no network, -1 goes to errorEvent and nothing is launched.
        if (!isNetworkConnected()) {
            emitValue(this.errorEvent, -1)
            return
        }

        // Kept so handleBackPress can tell that a save is still running.
        saveJob = scope().launchWithDefaults {
            getString2(R.string.a5a)
            emitValue(toastEvent, VisibilityState.Visible())

            val result = profileSaver.uploadUserInfo(params)
            if (result.first) {
                for (updater in profileSaver.updaters.values) {
                    updater.setListener(profileSaver.viewModel)
                }
                liveEvent("profile_saved").postValue(EventData2)
                sendBroadcastAction(
                    AppContext2.getContext(),
                    "sg.cymeza.voicechat.action.SYNC_USER_INFO"
                )
                emitValue(saveResult, Pair(1, null))
            } else {
                emitValue(errorEvent, result.second)
            }

            // The progress toast is hidden after both success and failure.
            emitValue(toastEvent, VisibilityState.Gone)
        }
    }

    /** The height to start the picker at: the one chosen here, else the profile's, else 0. */
    fun getHeight(): Float = heightLiveData.value ?: userInfo.value?.height?.toFloatOrNull() ?: 0f

    /** Takes a chosen height into the profile; it is uploaded with the other changes on leaving. */
    fun setHeight(height: Float) {
        val text = height.toInt().toString()
        val info = userInfo.value
        info?.height = text
        emitValue(heightLiveData, height)
        profileSaver.updateRecordInfo(HeightRecorderItem(info?.heightDeci ?: "", text))
    }

    /** The weight to start the picker at: the one chosen here, else the profile's, else 0. */
    fun getWeight(): Float = weightLiveData.value ?: userInfo.value?.weight?.toFloatOrNull() ?: 0f

    /** Takes a chosen weight into the profile; it is uploaded with the other changes on leaving. */
    fun setWeight(weight: Float) {
        val text = weight.toInt().toString()
        val info = userInfo.value
        info?.weight = text
        emitValue(weightLiveData, weight)
        profileSaver.updateRecordInfo(WeightRecorder(info?.weightDeci ?: "", text))
    }

    class UserInfoCallback(private val viewModel: ProfileEditViewModel) :
        UserInfoCallback7 {

        override fun onLoaded(data: AbsCacheData) {
            // Any other data type throws ClassCastException here.
            val userInfoStruct = data as UserInfoStruct
            viewModel.syncMyInfo("callBack", userInfoStruct)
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
                " uid ${userInfoStruct.getUid()}" +
                " avatar ${userInfoStruct.headUrl}" +
                " nickName ${userInfoStruct.name}" +
                " id ${userInfoStruct.id}" +
                " gender ${userInfoStruct.gender}" +
                " age ${userInfoStruct.getAge()}")
        emitValue(userInfo, userInfoStruct)
    }

    /**
     * 检查字段是否被屏蔽，未屏蔽时通知[liveData]，否则通过[fieldEvent]发送结果
     * @param checkType 需要检查的字段类型：
     * nickname = 1
     * city = 5
     * signature = 6
     * @param liveData 要求刷新的liveData
     */
    fun checkFieldAndNotify(checkType: Int, liveData: LiveData<Boolean>) {
        if (isBusy) return

        scope().launchWithDefaults {
            isBusy = true
            val result = BanStatusChecker.checkBanStatus(checkType)
            // 0 means not blocked and notifies liveData; 1 and 2 map each checkType to its own
            // fieldEvent state; 3 shows a toast. A checkType other than 1, 5 or 6 emits nothing
            // for 1 or 2.
            when (result.first) {
                0 -> {
                    emitValue(liveData, true)
                }
                1 -> {
                    when (checkType) {
                        // nickname
                        1 -> {
                            // For status 1, result.second must be an Int.
                            emitValue(
                                fieldEvent,
                                ResultState.Timeout(result.second as Int)
                            )
                        }

                        // city
                        5 -> {
                            emitValue(
                                fieldEvent,
                                ResultState.Progress(
                                    result.second as Int
                                )
                            )
                        }

                        // signature
                        6 -> {
                            emitValue(
                                fieldEvent,
                                ResultState.Retry(
                                    result.second as Int
                                )
                            )
                        }
                    }
                }
                2 -> {
                    when (checkType) {
                        // nickname
                        1 -> {
                            emitValue(fieldEvent, ResultState.Cancelled())
                        }

                        // city
                        5 -> {
                            emitValue(fieldEvent, ResultState.Pending())
                        }

                        // signature
                        6 -> {
                            emitValue(fieldEvent, ResultState.Empty())
                        }

                    }
                }
                3 -> {
                    ToastUtils.showToast(
                        Toast.LENGTH_SHORT,
                        getString2(R.string.a0a)
                    )
                }
            }
            isBusy = false
        }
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
