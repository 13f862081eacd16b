/*
 * Wraps a YYMedia engine so that each overridden call first writes a fixed debug message through
 * LogFacade under logTag. It then forwards the same arguments to impl from BaseMediaEngine and
 * returns that result unchanged. The wrapper keeps no state and adds no checks, so call order,
 * threading and argument rules are whatever impl requires. Its only effect is a log trace of which
 * entry points were hit and in what order. Logging happens before forwarding, so a message still
 * appears when the forwarded call then throws.
 */
package sg.cymeza.voicechat

import android.app.Notification
import android.content.Context
import com.lorlator.mobile.mediasdk.YYMedia
import com.lorlator.mobile.util.AppSubType
import com.lorlator.mobile.util.AppType
import com.lorlator.mobile.util.DevicePerformanceType
import com.lorlator.mobile.util.PlayerRole
import com.lorlator.mobile.util.SessionType
import java.util.Vector

/**
 * The constructor arguments only reach BaseMediaEngine. A plain constructor parameter cannot be
 * seen inside member functions, so every method below reaches the engine through the base class's
 * impl, not through this parameter.
 */
class LoggingMediaEngine(
    impl: YYMedia,
    context: Context,
    appType: AppType
) : BaseMediaEngine(impl, context, appType) {

    /**
     * Public and fixed per instance; every message below uses this tag, so filtering the log by it
     * gives this wrapper's full call trace. Each message is a constant string, so argument values
     * and return values never reach the log.
     */
    val logTag: String = "yymedia_log"


    /**
     * Statistic getters such as this one are logged on every call as well, so a caller that polls
     * them on a timer writes one debug line per poll.
     */
    override fun getBytesRead(): Int {
        LogFacade.debug(logTag, "getBytesRead called")
        return impl.getBytesRead()
    }

    /**
     * level is nullable and passed on without a check, so what happens on null is decided by impl,
     * not here.
     */
    override fun setDeviceLevel(level: DevicePerformanceType?): Int {
        LogFacade.debug(logTag, "setDeviceLevel-l called")
        return impl.setDeviceLevel(level)
    }

    override fun getBytesReadPerSecond(): Int {
        LogFacade.debug(logTag, "getBytesReadPerSecond called")
        return impl.getBytesReadPerSecond()
    }

    /**
     * The three arrays and the int go to impl as given. This wrapper makes no copy, so if impl
     * keeps the array references, later changes by the caller are visible to it.
     */
    override fun setEnableHls(param: Boolean, p1: IntArray?, p2: IntArray?, p3: Int) {
        LogFacade.debug(logTag, "setEnableHls-e|l|l|l called")
        impl.setEnableHls(param, p1, p2, p3)
    }

    override fun getBytesWrite(): Int {
        LogFacade.debug(logTag, "getBytesWrite called")
        return impl.getBytesWrite()
    }

    override fun getBytesWritePerSecond(): Int {
        LogFacade.debug(logTag, "getBytesWritePerSecond called")
        return impl.getBytesWritePerSecond()
    }

    /**
     * The message suffix after the dash does not spell the parameter name; to match a log line to
     * a method, use the text before the dash.
     */
    override fun setFloatWindow(param: Boolean) {
        LogFacade.debug(logTag, "setFloatWindow-i called")
        impl.setFloatWindow(param)
    }

    override fun getConnBizUnitType(): Int {
        LogFacade.debug(logTag, "getConnBizUnitType called")
        return impl.getConnBizUnitType()
    }

    override fun setInSystemCall(param: Boolean) {
        LogFacade.debug(logTag, "setInSystemCall-i called")
        impl.setInSystemCall(param)
    }

    override fun getConnectStrategyType(): Int {
        LogFacade.debug(logTag, "getConnectStrategyType called")
        return impl.getConnectStrategyType()
    }

    override fun setIsCaller(param: Boolean) {
        LogFacade.debug(logTag, "setIsCaller-i called")
        impl.setIsCaller(param)
    }

    /**
     * Returns the array from impl as is. This wrapper makes no copy of it, so writes into the
     * result go to whatever array impl handed back.
     */
    override fun getConnectorTrace(): ByteArray {
        LogFacade.debug(logTag, "getConnectorTrace called")
        return impl.getConnectorTrace()
    }

    override fun setIsGroupCall(param: Boolean) {
        LogFacade.debug(logTag, "setIsGroupCall-i called")
        impl.setIsGroupCall(param)
    }

    override fun getEffectBytesReadPerSecond(): Int {
        LogFacade.debug(logTag, "getEffectBytesReadPerSecond called")
        return impl.getEffectBytesReadPerSecond()
    }

    override fun setIsUseCallMode(param: Boolean) {
        LogFacade.debug(logTag, "setIsUseCallMode-i called")
        impl.setIsUseCallMode(param)
    }

    override fun getEncryptionStatus(): Int {
        LogFacade.debug(logTag, "getEncryptionStatus called")
        return impl.getEncryptionStatus()
    }

    /**
     * A call with no arguments still logs a suffix here; the suffix carries no argument value, so
     * it cannot show what impl did.
     */
    override fun setJoinChannelProtocolVersion() {
        LogFacade.debug(logTag, "setJoinChannelProtocolVersion-v called")
        impl.setJoinChannelProtocolVersion()
    }

    /**
     * fastStat is a caller-owned buffer handed straight to impl, and nothing is returned. Whatever
     * impl writes lands directly in the caller's array, so the caller must size it for impl.
     */
    override fun getFastStat(fastStat: IntArray) {
        LogFacade.debug(logTag, "getFastStat-s called")
        impl.getFastStat(fastStat)
    }

    override fun setLiveVideoHost(param: Boolean) {
        LogFacade.debug(logTag, "setLiveVideoHost-i called")
        impl.setLiveVideoHost(param)
    }

    override fun getFirstConnectionType(): Int {
        LogFacade.debug(logTag, "getFirstConnectionType called")
        return impl.getFirstConnectionType()
    }

    /**
     * Listener setters log only that registration happened, never the listener itself, so the log
     * cannot tell passing null apart from passing a real listener.
     */
    override fun setLocalSpeakChangeListener(listener: YYMedia.v?) {
        LogFacade.debug(logTag, "setLocalSpeakChangeListener-l called")
        impl.setLocalSpeakChangeListener(listener)
    }

    override fun getIsRecordNeedRestart(): Boolean {
        LogFacade.debug(logTag, "getIsRecordNeedRestart called")
        return impl.getIsRecordNeedRestart()
    }

    override fun setLocalSpeakVolListener(listener: YYMedia.LocalSpeakVolListener?) {
        LogFacade.debug(logTag, "setLocalSpeakVolListener-l called")
        impl.setLocalSpeakVolListener(listener)
    }

    override fun getIsRecordRunning(): Boolean {
        LogFacade.debug(logTag, "getIsRecordRunning called")
        return impl.getIsRecordRunning()
    }

    /**
     * This logs setLocalVadConfig-m|v, the same suffix that setVadConfig logs, even though this
     * overload takes no arguments. Searching the log by suffix alone mixes the two.
     */
    override fun setLocalVadConfig() {
        LogFacade.debug(logTag, "setLocalVadConfig-m|v called")
        impl.setLocalVadConfig()
    }

    override fun getMissingRate(): Int {
        LogFacade.debug(logTag, "getMissingRate called")
        return impl.getMissingRate()
    }

    /**
     * handler is forwarded without being wrapped, so messages impl sends to it bypass LogFacade
     * and logTag unless the handler routes them there itself.
     */
    override fun setLogHandler(handler: MiscCallbacks?) {
        LogFacade.debug(logTag, "setLogHandler-h called")
        impl.setLogHandler(handler)
    }

    override fun getMsCodeVersion(): String {
        LogFacade.debug(logTag, "getMsCodeVersion called")
        return impl.getMsCodeVersion()
    }

    override fun setMediaLinkEventReporter(listener: YYMedia.MediaLinkEventReporter?) {
        LogFacade.debug(logTag, "setMediaLinkEventReporter-l called")
        impl.setMediaLinkEventReporter(listener)
    }

    override fun getPaddingSizePerSecond(): Int {
        LogFacade.debug(logTag, "getPaddingSizePerSecond called")
        return impl.getPaddingSizePerSecond()
    }

    override fun setMediaLinkReporter(reporter: YYMedia.MediaLinkReporter?) {
        LogFacade.debug(logTag, "setMediaLinkReporter-l called")
        impl.setMediaLinkReporter(reporter)
    }

    override fun getRTT(): Int {
        LogFacade.debug(logTag, "getRTT called")
        return impl.getRTT()
    }

    override fun setMediaReadyListener(listener: YYMedia.MediaConnStatusListener?) {
        LogFacade.debug(logTag, "setMediaReadyListener-l called")
        impl.setMediaReadyListener(listener)
    }

    /**
     * The message reads getRTTMS rather than getRttMs, so a case-sensitive log search for the
     * method name misses this call.
     */
    override fun getRttMs(): Int {
        LogFacade.debug(logTag, "getRTTMS called")
        return impl.getRttMs()
    }

    override fun setOnDumpBacktraceListener(callback: YYMedia.OnDumpBacktraceListener?) {
        LogFacade.debug(logTag, "setOnDumpBacktraceListener-l called")
        impl.setOnDumpBacktraceListener(callback)
    }

    /**
     * Returns impl's Vector of maps as is; this wrapper makes no copy, so edits to the result act
     * on whatever collection impl returned.
     */
    override fun getSelfAdaptionLinkStat(): Vector<HashMap<Int, Int>> {
        LogFacade.debug(logTag, "getSelfAdaptionLinkStat called")
        return impl.getSelfAdaptionLinkStat()
    }

    override fun setOnSpeakerChangeListener(listener: YYMedia.SpeakerChangeListener?) {
        LogFacade.debug(logTag, "setOnSpeakerChangeListener-l called")
        impl.setOnSpeakerChangeListener(listener)
    }

    override fun getSocketType(): Int {
        LogFacade.debug(logTag, "getSocketType called")
        return impl.getSocketType()
    }

    /**
     * param2 is nullable and, like every other argument, forwarded unchecked; the log line shows
     * only that the operator was set.
     */
    override fun setOperator(param1: Int, param2: String?) {
        LogFacade.debug(logTag, "setOperator-n|o called")
        impl.setOperator(param1, param2)
    }

    override fun getVoiceBrokenCount(): Int {
        LogFacade.debug(logTag, "getVoiceBrokenCount called")
        return impl.getVoiceBrokenCount()
    }

    override fun setPlayerMaxCount() {
        LogFacade.debug(logTag, "setPlayerMaxCount-c called")
        impl.setPlayerMaxCount()
    }

    override fun getVoiceBrokenTime(): Int {
        LogFacade.debug(logTag, "getVoiceBrokenTime called")
        return impl.getVoiceBrokenTime()
    }

    /**
     * role is forwarded even when null. The wrapper keeps no record of the current role, so a
     * second call logs and forwards again.
     */
    override fun setPlayerRole(role: PlayerRole?) {
        LogFacade.debug(logTag, "setPlayerRole-r called")
        impl.setPlayerRole(role)
    }

    override fun initLog() {
        LogFacade.debug(logTag, "initLog called")
        impl.initLog()
    }

    /**
     * The three values go to impl in the same order. The Short is not widened or range-checked
     * here, so its full signed range reaches impl.
     */
    override fun setProxy(param: Boolean, param2: Int, param3: Short) {
        LogFacade.debug(logTag, "setProxy-e|p|p called")
        impl.setProxy(param, param2, param3)
    }

    override fun internalMutePlayer(mute: Boolean) {
        LogFacade.debug(logTag, "internalMutePlayer-i called")
        impl.internalMutePlayer(mute)
    }

    /**
     * The message is a constant, so the two strings passed here, whatever they hold, are never
     * written to the log.
     */
    override fun setProxyAuth(param: String?, param1: String?) {
        LogFacade.debug(logTag, "setProxyAuth-e|u|p called")
        impl.setProxyAuth(param, param1)
    }

    /**
     * Logged as isAudioRSEnable, with capitals that differ from the method name.
     */
    override fun isAudioRsEnable(): Boolean {
        LogFacade.debug(logTag, "isAudioRSEnable called")
        return impl.isAudioRsEnable()
    }

    override fun setRoomType() {
        LogFacade.debug(logTag, "setRoomType-r called")
        impl.setRoomType()
    }

    override fun isFastModeEnable(): Boolean {
        LogFacade.debug(logTag, "isFastModeEnable called")
        return impl.isFastModeEnable()
    }

    override fun setSdkDataListener(listener: YYMedia.SdkDataListener?) {
        LogFacade.debug(logTag, "setSdkDataListener-l called")
        impl.setSdkDataListener(listener)
    }

    /**
     * This and the other ForResident calls each log their own message, so the log keeps them apart
     * from the plain disconnect, release and stopMedia calls.
     */
    override fun disconnectForResident() {
        LogFacade.debug(logTag, "disconnectForResident called")
        impl.disconnectForResident()
    }

    override fun joinChannel(
        param: Int,
        param1: Int,
        param2: Int,
        param3: Int,
        param4: ArrayList<*>?,
        param5: ByteArray?,
        param6: Int,
        param7: Int
    ) {
        // All eight arguments go to impl one for one in the same order, including the wildcard
        // list and the byte array, with no copy. The suffix letters do not name them.
        LogFacade.debug(logTag, "joinChannel-s|s|o|t|m|t|s|f called")
        impl.joinChannel(param, param1, param2, param3, param4, param5, param6, param7)
    }

    override fun setSeatUids(uids: IntArray?) {
        LogFacade.debug(logTag, "setSeatUids-u called")
        impl.setSeatUids(uids)
    }

    /**
     * The wrapper tracks no channel state, so calling this twice logs two lines and sends two
     * calls to impl. Any guard against a repeated leave lives in impl.
     */
    override fun leaveChannel() {
        LogFacade.debug(logTag, "leaveChannel called")
        impl.leaveChannel()
    }

    override fun setSessionType(type: SessionType?) {
        LogFacade.debug(logTag, "setSessionType-t called")
        impl.setSessionType(type)
    }

    override fun doRecordDeviceRestart() {
        LogFacade.debug(logTag, "doRecordDeviceRestart called")
        impl.doRecordDeviceRestart()
    }

    /**
     * roomId is forwarded unchecked; zero or negative values go to impl the same as any other.
     */
    override fun leavePkChannel(roomId: Int) {
        LogFacade.debug(logTag, "leavePkChannel-s called")
        impl.leavePkChannel(roomId)
    }

    override fun setStatId(statId: Int) {
        LogFacade.debug(logTag, "setStatId-s called")
        impl.setStatId(statId)
    }

    override fun enableAEC(enable: Boolean) {
        LogFacade.debug(logTag, "enableAEC-e called")
        impl.enableAEC(enable)
    }

    /**
     * muteMe and mutePlayer log different messages, but both end in -i like internalMutePlayer, so
     * telling the three apart needs the full message text.
     */
    override fun muteMe(mute: Boolean) {
        LogFacade.debug(logTag, "muteMe-i called")
        impl.muteMe(mute)
    }

    override fun setStereoPlayer() {
        LogFacade.debug(logTag, "setStereoPlayer-i called")
        impl.setStereoPlayer()
    }

    override fun enableAnyFrame() {
        LogFacade.debug(logTag, "enableAnyFrame-e called")
        impl.enableAnyFrame()
    }

    override fun mutePlayer(mute: Boolean) {
        LogFacade.debug(logTag, "mutePlayer-i called")
        impl.mutePlayer(mute)
    }

    override fun setUserTraceId(userTraceId: String?) {
        LogFacade.debug(logTag, "setUserTraceId-t called")
        impl.setUserTraceId(userTraceId)
    }

    /**
     * Returns impl's Boolean unchanged; this wrapper neither changes nor caches it.
     */
    override fun enableAudioFocusManagement(param: Boolean): Boolean {
        LogFacade.debug(logTag, "enableAudioFocusManagement-e called")
        return impl.enableAudioFocusManagement(param)
    }

    override fun networkOperation(
        param: Int,
        param2: ArrayList<*>?,
        param3: Int,
        param4: Int,
        param5: Int
    ) {
        // Logged as networkOP, not as networkOperation, so search for that text to find these
        // calls.
        LogFacade.debug(logTag, "networkOP-o|m|s|s|f called")
        impl.networkOperation(param, param2, param3, param4, param5)
    }

    /**
     * familyId and angelId are forwarded in that order; a swap at the call site would not show in
     * the log, because values are not written.
     */
    override fun setVadConfig(familyId: Int, angelId: Int) {
        LogFacade.debug(logTag, "setVadConfig-m|v called")
        impl.setVadConfig(familyId, angelId)
    }

    override fun enableAudioLoop(enable: Boolean) {
        LogFacade.debug(logTag, "enableAudioLoop-e called")
        impl.enableAudioLoop(enable)
    }

    override fun playPreloadedRingtone() {
        LogFacade.debug(logTag, "playPreloadedRingtone-l|l called")
        impl.playPreloadedRingtone()
    }

    override fun setVolRatio(ratio: Int) {
        LogFacade.debug(logTag, "setVolRatio-r called")
        impl.setVolRatio(ratio)
    }

    override fun enableCompactVoiceHeader() {
        LogFacade.debug(logTag, "enableCompactVoiceHeader-e called")
        impl.enableCompactVoiceHeader()
    }

    override fun playSoundEffect(status: Int, vol: Int, path: String?) {
        // The message reads playSoundEffectEffect; stopPlaySoundEffect logs the same doubled word,
        // so searching for it finds both start and stop.
        LogFacade.debug(logTag, "playSoundEffectEffect-e|f|l called")
        impl.playSoundEffect(status, vol, path)
    }

    override fun setYYDebugType(debugType: Int) {
        LogFacade.debug(logTag, "setYYDebugType-d called")
        impl.setYYDebugType(debugType)
    }

    override fun enableCongAvoid() {
        LogFacade.debug(logTag, "enableCongAvoid-e called")
        impl.enableCongAvoid()
    }

    override fun preloadRingtone(fileName: String?) {
        LogFacade.debug(logTag, "preloadRingtone-w called")
        impl.preloadRingtone(fileName)
    }

    /**
     * urls is forwarded as given, so the log shows that a URL list was set but not which URLs it
     * held or how many.
     */
    override fun setM3u8Urls(status: Int, p1: IntArray?, urls: Array<out String>?, p3: Boolean) {
        LogFacade.debug(logTag, "setm3u8urls-s|u|u|i called")
        impl.setM3u8Urls(status, p1, urls, p3)
    }

    override fun enableMicTest(enable: Boolean) {
        LogFacade.debug(logTag, "enableMicTest-e called")
        impl.enableMicTest(enable)
    }

    override fun prepare(
        param: Int,
        param2: Int,
        param3: Int,
        param4: Int,
        param5: ByteArray?,
        param6: Int,
        param7: ByteArray?
    ) {
        // Seven arguments, including two nullable byte arrays, go to impl in the same order with
        // no copy, and none of them is logged.
        LogFacade.debug(logTag, "prepare-u|s|s|o|c|t|c|t called")
        impl.prepare(param, param2, param3, param4, param5, param6, param7)
    }

    override fun startMedia() {
        LogFacade.debug(logTag, "startMedia called")
        impl.startMedia()
    }

    override fun enableMultiFrameSwitch() {
        LogFacade.debug(logTag, "enableMultiFrameSwitch-e called")
        impl.enableMultiFrameSwitch()
    }

    override fun prepareBluetoothSpeaker(enable: Boolean) {
        LogFacade.debug(logTag, "prepareBluetoothSpeaker-e called")
        impl.prepareBluetoothSpeaker(enable)
    }

    override fun startRecord() {
        LogFacade.debug(logTag, "startRecord called")
        impl.startRecord()
    }

    override fun enablePlayRecord(param: Int, param2: Boolean) {
        LogFacade.debug(logTag, "enablePlayRecord-e|a called")
        impl.enablePlayRecord(param, param2)
    }

    /**
     * The wrapper holds nothing of its own to free. After release, later calls still log and still
     * forward to the same impl, so any rule against reuse is enforced by impl alone.
     */
    override fun release() {
        LogFacade.debug(logTag, "release called")
        impl.release()
    }

    /**
     * notification is passed to impl as is; null is not replaced or rejected here.
     */
    override fun startServiceForeground(param: Int, param2: Int, notification: Notification?) {
        LogFacade.debug(logTag, "startServiceForeground-i|n|s called")
        impl.startServiceForeground(param, param2, notification)
    }

    override fun enableResident() {
        LogFacade.debug(logTag, "enableResident-e called")
        impl.enableResident()
    }

    override fun releaseForResident() {
        LogFacade.debug(logTag, "releaseForResident called")
        impl.releaseForResident()
    }

    override fun stopMedia() {
        LogFacade.debug(logTag, "stopMedia called")
        impl.stopMedia()
    }

    override fun enableVoipCall() {
        LogFacade.debug(logTag, "enableVoipCall-e called")
        impl.enableVoipCall()
    }

    override fun setAliasCode() {
        LogFacade.debug(logTag, "setAliasCode-a called")
        impl.setAliasCode()
    }

    override fun stopMediaForResident() {
        LogFacade.debug(logTag, "stopMediaForResident called")
        impl.stopMediaForResident()
    }

    override fun getAntiProxyInfo(): Int {
        LogFacade.debug(logTag, "getAntiProxyInfo called")
        return impl.getAntiProxyInfo()
    }

    override fun setAppSubType(type: AppSubType?) {
        LogFacade.debug(logTag, "setAppSubType-a called")
        impl.setAppSubType(type)
    }

    override fun stopPlaySoundEffect(status: Int) {
        LogFacade.debug(logTag, "stopPlaySoundEffectEffect-e called")
        impl.stopPlaySoundEffect(status)
    }

    override fun getAudioDebugStatInfo(): String {
        LogFacade.debug(logTag, "getAudioDebugStatInfo called")
        return impl.getAudioDebugStatInfo()
    }

    override fun setAppType(appType: AppType?, subApp: AppSubType?) {
        LogFacade.debug(logTag, "setAppType-a|a called")
        impl.setAppType(appType, subApp)
    }

    override fun stopRecord() {
        LogFacade.debug(logTag, "stopRecord called")
        impl.stopRecord()
    }

    /**
     * Unlike getFastStat, stat is nullable here; null goes to impl unchanged. With a non-null
     * array, any values impl writes go straight into the caller's array.
     */
    override fun getAudioPlayStat(stat: IntArray?) {
        LogFacade.debug(logTag, "getAudioPlayStat-t called")
        impl.getAudioPlayStat(stat)
    }

    override fun setAudioQuality(quality: Int) {
        LogFacade.debug(logTag, "setAudioQuality-q called")
        impl.setAudioQuality(quality)
    }

    override fun stopServiceForeground() {
        LogFacade.debug(logTag, "stopServiceForeground called")
        impl.stopServiceForeground()
    }

    override fun getAudioSendStat(stat: IntArray?) {
        LogFacade.debug(logTag, "getAudioSendStat-t called")
        impl.getAudioSendStat(stat)
    }

    override fun setAudioStatToHiveListener(listener: YYMedia.StatReportListener?) {
        LogFacade.debug(logTag, "setAudioStatToHiveListener-l called")
        impl.setAudioStatToHiveListener(listener)
    }

    override fun stopStatistics() {
        LogFacade.debug(logTag, "stopStatistics called")
        impl.stopStatistics()
    }

    /**
     * The statistic type p is forwarded unchecked; an unknown type returns whatever impl gives for
     * it.
     */
    override fun getAudioStatByType(p: Int): Int {
        LogFacade.debug(logTag, "getAudioStatByType-t called")
        return impl.getAudioStatByType(p)
    }

    override fun setBackground(isBackground: Boolean) {
        LogFacade.debug(logTag, "setBackground-b called")
        impl.setBackground(isBackground)
    }

    override fun switchToCallMode(mode: Boolean) {
        LogFacade.debug(logTag, "switchToCallMode-i called")
        impl.switchToCallMode(mode)
    }

    override fun getAvSyncStatus(status: IntArray?) {
        LogFacade.debug(logTag, "getAvSyncStatus-a called")
        impl.getAvSyncStatus(status)
    }

    override fun setBluetoothManagementEnabled(enable: Boolean) {
        LogFacade.debug(logTag, "setBluetoothManagementEnabled-e called")
        impl.setBluetoothManagementEnabled(enable)
    }

    /**
     * Three ints go to impl in order; the log line does not say which peer was updated.
     */
    override fun updatePeersNetworkType(p: Int, param1: Int, param2: Int) {
        LogFacade.debug(logTag, "updatePeersNetworkType-m|h|n called")
        impl.updatePeersNetworkType(p, param1, param2)
    }

    override fun disconnect() {
        LogFacade.debug(logTag, "disconnect called")
        impl.disconnect()
    }

    override fun setCallAccepted(p: Boolean) {
        LogFacade.debug(logTag, "setCallAccepted-i called")
        impl.setCallAccepted(p)
    }

    /**
     * The Long is forwarded at full width. Like every call here, only the message is logged, never
     * the flags or the number.
     */
    override fun updatePerfMonitor(param: Int, param2: Boolean, param3: Boolean, param4: Long) {
        LogFacade.debug(logTag, "updatePerfMonitor-m|a|i|i|n called")
        impl.updatePerfMonitor(param, param2, param3, param4)
    }

    override fun connect() {
        LogFacade.debug(logTag, "connect called")
        impl.connect()
    }

    /**
     * keys and values reach impl as two separate arrays. This wrapper does not check that they
     * have equal length or are non-null, so a mismatch is handled by impl.
     */
    override fun setCallConfig(keys: IntArray?, values: IntArray?) {
        LogFacade.debug(logTag, "setCallConfig-k|v called")
        impl.setCallConfig(keys, values)
    }

    override fun setAbConfigs(keys: Array<out String>?, values: Array<out String>?) {
        // The message text also starts with yymedia_, as do the session and sid variants below, so
        // the tag appears twice in those lines.
        LogFacade.debug(logTag, "yymedia_setABConfigs-k|v called")
        impl.setAbConfigs(keys, values)
    }

    override fun setClientVersion(vc: Int, vn: String?) {
        LogFacade.debug(logTag, "setClientVersion-c|v called")
        impl.setClientVersion(vc, vn)
    }

    /**
     * session is forwarded unchecked; because session names are not logged, calls for different
     * sessions produce identical lines.
     */
    override fun setSessionAbConfigs(session: String?, keys: Array<out String>?, values: Array<out String>?) {
        LogFacade.debug(logTag, "yymedia_setSessionABConfigs-s|k|v called")
        impl.setSessionAbConfigs(session, keys, values)
    }

    override fun changeSpeakerType() {
        LogFacade.debug(logTag, "changeSpeakerType called")
        impl.changeSpeakerType()
    }

    override fun setConfigs(keys: IntArray?, values: IntArray?) {
        LogFacade.debug(logTag, "setConfigs-k|v called")
        impl.setConfigs(keys, values)
    }

    override fun setSidAbConfigs(keys: Array<out String>?, values: Array<out String>?) {
        LogFacade.debug(logTag, "yymedia_setSidABConfigs-k|v called")
        impl.setSidAbConfigs(keys, values)
    }

    /**
     * Returns impl's Boolean unchanged. What true or false means, and when callback fires, is
     * decided by impl.
     */
    override fun bind(callback: YYMedia.ServiceBoundListener?): Boolean {
        LogFacade.debug(logTag, "bind-l called")
        return impl.bind(callback)
    }

    override fun setCountry(country: String?) {
        LogFacade.debug(logTag, "setCountry-c called")
        impl.setCountry(country)
    }

    override fun isServiceOk(): Boolean {
        // Logged as IsServiceOK, with capitals that differ from the method name.
        LogFacade.debug(logTag, "IsServiceOK called")
        return impl.isServiceOk()
    }

    /**
     * Both arguments go to impl unchanged; the debug mode the caller selects is not recorded in
     * this wrapper's own log line.
     */
    override fun setDebugMode(param: Int, param2: Boolean) {
        LogFacade.debug(logTag, "setDebugMode-d|l called")
        impl.setDebugMode(param, param2)
    }

}
