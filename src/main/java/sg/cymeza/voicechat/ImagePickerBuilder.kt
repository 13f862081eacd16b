/*
 * Collects image-picking options in mutable fields and callbacks, which callers set before calling
 * submit(). submit() looks up an ImageCropHelper service and, if one is registered, passes this
 * builder to it as its listener.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.net.Uri
import java.io.File
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

// 图片选择构建器（使用Builder模式）
class ImagePickerBuilder(val context: Context) {
    var callback: Callback<Any>? = null  // 结果回调接口
    var permissionCallback: ProfileEditLauncher<Boolean>? = null
    var cropCallback: ProfileEditLauncher<AlbumCropExtra>? = null
    var uriCallback: ProfileEditLauncher<Uri>? = null
    var cropExtraCallback: ProfileEditLauncher<AlbumCropExtra>? = null

    var cropEnabled = false  // 是否启用裁剪
    var multiSelect = false  // 是否多选
    var maxCount = 0        // 最大选择数量
    var showCamera = false   // 是否显示相机入口
    var selectLimit = 9      // 选择上限
    var compressEnabled = false
    var saveToGallery = false
    var useFrontCamera = false
    var outputFile: File? = null
    var requestCode: Int = 0


    /**
     * 提交配置并启动选择流程
     */
    fun submit() {

        val plugins: ArrayList<MediaItem> = PluginRegistry.plugins
        // 确认外部插件不为空
        val pluginBase: ImageCropHelper? = ServiceRegistry2.getService<ImageCropHelper?>(ImageCropHelper::class.java)
        // With no ImageCropHelper registered, submit() does nothing further.
        if (pluginBase != null) {
            pluginBase.setCropListener(this)
        }
    }

    /**
     * 相册操作的结果回调接口
     * @param T 回调结果的数据类型
     */
    interface Callback<in T> {
        fun onSuccess(result: T)  // 成功回调
        fun onError(errorCode: Int)  // 错误码回调
    }
}
