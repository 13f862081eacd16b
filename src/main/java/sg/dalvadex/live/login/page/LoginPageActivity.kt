/*
 * Hosts the login page in a single container and keeps a reference to its current
 * LoginPageFragment. It forwards activity results and back presses to that fragment. While the
 * activity lives, a LoginChangeListener is registered with RoleManager, and creating the activity
 * also triggers the notification permission request.
 */
package sg.dalvadex.live.login.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import sg.cymeza.voicechat.BaseErrorActivity
import sg.cymeza.voicechat.FragmentContainerBinding
import sg.cymeza.voicechat.InputMethodUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PermissionHelper2
import sg.cymeza.voicechat.RoleManager

/**
 * 描述：登录入口
 */
class LoginPageActivity : BaseErrorActivity() {

    /**
     * The most recently added fragment; it receives the activity results and back presses
     * forwarded by this activity.
     */
    var fragment: LoginPageFragment? = null
    lateinit var viewBinding: FragmentContainerBinding

    val loginListener = LoginChangeListener()

    companion object ActivityLauncher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginPageActivity::class.java))
        }
    }

    /**
     * Each call builds a new fragment and removes any fragment already added under the same tag,
     * so at most one login fragment stays in the container.
     */
    override fun switchFragment(opType: Int, arguments: Bundle?) {
        LogFacade.info("LoginPageActivity", "switchFragment() opType = [ $opType ], bundle = [ $arguments ] ")

        val fragment = LoginPageFragment()
        this.fragment = fragment
        arguments?.let {
            fragment.arguments = it
        }

        // allowStateLoss lets the commit go through even after the state has been saved, at the
        // cost of the change being lost if the activity is recreated.
        supportFragmentManager.commit(allowStateLoss = true) {
            supportFragmentManager.findFragmentByTag(LoginPageFragment::class.java.name)?.let {
                remove(it)
            }

            add(
                viewBinding.fragmentContainer.id,
                fragment,
                LoginPageFragment::class.java.name
            )


        }
    }

    /**
     * The soft keyboard is hidden using the view that has focus when finish is called.
     */
    override fun finish() {
        super.finish()
        InputMethodUtils.hideSoftInput(currentFocus)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * super is not called, so back never closes this activity by itself; what happens depends on
     * the fragment's handleBack.
     */
    override fun onBackPressed() {
        // 检查是否有Fragment需要处理返回事件
        fragment?.handleBack()
    }
    /**
     * The binding must be set before switchFragment, which needs the container id from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        switchFragment(0, null)
        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the activity.
        RoleManager.registerRoleListener(loginListener)
        PermissionHelper2.requestNotificationPermission2()
        // Marks the request as made once the call above has run.
        PermissionHelper2.requested = true
    }

    override fun onDestroy() {
        super.onDestroy()
        RoleManager.unregisterRoleListener(this.loginListener)
    }

}
