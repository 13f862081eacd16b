/*
 * Hosts a single ThirdAccountManagerFragment. onCreate inflates the layout and puts the fragment
 * in the container, passing the launching intent's extras as its arguments, so the caller's
 * channel_type and account_name reach the fragment.
 */
package sg.dalvadex.live.account

import android.os.Bundle
import sg.cymeza.voicechat.BaseErrorActivity
import sg.cymeza.voicechat.ThirdAccountManagerBinding

class ThirdAccountManagerActivity : BaseErrorActivity() {

    lateinit var binding: ThirdAccountManagerBinding

    /** The screen holds a single fragment, so there is nothing to switch to. */
    override fun switchFragment(opType: Int, bundle: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThirdAccountManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val phoneFirstFragment = ThirdAccountManagerFragment().apply {
            arguments = intent.extras
        }
        // commitAllowingStateLoss lets the replace go through even after state is saved, and each
        // onCreate, including recreation, adds a new fragment instance.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, phoneFirstFragment)
            .commitAllowingStateLoss()
    }
}
