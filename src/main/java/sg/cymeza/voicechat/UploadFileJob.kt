/*
 * Uploads a file through one of two FileUploader methods, chosen by whether the test environment
 * is active, and answers through a nullable string callback. Both callback classes behave alike:
 * onResult does nothing, a failure yields an empty string, and an event yields its first argument
 * or an empty string when none is given.
 */
package sg.cymeza.voicechat

import com.yy.iheima.util.EnvUtil

class UploadFileJob(
    val filePath: String,
    val callback: ((String) -> Unit)?
) {

    companion object {

        private const val TAG = "VoiceUploadManager#"

    }


    fun upload() {
        if (EnvUtil.isTestEnv()) {
            FileUploader.uploadVoiceFile(filePath, UploadCallbackA(callback))
        } else {
            FileUploader.uploadAudioFile(filePath, UploadCallbackB(callback))
        }
    }

    class UploadCallbackA(val callback: ((String) -> Unit)?) : ResultCallback18 {
        /**
         * Completion through onResult never reaches the callback; only onFailure and onEvent do.
         */
        override fun onResult(errCode: Int, errSubCode: Int, filePath: String) {}

        /**
         * Failures reach the callback as an empty string. They are only logged while the network
         * is down.
         */
        override fun onFailure(errCode: Int, filePath: String) {
            if (!NetworkUtils3.isNetworkConnected()) {
                LogFacade.debug(TAG, "upload file file failure network network, filePath:$filePath")
            }
            callback?.invoke("")
        }

        override fun onEvent(filePath: String, vararg args: String) {
            callback?.invoke(args.getOrNull(0).orEmpty())
        }
    }

    /**
     * Same behaviour as UploadCallbackA, used for the upload outside the test environment.
     */
    class UploadCallbackB(val callback: ((String) -> Unit)?) : ResultCallback18 {
        override fun onResult(errCode: Int, errSubCode: Int, filePath: String) {
        }

        override fun onFailure(errCode: Int, filePath: String) {
            if (!NetworkUtils3.isNetworkConnected()) {
                LogFacade.debug(TAG, "upload file file failure network network, filePath:$filePath")
            }
            callback?.invoke("")
        }

        override fun onEvent(filePath: String, vararg args: String) {
            callback?.invoke(args.getOrNull(0).orEmpty())
        }
    }
}
