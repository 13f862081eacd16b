/*
 * Serves as one function object for four unrelated callbacks, choosing the behaviour by actionType
 * and casting target and the argument to the types that branch expects. Type 0 routes login steps
 * for PhoneAccountManagerActivity, type 1 is a predicate on theme suits, type 2 opens the live
 * prepare menu dialog, and any other value sets a PrivilegeActivity background colour. Branch 1
 * returns a Boolean and every other branch returns Unit. A target or argument of the wrong type
 * fails with ClassCastException.
 */
package sg.cymeza.voicechat

import androidx.constraintlayout.widget.ConstraintLayout

import com.yy.iheima.outlets.FlashCallAnswerFlag
import com.yy.iheima.outlets.PinCodeType

import sg.dalvadex.live.account.PhoneAccountManagerActivity
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.svip.view.PrivilegeActivity

class ResultActionHandler(private val target: Any?, private val actionType: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (actionType) {
            0 -> {
                val activity = target as PhoneAccountManagerActivity
                val step = p1 as LoginStep
                if (step is LoginStep.PinVerify) {
                    val str = "login step ---->InputPinCode "
                    LogHelper4.logWithTag(str, step.pin, "PhoneManagerActivity#")
                    val flag = step.flag
                    // Flag 7 stores the pin through setPinWithAction, and flag 6 logs in with the
                    // pin using the PIN_CODE type and the UNKNOWN flash-call flag. Any other flag
                    // does nothing.
                    if (flag == 7.toByte()) {
                        val value = activity.reactiveViewModelLazy.value
                        value.setPinWithAction(step.pin, step.timestamp)
                    } else if (flag == 6.toByte()) {
                        val value = activity.reactiveViewModelLazy.value
                        val value2 = PinCodeType.PIN_CODE.getValue()
                        val value3 = FlashCallAnswerFlag.UNKNOWN.getValue()
                        value.loginWithPin(
                            step.pin, step.timestamp, value2, value3, 0
                        )
                    }
                } else if (step is LoginStep.PhoneLogin) {
                    LogHelper4.logWithTag("login step ---->PhoneVerified ", step.phone, "PhoneManagerActivity#")
                    val country = step.country
                    val type = step.type
                    // Types 7 and 6 both move to step 7 with a bundle built using type byte 6.
                    // Country is required there, so a null country throws IllegalArgumentException
                    // before any step switch happens.
                    if (type == 7.toByte() || type == 6.toByte()) {
                        if (country == null) {
                            val s = "Required value was null.".toString()
                            throw IllegalArgumentException(s)
                        }
                        val bundle = FileUtils.buildPhoneBundle(step.phone, country, 6.toByte(), phone = 0L)
                        activity.switchStep(7, bundle)
                    } else if (type == 5.toByte()) {
                        // For type 5, n is 2 only when sourceType is 2 and is 11 otherwise; for
                        // example, sourceType 0 gives 11. Country may be null on this path.
                        val n = if (activity.sourceType != 2) 11 else 2
                        val bundle = PushMsgDbUtil.buildPhoneBundle(step.phone, country, n)
                        activity.switchStep(5, bundle)
                    }
                }
                return Unit
            }
            1 -> {
                val integer = target as Int?
                val suit = p1 as MultiRoomThemeSuit
                // Returns true when the suit's id equals a non-null target id or when the suit is
                // already selected. For example, target 3 with an unselected suit of id 4 gives
                // false, and a null target with a selected suit gives true.
                if ((integer != null && suit.id == integer) || suit.selected) {
                    return true
                }
                return false
            }
            2 -> {
                val fragment = target as LiveVideoPrepareFragment
                val booleanValue = p1 as Boolean
                // A false argument leaves the screen unchanged.
                if (booleanValue) {
                    val activity = fragment.getActivity()
                    // Returns without showing anything when the fragment has no activity or its
                    // activity is finishing, because the dialog needs that activity's
                    // supportFragmentManager.
                    if (activity == null || activity.isFinishing()) {
                        return Unit
                    }
                    // The menu shows exactly these two entries in this order, and
                    // PrepareMenuClickListener receives their clicks with the fragment.
                    val list = ArrayList<TextFlag>()

                    val firstItem = NewResourceUtils.getString(R.string.e9)
                    list.add(TextFlag(firstItem))

                    val secondItem = NewResourceUtils.getString(R.string.aey)
                    list.add(TextFlag(secondItem))

                    val builder = MenuDialogBuilder()
                    builder.addItems(list)
                    builder.listener = PrepareMenuClickListener(fragment)

                    // Fall back to the older resource lookup if the new one fails
                    val title = try {
                        NewResourceUtils.getString(R.string.cr)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.cr)
                    }
                    builder.setTitle(title)

                    builder.build().show(activity.supportFragmentManager)
                }
                return Unit
            }
            else -> {
                val activity = target as PrivilegeActivity
                val intValue = p1 as Int
                val binding = activity.binding
                // The colour is applied only when both the binding and its childOne exist;
                // otherwise it is silently dropped.
                val frontLayer = if (binding != null) binding.childOne as ConstraintLayout? else null
                if (frontLayer != null) {
                    frontLayer.setBackgroundColor(intValue)
                }
                return Unit
            }
        }
    }
}
