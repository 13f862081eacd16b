package sg.cymeza.voicechat

import android.view.View

/** A view whose click is performed later (LambdaRunner kind 5). */
class ClickTarget(val view: View)
