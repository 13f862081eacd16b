/*
 * Supplies the AndroidViewModelFactory for the application of the view component's activity;
 * without an activity or application it throws IllegalStateException, so call it only while
 * attached.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application

import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import sg.evreria.arch.mvvm.ViewComponent

class ViewModelProviderLambda(@JvmField val viewComponent: ViewComponent) :
    Lambda<ViewModelProvider.AndroidViewModelFactory>(0), Function0<ViewModelProvider.AndroidViewModelFactory> {
    override operator fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        val activity: Activity? = viewComponent.getActivity()
        if (activity != null) {
            val application: Application? = activity.application
            if (application != null) {
                // getInstance keeps one factory per process, so every call after the first returns
                // the same object.
                return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            }
        }
        throw IllegalStateException("ViewModel can be accessed only when Fragment is attached")
    }
}
