package com.lorlator.mobile.mediasdk

import com.lorlator.mobile.util.SdkEnvironment

/*
 * The media SDK names of the SdkEnvironment.CONFIG fields, as the server call configs (onCallConfig)
 * and the persisted media params (onMediaParams) use them. The build's SdkEnvironment.Config2 keeps
 * the same fields under other names; each name here reads and writes the Config2 field of the same
 * type and default (the Java callers ModelAudioProfiles, AudioDeviceManager2, AudioParams use the
 * Config2 names directly).
 */

var SdkEnvironment.Config2.stereo: Boolean
    get() = enabled
    set(value) { enabled = value }

var SdkEnvironment.Config2.mono: Boolean
    get() = useHardware
    set(value) { useHardware = value }

var SdkEnvironment.Config2.voiceCommunication: Boolean
    get() = enableNs
    set(value) { enableNs = value }

var SdkEnvironment.Config2.useSwitchSpeakerOnThenOff: Boolean
    get() = enableAec
    set(value) { enableAec = value }

var SdkEnvironment.Config2.voiceCall: Boolean
    get() = enableAgc
    set(value) { enableAgc = value }

var SdkEnvironment.Config2.videoUseNv21: Boolean
    get() = enableVad
    set(value) { enableVad = value }

var SdkEnvironment.Config2.video10sFocus: Boolean
    get() = enableDtx
    set(value) { enableDtx = value }

var SdkEnvironment.Config2.videoUseYv12: Boolean
    get() = logEnabled
    set(value) { logEnabled = value }

var SdkEnvironment.Config2.videoAutoFocusMode: Boolean
    get() = dumpEnabled
    set(value) { dumpEnabled = value }

var SdkEnvironment.Config2.videoFaceBeautify: Boolean
    get() = enableFeature
    set(value) { enableFeature = value }

var SdkEnvironment.Config2.resetRecorder: Boolean
    get() = useOpenSL
    set(value) { useOpenSL = value }

var SdkEnvironment.Config2.streamMusicDefault: Boolean
    get() = enableHighPass
    set(value) { enableHighPass = value }

var SdkEnvironment.Config2.useOpenslRecord: Byte
    get() = delayMs
    set(value) { delayMs = value }

var SdkEnvironment.Config2.useStreamMusic: Byte
    get() = jitterLevel
    set(value) { jitterLevel = value }

var SdkEnvironment.Config2.comfortNoiseDb: Byte
    get() = loopback
    set(value) { loopback = value }

var SdkEnvironment.Config2.openslRecordParam1: Byte
    get() = bitDepth
    set(value) { bitDepth = value }

var SdkEnvironment.Config2.openslRecordParam2: Byte
    get() = channelCount
    set(value) { channelCount = value }

var SdkEnvironment.Config2.openslRecordParam3: Byte
    get() = sampleRateIndex
    set(value) { sampleRateIndex = value }

var SdkEnvironment.Config2.openslRecordParam4: Byte
    get() = bitrateLevel
    set(value) { bitrateLevel = value }

var SdkEnvironment.Config2.modeInCall: Byte
    get() = qualityLevel
    set(value) { qualityLevel = value }

var SdkEnvironment.Config2.videoCameraOrientation: Byte
    get() = priority
    set(value) { priority = value }

var SdkEnvironment.Config2.admRecordBlockNum: Byte
    get() = modeFlag
    set(value) { modeFlag = value }

var SdkEnvironment.Config2.audioRecordChannel: Byte
    get() = agcMode
    set(value) { agcMode = value }

var SdkEnvironment.Config2.audioRecordMicType: Byte
    get() = noiseSuppressMode
    set(value) { noiseSuppressMode = value }

var SdkEnvironment.Config2.admPlayBlockNum: Byte
    get() = echoCancelMode
    set(value) { echoCancelMode = value }

var SdkEnvironment.Config2.cpuHeatVer: Byte
    get() = codecType
    set(value) { codecType = value }

var SdkEnvironment.Config2.videoEncodecConfig: Int
    get() = bufferSizeMs
    set(value) { bufferSizeMs = value }

var SdkEnvironment.Config2.videoDecodecConfig: Int
    get() = minBuffer
    set(value) { minBuffer = value }

var SdkEnvironment.Config2.videoHwCodecConfig: Int
    get() = maxBuffer
    set(value) { maxBuffer = value }

var SdkEnvironment.Config2.videoCongestionMode: Int
    get() = frameMode
    set(value) { frameMode = value }

var SdkEnvironment.Config2.videoHwCodecConfigForLocalPlay: Int
    get() = retryCount
    set(value) { retryCount = value }

var SdkEnvironment.Config2.videoForceDisableHwDecoder: Int
    get() = bufferCount
    set(value) { bufferCount = value }

var SdkEnvironment.Config2.h264HardwareColorFormat: Int
    get() = sampleRate
    set(value) { sampleRate = value }

var SdkEnvironment.Config2.h265HardwareColorFormat: Int
    get() = timeoutMs
    set(value) { timeoutMs = value }

var SdkEnvironment.Config2.orderModeRecordPlay: Int
    get() = threadCount
    set(value) { threadCount = value }

var SdkEnvironment.Config2.serverMediaParam: Int
    get() = sessionId
    set(value) { sessionId = value }

val SdkEnvironment.Config2.listeners: ArrayList<*>?
    get() = callbacks

val SdkEnvironment.Config2.cpuHeatRelic: IntArray?
    get() = volumeCurve
