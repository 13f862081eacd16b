package sg.cymeza.voicechat

typealias BarcodeUtils = ResultMapper

/**
 * The debug wrapper, read as the Java getter name its callers use; like that getter it throws
 * until yyDebugWrapper has been set, so debug-only work stops on an unprepared SDK.
 */
fun ResultMapper.getYyDebugWrapper(): StatusSource = yyDebugWrapper
