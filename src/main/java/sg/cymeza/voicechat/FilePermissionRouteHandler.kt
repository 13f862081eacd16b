/*
 * Answers a NanoHTTPD route by trying to open the all-files-access settings screen, then replying
 * with JSON. The reply code follows the process lifecycle state, not whether the screen actually
 * opened, since a failed start is ignored.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import fi.iki.elonen.NanoHTTPD

class FilePermissionRouteHandler(
    private val context: Context,
) : ResponseFactory() {
    override fun handle(session: NanoHTTPD.IHTTPSession): Any? {
        // 使用 try...catch 包围，打开设置失败时忽略
        try {
            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            // The flag lets startActivity run from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
        val life = ProcessLifecycleOwner.get().lifecycle
        val state = life.currentState
        LogFacade.debug("FilePermRouter", "process life cycle=$state")
        // 根据进程的生命周期状态提供不同的反馈
        val data: ResultDto
        // Only RESUMED yields code 0; STARTED, CREATED or any other state yields -1.
        if (state == Lifecycle.State.RESUMED) { // 显示提示信息以引导用户进行手动操作
            data = ResultDto.of(0, "请在手机上允许'SampleApp'访问所有文件权限。")
        } else { // App在后台，显示提示信息要求用户回到App
            data = ResultDto.of(-1, "打开设置失败，请把App回到前台后重试！")
        }
        return jsonResponse(data)
    }
}
