package sg.cymeza.voicechat

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout

/** Top-level forms of helpers that live in utility objects. */
fun isEmptyMap(map: Map<*, *>?): Boolean = ArrayUtils.isEmptyMap(map)

fun isEmptyCollection(collection: Collection<*>?): Boolean = AppUtils4.isEmptyCollection(collection)

fun TabLayout.setTabMargins(marginStart: Int?): Unit = with(ViewExtensions) { this@setTabMargins.setTabMargins(marginStart) }

fun getDisplayMetrics2(): DisplayMetrics = AppUtils4.getDisplayMetrics2()

fun getResources2(): Resources = AppUtils4.getResources2()

fun setViewWidth(width: Int, view: View) = FragmentUtils.setViewWidth(width, view)

fun setHeight(height: Int, view: View?) = ViewUtils2.setHeight(height, view)

fun Int.getString2(): String = NewResourceUtils.getString(this)

fun <T> LiveData<T>.postEmitValue(value: T) = BaseViewModel.postEmitValue(this, value)
