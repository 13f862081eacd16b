/*
 * Handles a successful publish result. It logs the request, hides the component's content, shows a
 * success toast and finishes the host activity. It then reports the outcome with type "2" for
 * ChatConfig3 requests and "1" for all other requests.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.base.report.measurement.Behavior
import sg.dalvadex.live.post.publish.component.PostPublishTopComponent
import sg.dalvadex.live.post.report.PostEditReporter

class PublishResultHandler(@JvmField val component: PostPublishTopComponent)
  : Function1<PublishCheckRequest, Unit> {
  override fun invoke(bean: PublishCheckRequest) {
      LogFacade.info("PostPublishTopComponent", "publishResultSuccess: $bean")
      component.setContentVisible(false)
      // If NewResourceUtils throws, the same string is read through ResourceUtils instead.
      val msg : String = try { NewResourceUtils.getString(R.string.aqu) } catch (e : Exception) { ResourceUtils.getString(
        R.string.aqu
      ) }
      ToastUtils.showToast(0, msg)
      component.activity?.finish()
      val page = component.support.reportPage
      val desc = bean.text
      val reportHelper = component.reportHelper
      PostEditReporter.reportPublishResult(
        page,
        true,
        desc,
        if (bean is ChatConfig3) "2" else "1"
      )
      BehaviorReporter.report(Behavior.POST_STATUS, emptyMap())

    }

}
