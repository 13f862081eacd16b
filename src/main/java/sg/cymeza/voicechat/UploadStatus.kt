package sg.cymeza.voicechat

sealed class UploadStatus {
    data object BirthdayIsMinor : UploadStatus()
    data class UploadInfo(val result: UpdateUserInfoResult?) : UploadStatus() {
        /**
         * The hash uses only result's resCode, or 0 when result is null. The generated equals still
         * compares the whole result.
         */
        override fun hashCode(): Int = result?.resCode ?: 0
    }
}
