/*
 * Opens the image picker for a post draft, limited to the media slots still free, and reports the
 * edit action. Picking is skipped when there is no activity or no mediaPicker, but the report is
 * still sent.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.publish.component.PostPublishMediaComponent
import sg.dalvadex.live.post.report.PostEditReporter

class PublishMediaPicker(private val component: PostPublishMediaComponent) : () -> Any {

    override fun invoke(): Any {
        val viewModel = component.viewModel.value
        // The add-button placeholder is not counted. With 3 real items cached the limit is 9 - 3 =
        // 6, and with no cache it is 9.
        val count = (viewModel.cacheLiveData.value as List<*>?)?.filter {
            it !is PickerItem.AddItem
        }?.size ?: 0
        // 剩余可选择数
        val pickLimit = 9 - count
        val context = component.getActivity()
        component.mediaPicker?.takeIf { context != null }?.let {
            ImagePickerBuilder(context!!).apply {
                requestCode = 4
                useFrontCamera = true
                maxCount = 2
                selectLimit = pickLimit
                cropCallback = it
            }.submit()
        }
        // The page's enter-from source (KeyboardHost.getDescription) tags the report.
        PostEditReporter.reportEditAction(component.support.getDescription(), "2")
        return Unit
    }
}
