/*
 * Wraps a VoiceMediaSession and an AudioCallback and runs every public method inside profile, with
 * a label and a lambda that makes exactly one call on one of the two targets. The overrides call
 * delegate, and the methods without override call callback. Methods that return a value cast
 * whatever profile returns back to their declared type, so they rely on profile handing back the
 * lambda's result unchanged. No state is kept here beyond the two targets.
 */
package sg.cymeza.voicechat

import android.app.Notification
import com.lorlator.mobile.mediasdk.YYMedia
import com.lorlator.mobile.util.SessionType
import sg.cymeza.voicechat.svcapi.proto.IpInfo

/**
 * Hands every media call to the wrapped session (call side) or to its callback (service, notification
 * and player side) under profile, labelled with the method name plus a dash and one letter per
 * argument joined by "|"; methods without arguments use the bare name.
 */
class MediaSdkProxy(impl: VoiceMediaSession, @JvmField val callback: AudioCallback) : DelegatingWrapper(impl) {

    /**
     * Unit methods ignore profile's result; only the side effect of the wrapped call matters.
     */
    override fun release2() {
        profile("createAndInit") { delegate.release2() }
    }

    override fun syncMediaState() {
        profile("updateAudioPerfMonitor") { delegate.syncMediaState() }
    }

    override fun flush() {
        profile("onPrepareMSSDKFail") { delegate.flush() }
    }

    override fun prepare() {
        profile("setABCommonMapToMediaSDK") { delegate.prepare() }
    }

    override fun clearCookies() {
        profile("reset") { delegate.clearCookies() }
    }

    /**
     * Property reads like mediaEngine also go through profile, so a plain getter gets a label too.
     * The nullable cast lets a null engine through.
     */
    override fun getMediaEngine(): YYMedia? {
        return profile("getYYMedia") { delegate.mediaEngine } as YYMedia?
    }

    /**
     * The letters follow the parameters in order: ownerUid, sid, msinfo and token give o|s|m|t.
     * The cast to Boolean throws if profile returns null or a non-Boolean.
     */
    override fun sendData(ownerUid: Int, sid: Int, msinfo: RegetStreamInfo, token: ByteArray?): Boolean {
        return profile("start-o|s|m|t") { delegate.sendData(ownerUid, sid, msinfo, token) } as Boolean
    }

    override fun appendAudioStatus(builder: StringBuilder) {
        profile("getAudioStatusInfo-s") { delegate.appendAudioStatus(builder) }
    }

    override fun setInExternalFloatWindow(inWindow: Boolean) {
        profile("setIsInExternalLiveFloatWindow-i") { delegate.setInExternalFloatWindow(inWindow) }
    }

    override fun getSdkVersion(): String? {
        return profile("getMsCodeVersion") { delegate.sdkVersion } as String?
    }

    override fun configureSession(type: SessionType, enabled: Boolean, configKeys: IntArray, configValues: IntArray) {
        profile("prepare-t|h|c|c") { delegate.configureSession(type, enabled, configKeys, configValues) }
    }

    /**
     * The cast to AudioEngineImpl.NamedExecutor holds only if profile returns the delegate's own
     * object.
     */
    override fun getCallbacks(): AudioEngineImpl.NamedExecutor {
        return profile("getMediaLock") { delegate.callbacks } as AudioEngineImpl.NamedExecutor
    }

    override fun playSoundEffect(id: Int, times: Int, name: String?) {
        profile("playSoundEffectEffect-s|f|l") { delegate.playSoundEffect(id, times, name) }
    }

    override fun stopSoundEffect(effectId: Int) {
        profile("stopPlaySoundEffectEffect-e") { delegate.stopSoundEffect(effectId) }
    }

    override fun setSpc(statReporter: Any?) {
        profile("setStatToHiveListener-l") { delegate.setSpc(statReporter) }
    }

    /**
     * Five arguments give five letters: sid, subSid, ownerUid, token and serverInfo become
     * s|s|o|t|s. Repeated letters can therefore stand for different parameters.
     */
    override fun onPacketReceived(sid: Int, subSid: Int, ownerUid: Int, token: ByteArray?, serverInfo: RegetStreamInfo) {
        profile("joinChannel-s|s|o|t|s") { delegate.onPacketReceived(sid, subSid, ownerUid, token, serverInfo) }
    }

    override fun setListener(mediaLiveStat: MediaStatAggregator) {
        profile("saveStatistics-m") { delegate.setListener(mediaLiveStat) }
    }

    override fun setMuteState(appType: Int, subAppType: Int, isVoiceLive: Boolean, isMultiLive: Boolean, isOwner: Boolean) {
        profile("switchAppTypeForHls-a|a|i|i|i") { delegate.setMuteState(appType, subAppType, isVoiceLive, isMultiLive, isOwner) }
    }

    override fun setVideoState(appType: Int, subAppType: Int, isVoiceLive: Boolean, isMultiLive: Boolean, isOwner: Boolean) {
        profile("switchAppType-a|a|i|i|i") { delegate.setVideoState(appType, subAppType, isVoiceLive, isMultiLive, isOwner) }
    }

    override fun setSessionConfig(sessionId: String, keys: Array<String>, values: Array<String>) {
        profile("setSessionIdAbConfigToMediaSDK-s|k|v") { delegate.setSessionConfig(sessionId, keys, values) }
    }

    override fun resetLogLevel(level: Int) {
        profile("resetLogLevelFromDebugTool-l") { delegate.resetLogLevel(level) }
    }

    override fun updateTimestamp(pkUid: Int, pkSid: Long) {
        profile("handlePkLeaveChannel-p|p") { delegate.updateTimestamp(pkUid, pkSid) }
    }

    override fun enablePlayRecord(type: Int, enable: Boolean) {
        profile("enablePlayRecord-e|a") { delegate.enablePlayRecord(type, enable) }
    }

    override fun setFloatParam(value: Float, key: String) {
        profile("reportAudioPerfMonitorItem-k|v") { delegate.setFloatParam(value, key) }
    }

    override fun updateMembers(ips: List<IpInfo>?) {
        profile("markSdkAudioJoinChannelIp-i") { delegate.updateMembers(ips) }
    }

    override fun stop2() {
        profile("startRecord") { delegate.stop2() }
    }

    override fun pause() {
        profile("stopRecord") { delegate.pause() }
    }

    override fun onError(mode: Int, operatorType: Int, area: String) {
        profile("setOperator-m|o|a") { delegate.onError(mode, operatorType, area) }
    }

    /**
     * The widest call here. All seven arguments are captured by the lambda and passed on in the
     * same order, and the Boolean result is cast like the one in sendData.
     */
    override fun startSession(
        type: SessionType,
        enabled: Boolean,
        configKeys: IntArray,
        configValues: IntArray,
        networkOperator: String,
        countryCode: String,
        level: Int
    ): Boolean {
        return profile("config-t|h|c|c|n|c|a") {
            delegate.startSession(type, enabled, configKeys, configValues, networkOperator, countryCode, level)
        } as Boolean
    }

    /**
     * Same Boolean cast rule as sendData. It throws instead of returning false if profile yields
     * null.
     */
    override fun stop(): Boolean {
        return profile("stop") { delegate.stop() } as Boolean
    }

    override fun sendPacket(ownerUid: Int, sid: Int, serverInfo: RegetStreamInfo, isHls: Boolean) {
        profile("setupHlsInfo-o|s|s|i") { delegate.sendPacket(ownerUid, sid, serverInfo, isHls) }
    }

    override fun handleEvent(listener: BooleanListener): Boolean {
        return profile("bind-l") { delegate.handleEvent(listener) } as Boolean
    }

    override fun getStatsReporter(): StreamState {
        return profile("getMediaStat") { delegate.statsReporter } as StreamState
    }

    override fun isActive2(): Boolean {
        return profile("stopForResident") { delegate.isActive2 } as Boolean
    }

    override fun onDataReceived(sid: Int, msListInfo: RegetStreamInfo) {
        profile("handleRegetMSRes-s|m") { delegate.onDataReceived(sid, msListInfo) }
    }

    /**
     * From here on the methods are not overrides and call callback, not delegate. Each label is
     * the proxy method's own name, with -a letters for most arguments.
     */
    fun isAudioMuted(): Boolean {
        return profile("isAudioMuted") { callback.isVisible } as Boolean
    }

    fun isAudioRecordNeedRestart(): Boolean {
        return profile("isAudioRecordNeedRestart") { callback.isActive } as Boolean
    }

    fun isAudioRecordRunning(): Boolean {
        return profile("isAudioRecordRunning") { callback.isRunning } as Boolean
    }

    /**
     * Casting to Number and then calling toInt accepts any boxed numeric type from profile. A Long
     * is narrowed and a fractional value is truncated. For example, 7.9 becomes 7.
     */
    fun getAntiProxyInfo(): Int {
        return (profile("getAntiProxyInfo") { callback.id } as Number).toInt()
    }

    fun setOnSpeakerChangeListener(listener: ForegroundNotification.PatternCallback?) {
        profile("setOnSpeakerChangeListener-a") { callback.setListener(listener) }
    }

    fun setOnLocalSpeakChangeListener(listener: ForegroundNotification.Marker?) {
        profile("setOnLocalSpeakChangeListener-a") { callback.setMarker(listener) }
    }

    fun setAudioInBackgroundMode(inBackground: Boolean) {
        profile("setAudioInBackgroundMode-a") { callback.setSilent(inBackground) }
    }

    fun setIsUseCallMode(useCallMode: Boolean) {
        profile("setIsUseCallMode-a") { callback.setOngoing(useCallMode) }
    }

    fun setInSystemCall(inSystemCall: Boolean) {
        profile("setInSystemCall-a") { callback.setEnabled(inSystemCall) }
    }

    /**
     * The four mute methods map to pause, start, cancel and release on callback. No mute state is
     * tracked here, so every repeated call is forwarded again.
     */
    fun muteAudio() {
        profile("muteAudio") { callback.pause() }
    }

    fun unmuteAudio() {
        profile("unmuteAudio") { callback.start() }
    }

    fun mutePlayer() {
        profile("mutePlayer") { callback.cancel() }
    }

    fun unmutePlayer() {
        profile("unmutePlayer") { callback.release() }
    }

    fun resetState() {
        profile("resetState") { callback.resetState() }
    }

    /**
     * id and notification are passed through unchanged, including a null notification.
     */
    fun startServiceForeGround(id: Int, notification: Notification?) {
        profile("startServiceForeGround-a|a") { callback.updateNotification(id, notification) }
    }

    fun stopServiceForeGround() {
        profile("stopServiceForeGround") { callback.stopForegroundService() }
    }

    /**
     * Both arrays and lbsType go to onSpeakingChanged in the same order. This method neither
     * checks that the two arrays have equal length nor copies them.
     */
    fun setEnableHlsForAudio(enable: Boolean, lbsHttpIps: IntArray, lbsHttpPorts: IntArray, lbsType: Int) {
        profile("setEnableHlsForAudio-e|l|l|l") { callback.onSpeakingChanged(enable, lbsHttpIps, lbsHttpPorts, lbsType) }
    }

    /**
     * The array is passed to setPattern as it is, without a copy.
     */
    fun setSeatUids(seatUids: IntArray) {
        profile("setSeatUids-a") { callback.setPattern(seatUids) }
    }

    fun updatePeersNetwork(peersType: Int, peersState: Int) {
        profile("updatePeersNetwork-a|a") { callback.setRange(peersType, peersState) }
    }

    fun setLiveType(liveType: Int, extra: String, flag: Boolean) {
        profile("setLiveType-a|a|a") { callback.notify(liveType, extra, flag) }
    }

    fun makeMediaStatSnapShot(snapShot: AudioMessage) {
        profile("makeMediaStatSnapShot-s") { callback.onMessage(snapShot) }
    }

    /**
     * The Long trace id reaches onTimeUpdate without any narrowing.
     */
    fun setTraceIdToSDK(traceId: Long) {
        profile("setTraceIdToSDK-t") { callback.onTimeUpdate(traceId) }
    }

    fun installTraceIdUploadCallback(code: Int) {
        profile("installTraceIdUploadCallback-c") { callback.onStatus(code) }
    }

    /**
     * Like the remaining setters below, each Int is passed unchanged to a single callback setter,
     * and profile's result is ignored.
     */
    fun setStatId(statId: Int) {
        profile("setStatId-a") { callback.setPriority(statId) }
    }

    fun updateMyNetType(netType: Int) {
        profile("updateMyNetType-a") { callback.setVisibility(netType) }
    }

    fun setAudioQuality(quality: Int) {
        profile("setAudioQuality-a") { callback.setIconRes(quality) }
    }

    fun setAudioPlayerRole(role: Int) {
        profile("setAudioPlayerRole-a") { callback.setTimeout(role) }
    }
}
