package sg.cymeza.voicechat

import android.content.Context
import com.lorlator.mobile.mediasdk.YYMedia
import com.lorlator.mobile.util.AppType

/** Base of media engines that wrap another YYMedia and forward calls to it. */
open class BaseMediaEngine(val impl: YYMedia, context: Context, appType: AppType) : YYMedia(context, appType)
