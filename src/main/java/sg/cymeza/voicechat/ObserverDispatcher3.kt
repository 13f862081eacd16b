/*
 * Routes one observer callback to one of five UI updates chosen by caseId, casting target and the
 * emitted value to the types that case expects. Cases 0 to 3 each return early. Any other caseId
 * falls through to the blacklist screen's empty-state handling. Because every branch uses hard
 * casts, a caseId paired with the wrong target or value type throws ClassCastException when
 * invoked.
 */
package sg.cymeza.voicechat

import android.view.View

import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.room.entries.activities.LiveActivityComp
import sg.dalvadex.live.personal.second.profileedit.component.ProfileBirthComponent
import sg.dalvadex.live.setting.BlacklistManagerActivity
import android.widget.Toast

class ObserverDispatcher3(val target: Any, val caseId: Int) :
    kotlin.jvm.functions.Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            // Removes the emitted id from the home list by passing the adapter's current list and
            // a one-element id set. The list is null when the adapter is unset.
            0 -> {
                val fragment = target as HomeTabFragment
                val id = p1 as Long
                val homeViewModel = fragment.homeViewModel
                val adapter = fragment.adapter
                val data = adapter?.currentList
                val singletonSet = SingletonSets.singletonSet(id)
                homeViewModel.removeFilteredData(data, singletonSet)
                return Unit
            }

            1 -> {
                val observer = target as ValueChangeObserver
                val newState0 = p1 as Boolean?
                observer.onValueChanged(newState0)
                return Unit
            }

            2 -> {
                val component = target as ProfileBirthComponent
                val s0 = p1 as String?
                if (s0 != null && s0.length != 0) {
                    val binding5 = component.binding
                    val birthInput0 = binding5.profileEditAge.contentView
                    val text = ""
                    birthInput0.hint = text
                    val binding8 = component.binding
                    val birthInput1 = binding8.profileEditAge.contentView
                    birthInput1.text = s0
                } else {
                    val binding12 = component.binding
                    val birthInput2 = binding12.profileEditAge.contentView
                    val text0 = ""
                    birthInput2.text = text0
                    val binding16 = component.binding
                    val birthInput3 = binding16.profileEditAge.contentView
                    // String lookup tries NewResourceUtils first and falls back to AppUtils4 on
                    // any exception. The same pattern repeats in the blacklist branch.
                    val string2 = try {
                        NewResourceUtils.getString(R.string.a6k)
                    } catch (e: Exception) {
                        AppUtils4.getString2(R.string.a6k)
                    }
                    birthInput3.hint = string2
                }
                return Unit
            }

            3 -> {
                val comp = target as LiveActivityComp
                // The Int value is only type-checked. The entry is added whatever its number.
                p1 as Int
                comp.addActivityEntry()
                return Unit
            }
        }
        val activity = target as BlacklistManagerActivity
        val newState = p1 as Boolean
        // In the default branch, true shows the empty view with content that depends on
        // connectivity, and false hides it.
        if (newState) {
            val binding2 = activity.binding
            val emptyView0 = binding2.emptyView
            emptyView0.visibility = View.VISIBLE
            val string = activity.getString(R.string.a0a)
            val networkConnected0 = NetworkStateUtil.isNetworkConnected()
            // When offline, a short a0a toast is shown as well as the offline empty state below.
            if (!networkConnected0) {
                ToastUtils.showToast(Toast.LENGTH_SHORT, string)
            }
            if (networkConnected0) {
                val binding3 = activity.binding
                val emptyView = binding3.emptyView
                val string2 = try {
                    NewResourceUtils.getString(R.string.c4)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.c4)
                }
                // Online: icon a1g with text c4, and null for both remaining arguments.
                emptyView.showCustom(R.drawable.a1g, string2, null, null)
            } else {
                val binding4 = activity.binding
                val emptyView3 = binding4.emptyView
                val string3 = try {
                    NewResourceUtils.getString(R.string.a05)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.a05)
                }
                val string00 = try {
                    NewResourceUtils.getString(R.string.a02)
                } catch (e: Exception) {
                    AppUtils4.getString2(R.string.a02)
                }
                val mediaPermissionHandler = MediaPermissionHandler(activity)
                // Offline: icon a1f with texts a05 and a02, and a MediaPermissionHandler built
                // from the activity as the last argument.
                emptyView3.showCustom(R.drawable.a1f, string3, string00, mediaPermissionHandler)
            }
        } else {
            val binding6 = activity.binding
            val emptyView2 = binding6.emptyView
            emptyView2.visibility = View.GONE
        }
        return Unit
    }
}
