/*
 * Used as a lambda that returns the shared AndroidViewModelFactory for the owner activity's
 * Application, looked up on every invoke.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelProvider

class AppViewModelProvider(val owner: CompatBaseActivity<*>) : () -> ViewModelProvider.AndroidViewModelFactory {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        val app = owner.application
        return ViewModelProvider.AndroidViewModelFactory.getInstance(app)
    }

}
