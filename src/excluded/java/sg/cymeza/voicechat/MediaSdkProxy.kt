package sg.cymeza.voicechat

import android.app.Notification
import com.lorlator.mobile.mediasdk.YYMedia
import com.lorlator.mobile.util.SessionType

/**
 * Every override hands its arguments to profile, together with a label and an action object, and
 * does no work of its own. The label is the method name plus a dash and one letter per argument,
 * joined by "|". Methods without arguments use the bare name.
 */
class MediaSdkProxy(scheduler: TaskScheduler) : DelegatingWrapper(scheduler) {

    override fun isAudioMuted(): Boolean {
        // The result of profile is cast unchecked, so a null or non-Boolean result makes this cast
        // throw.
        return profile("isAudioMuted", ViewFactory(this, 5)) as Boolean
    }

    override fun createAndInit() {
        profile("createAndInit", CreateAndInitTask(this, 7))
    }

    override fun setOnSpeakerChangeListener(listener: ForegroundNotification.PatternCallback?) {
        profile("setOnSpeakerChangeListener-a", SpeakerChangeAction(1, this, listener))
    }

    override fun getYYMedia(): YYMedia? {
        // The nullable cast lets profile return null here without throwing.
        return profile("getYYMedia", DeferredAction(this, 5)) as YYMedia?
    }

    override fun updateAudioPerfMonitor() {
        profile("updateAudioPerfMonitor", AudioPerfMonitorTask(this, 10))
    }

    override fun setAudioInBackgroundMode(inBackground: Boolean) {
        profile("setAudioInBackgroundMode-a", SetFlagAction(this, inBackground))
    }

    override fun muteAudio() {
        profile("muteAudio", MuteAudioTask(this, 4))
    }

    override fun start(ownerUid: Int, sid: Int, msinfo: RegetStreamInfo, token: ByteArray?): Boolean {
        // The label letters o|s|m|t follow the argument order: ownerUid, sid, msinfo, token.
        return profile("start-o|s|m|t", StartChannelAction(this, ownerUid, sid, msinfo, token)) as Boolean
    }

    override fun startServiceForeGround(id: Int, notification: Notification?) {
        profile("startServiceForeGround-a|a", ShowNotificationFunction(this, id, notification))
    }

    override fun onPrepareMSSDKFail() {
        profile("onPrepareMSSDKFail", PrepareFailTask(this, 6))
    }

    override fun getAudioStatusInfo(builder: StringBuilder?) {
        profile("getAudioStatusInfo-s", AudioStatusInfoTask(3, this, builder))
    }

    override fun setIsInExternalLiveFloatWindow(inFloatWindow: Boolean) {
        profile("setIsInExternalLiveFloatWindow-i", ExternalFloatWindowAction(this, inFloatWindow))
    }

    override fun getMsCodeVersion(): String? {
        return profile("getMsCodeVersion", SwitchActionLambda(this, 10)) as String?
    }

    override fun prepare(type: SessionType, enabled: Boolean, configKeys: IntArray, configValues: IntArray) {
        profile("prepare-t|h|c|c", PrepareAction(this, type, enabled, configKeys, configValues))
    }

    override fun setEnableHlsForAudio(enable: Boolean, lbsHttpIps: IntArray, lbsHttpPorts: IntArray, lbsType: Int) {
        profile("setEnableHlsForAudio-e|l|l|l", EnableHlsAction(this, enable, lbsHttpIps, lbsHttpPorts, lbsType))
    }

    override fun getMediaLock(): MediaLock {
        // This is a non-null cast, so a null from profile throws here instead of being returned.
        return profile("getMediaLock", DispatchAction(this, 5)) as MediaLock
    }

    override fun setSeatUids(seatUids: IntArray) {
        profile("setSeatUids-a", MultiRoomThemeAction(1, this, seatUids))
    }

    override fun playSoundEffectEffect(id: Int, times: Int, name: String?) {
        // The action takes name before times, so its argument order differs from the parameter
        // order.
        profile("playSoundEffectEffect-s|f|l", PlaySoundEffectAction(this, id, name, times))
    }

    override fun setStatToHiveListener(listener: ExceptionMapper?) {
        profile("setStatToHiveListener-l", ApplyTaskAction(this, listener))
    }

    override fun setStatId(statId: Int) {
        profile("setStatId-a", UiActionRunnable(statId, 2, this))
    }

    override fun updateMyNetType(netType: Int) {
        profile("updateMyNetType-a", VisibilityAction(this, netType))
    }

    override fun makeMediaStatSnapShot(snapShot: AudioMessage) {
        profile("makeMediaStatSnapShot-s", SvipNameClickListener(2, this, snapShot))
    }

    override fun stopPlaySoundEffect(effectId: Int) {
        profile("stopPlaySoundEffectEffect-e", PositionAction(this, effectId))
    }

    override fun joinChannel(sid: Int, subSid: Int, ownerUid: Int, token: ByteArray?, serverInfo: RegetStreamInfo) {
        profile("joinChannel-s|s|o|t|s", JoinChannelAction(this, sid, subSid, ownerUid, token, serverInfo))
    }

    override fun saveStatistics(mediaLiveStat: MediaStatAggregator) {
        profile("saveStatistics-m", ReflowTask(this, mediaLiveStat))
    }

    override fun setOnLocalSpeakChangeListener(listener: ForegroundNotification.Marker?) {
        profile("setOnLocalSpeakChangeListener-a", ShowDialogAction(this, listener))
    }

    override fun setABCommonMapToMediaSDK() {
        profile("setABCommonMapToMediaSDK", AbConfigTask(this, 5))
    }

    override fun stopServiceForeGround() {
        profile("stopServiceForeGround", LambdaRunner(this, 6))
    }

    override fun switchAppTypeForHls(appType: Int, subAppType: Int, isVoiceLive: Boolean, isMultiLive: Boolean, isOwner: Boolean) {
        profile("switchAppTypeForHls-a|a|i|i|i", SwitchHlsAppTypeAction(this, appType, subAppType, isVoiceLive, isMultiLive, isOwner))
    }

    override fun setSessionIdAbConfigToMediaSDK(sessionId: String, keys: Array<String>, values: Array<String>) {
        profile("setSessionIdAbConfigToMediaSDK-s|k|v", AudioConfigAction(this, sessionId, keys, values))
    }

    override fun installTraceIdUploadCallback(code: Int) {
        profile("installTraceIdUploadCallback-c", TraceIdCallbackAction(this, code))
    }

    override fun resetLogLevelFromDebugTool(level: Int) {
        profile("resetLogLevelFromDebugTool-l", IndexedAction(this, level))
    }

    override fun handlePkLeaveChannel(pkUid: Int, pkSid: Long) {
        // pkSid is passed before pkUid, the reverse of the parameter order.
        profile("handlePkLeaveChannel-p|p", DelayedInvoker(this, pkSid, pkUid))
    }

    override fun enablePlayRecord(type: Int, enable: Boolean) {
        // enable is passed before type, matching the "e|a" label rather than the parameter order.
        profile("enablePlayRecord-e|a", DelayedCallAction(this, enable, type))
    }

    override fun reportAudioPerfMonitorItem(value: Float, key: String) {
        // The action receives key then value, matching the "k|v" label rather than the parameter
        // order.
        profile("reportAudioPerfMonitorItem-k|v", DeferredSetValue(this, key, value))
    }

    override fun setAudioQuality(quality: Int) {
        profile("setAudioQuality-a", IndexedInvoker(this, quality))
    }

    override fun markSdkAudioJoinChannelIp(ips: List<out ChannelIpInfo>?) {
        profile("markSdkAudioJoinChannelIp-i", BatchUpdateAction(this, ips))
    }

    override fun resetState() {
        profile("resetState", ResetStateTask(this, 8))
    }

    override fun reset() {
        profile("reset", ResetTask(this, 4))
    }

    override fun setAudioPlayerRole(role: Int) {
        profile("setAudioPlayerRole-a", PositionInvoker(this, role))
    }

    override fun startRecord() {
        profile("startRecord", LiveRoomCallable(this, 3))
    }

    override fun unmutePlayer() {
        profile("unmutePlayer", LazyInitAction(this, 8))
    }

    override fun stopRecord() {
        profile("stopRecord", StopRecordTask(this, 7))
    }

    override fun updatePeersNetwork(peersType: Int, peersState: Int) {
        profile("updatePeersNetwork-a|a", PeersNetworkAction(this, peersType, peersState))
    }

    override fun setIsUseCallMode(useCallMode: Boolean) {
        profile("setIsUseCallMode-a", CallModeAction(this, useCallMode))
    }

    override fun setInSystemCall(inSystemCall: Boolean) {
        profile("setInSystemCall-a", SystemCallAction(this, inSystemCall))
    }

    override fun unmuteAudio() {
        profile("unmuteAudio", UnmuteAudioTask(this, 9))
    }

    override fun isAudioRecordNeedRestart(): Boolean {
        return profile("isAudioRecordNeedRestart", MultiTaskFunction(this, 5)) as Boolean
    }

    override fun getAntiProxyInfo(): Int {
        // Casting to Number and then calling toInt accepts any boxed numeric result and truncates
        // a fractional one.
        return (profile("getAntiProxyInfo", AntiProxyInfoAction(this, 6)) as Number).toInt()
    }

    override fun setLiveType(liveType: Int, extra: String, flag: Boolean) {
        // The action takes flag before extra, unlike the parameter order.
        profile("setLiveType-a|a|a", ChatRoomAction(this, liveType, flag, extra))
    }

    override fun mutePlayer() {
        profile("mutePlayer", MutePlayerTask(this, 9))
    }

    override fun setTraceIdToSDK(traceId: Long) {
        profile("setTraceIdToSDK-t", TraceIdTask(this, traceId))
    }

    override fun setOperator(mode: Int, operatorType: Int, area: String?) {
        // area is passed ahead of operatorType, unlike the parameter order.
        profile("setOperator-m|o|a", SetOperatorAction(this, mode, area, operatorType))
    }

    override fun config(
        type: SessionType,
        enabled: Boolean,
        configKeys: IntArray,
        configValues: IntArray,
        networkOperator: String,
        countryCode: String,
        level: Int
    ): Boolean {
        // Seven arguments map to seven label letters, in the same order.
        return profile(
            "config-t|h|c|c|n|c|a",
            ConfigAction(this, type, enabled, configKeys, configValues, networkOperator, countryCode, level)
        ) as Boolean
    }

    override fun stop(): Boolean {
        return profile("stop", OnCheckClickListener(this, 4)) as Boolean
    }

    override fun isAudioRecordRunning(): Boolean {
        return profile("isAudioRecordRunning", SwitchLambda(this, 8)) as Boolean
    }

    override fun setupHlsInfo(ownerUid: Int, sid: Int, serverInfo: RegetStreamInfo, isHls: Boolean) {
        profile("setupHlsInfo-o|s|s|i", AudioStartTask(this, ownerUid, sid, serverInfo, isHls))
    }

    override fun bind(listener: BooleanListener): Boolean {
        return profile("bind-l", CenterEntranceClickListener(1, this, listener)) as Boolean
    }

    override fun getMediaStat(): StreamState {
        // This is a non-null cast, so a null from profile throws here.
        return profile("getMediaStat", MiscActionFunction(this, 6)) as StreamState
    }

    override fun stopForResident(): Boolean {
        return profile("stopForResident", DeferredFactory(this, 8)) as Boolean
    }

    override fun handleRegetMSRes(sid: Int, msListInfo: RegetStreamInfo) {
        profile("handleRegetMSRes-s|m", DeferredCall(this, sid, msListInfo))
    }

    override fun switchAppType(appType: Int, subAppType: Int, isVoiceLive: Boolean, isMultiLive: Boolean, isOwner: Boolean) {
        profile("switchAppType-a|a|i|i|i", SwitchAppTypeAction(this, appType, subAppType, isVoiceLive, isMultiLive, isOwner))
    }
}
