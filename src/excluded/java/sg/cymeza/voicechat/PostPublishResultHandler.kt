/*
 * Handles a failed publish. It logs the failure, hides the top component's content and reports the
 * failure reason when one is given. It then picks the user feedback from the result: three
 * CheckFail codes get their own handling and return early, and everything else gets the generic
 * error toast.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.publish.component.PostPublishTopComponent
import sg.dalvadex.live.post.report.PostEditReporter
import sg.dalvadex.live.post.report.SensitiveInterceptReport

class PostPublishResultHandler(private val topComponent: PostPublishTopComponent) : (Pair<UploadResult2, String?>) -> Unit {

    override fun invoke(p1: Pair<UploadResult2, String?>) {
        val uploadResult2 = p1.first
        val str = p1.second
        LogFacade.info("PostPublishTopComponent", "publishResultFail: $uploadResult2")
        topComponent.setContentVisible(false)
        val reason = str
        // The publish failure is reported only when a reason string came with the result; a null
        // reason skips the report but not the feedback below.
        if (reason != null) {
            topComponent.support.getReporter().reportPublishResult(false, null, reason)
        }
        // Only CheckFail results with code 11, 100 or 101 return early; a CheckFail with code 12,
        // for example, falls through to the generic toast.
        if (uploadResult2 is UploadResult2.CheckFail) {
            if (uploadResult2.resCode == 11) {
                ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(topComponent.getContext(), uploadResult2.resCode))
                return
            } else if (uploadResult2.resCode == 100) {
                // Each string lookup tries NewResourceUtils first and uses ResourceUtils if that
                // throws.
                val toastMsg = try {
                    NewResourceUtils.getString(R.string.aqr)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.aqr)
                }
                ToastUtils.showToast(0, toastMsg)
                val interceptMsg = try {
                    NewResourceUtils.getString(R.string.aqr)
                } catch (ex: Exception) {
                    ResourceUtils.getString(R.string.aqr)
                }
                SensitiveInterceptReport.report("1", "4", "4",
                    interceptMsg)
                return
            } else if (uploadResult2.resCode == 101) {
                // Code 101 shows the ban dialog with the result's ban info instead of a toast.
                PublishBanDialogHelper.showBannedDialog(topComponent.getContext(), uploadResult2.banInfo, "2", "5")
                return
            }
        }
        val errorMsg = try {
            NewResourceUtils.getString(R.string.ar7)
        } catch (ex: Exception) {
            ResourceUtils.getString(R.string.ar7)
        }
        ToastUtils.showToast(0, errorMsg)
    }
}
