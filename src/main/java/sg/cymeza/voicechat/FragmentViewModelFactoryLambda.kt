/*
 * A zero-argument function that supplies an AndroidViewModelFactory from the fragment's
 * application. Calling it before the fragment is attached to an activity throws
 * IllegalStateException.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.ViewModelProvider.Factory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactoryLambda(val fragment: Fragment) : Lambda<Factory>(/* arity = */ 0), Function0<Factory> {
    override fun invoke(): Factory = fragment.activity?.application?.let { AndroidViewModelFactory.getInstance(it) }
        ?: error("ViewModel can be accessed only when Fragment is attached")
}
