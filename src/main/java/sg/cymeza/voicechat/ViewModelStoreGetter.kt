/*
 * Returns the owning activity's ViewModelStore each time it is invoked.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val owner: CompatBaseActivity<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
