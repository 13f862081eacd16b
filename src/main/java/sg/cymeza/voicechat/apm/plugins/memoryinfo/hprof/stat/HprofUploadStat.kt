/*
 * Type-5 HprofStat reporting an hprof upload through its UploadResult.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat

import sg.cymeza.voicechat.UploadResult

private const val TYPE_UPLOAD_HPROF = 5

/**
 * Hprof file upload process.
 */
class HprofUploadStat(
               override val id: Long,
               override val memoryInfo: String,
    val uploadRes: UploadResult
) : HprofStat() {
    override val type: Int = TYPE_UPLOAD_HPROF

    override fun toMap(): Map<String, String> = createMap().apply {
        // Later keys win, so upload entries override base keys with the same name.
        putAll(uploadRes.toMap())
    }
}
