package sg.cymeza.voicechat

import com.yy.iheima.util.EnvUtil

/** Env choice of the debug menu: picking another env asks for confirmation before switching to it. */
class EnvSelectListener(
    private val envs: Array<EnvUtil.EnvConfig>,
    private val menu: HookDebugMenu,
    private val activity: CompatBaseActivity<*>
) : IndexListener2 {
    override fun onIndexChanged(i: Int) {
        val env = envs.getOrNull(i) ?: return
        if (env.envKey == EnvUtil.currentEnv?.envKey) {
            LogFacade.info("HookDebugMenu", "env unchanged: ${env.getDisplayName()} by $menu")
            return
        }
        HookDebugMenu.showHookDialog(activity, env.envKey, env.getDisplayName(), i)
    }
}
