/*
 * Builds the voice-play card by giving its container a rounded gradient background, inserting a
 * player view created by the audio module when one is available, and feeding user-info updates to
 * a handler bound to this component.
 */
package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.AudioModule
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.VoicePlayHandler
import sg.cymeza.voicechat.VoicePlayObserver
import sg.cymeza.voicechat.dpToPx

class PersonalNewVoicePlayComponent(pc: LifecycleProvider, s: PersonalLaunchHost) :
    AbsPersonalNewComponent(pc, s) {

    override fun onCreate() {
        super.onCreate()

        // 1. 处理UI背景
        support.config().layoutVoicePlay.background = GradientBackgroundConfig().apply {
            shape = 0

            isEnabled = true
            gradientType = 0
            startColor = ResourceHelper.getColor(R.color.n9)
            endColor = ResourceHelper.getColor(R.color.ny)
            gradientAngle = 180
            // The corner radius is 20dp converted to pixels for the current density.
            setCornerRadius(20.dpToPx())
        }.createDrawable()

        // 2. 处理自定义View
        support.config().layoutVoicePlay.removeAllViews()
        // The container is emptied just before this line, so the player becomes its only child.
        // When no player view is obtained, the container stays empty.
        val player = AudioModule.loadExports()?.createView(AppUtils.getContext())
        if (player != null) support.config().layoutVoicePlay.addView(player)

        // 3. 观察用户资料，更新音频播放器
        followViewModel.userInfoData.observe(this, VoicePlayObserver(VoicePlayHandler(this, 6), 3))
    }
}
