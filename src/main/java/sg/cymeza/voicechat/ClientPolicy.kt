package sg.cymeza.voicechat

/** Feature switches for an HTTP client built by the Titan SDK's client settings. */
class ClientPolicy {
    var httpdnsEnable: Boolean = false
    var gzipEnable: Boolean = false
    var splitbillEnable: Boolean = false
    var pbpEnable: Boolean = false
    var hamoBackBoneEnable: Boolean = false
    var preloadEnable: Boolean = false
    var blockAllEnable: Boolean = false
    var bootUpEnable: Boolean = false
    var enableHttpisForDowngrade: Boolean = false
}
