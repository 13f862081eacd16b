/*
 * Stores the given phone on the fragment and switches its views by whether that value is null or
 * empty. When a phone is present, the title shows the stored value, and the first account row's
 * label and arrow depend on AccountBindState.safeUserInfo. Every view is reached through the
 * nullable binding, so a call made after the binding is gone changes only pendingPhone.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import sg.dalvadex.live.account.PhoneManagerFragment

// Switches the phone manager screen between the "no phone bound" and "phone bound" layouts.
class PhoneNumberTextUpdater(val fragment: PhoneManagerFragment) {

    /**
     * pendingPhone is written first, even for an empty value, so the title below shows exactly the
     * string passed in.
     */
    fun update(phone: String?) {
        fragment.pendingPhone = phone
        // TextUtils.isEmpty treats null and "" alike, so both lead to the layout where only
        // accountView3 is visible.
        if (TextUtils.isEmpty(phone)) {
            fragment.binding?.titleText?.hide()
            fragment.binding?.accountView3?.show()
            fragment.binding?.accountView2?.hide()
            fragment.binding?.accountView1?.hide()

        } else {
            fragment.binding?.titleText?.show()
            fragment.binding?.accountView3?.hide()
            fragment.binding?.accountView2?.show()
            fragment.binding?.accountView1?.show()
            fragment.binding?.titleText?.setText(fragment.pendingPhone)

            // Any result other than true takes the else branch, which sets the other label and
            // shows the arrow.
            if (AccountBindState.safeUserInfo.isFlagSet() == true) {
                fragment.binding?.accountView1?.let {
                    val title = NewResourceUtils.getString(R.string.aj8)
                    it.binding.titleText.setText(title)
                }
                fragment.binding?.accountView1?.let {
                    it.binding.arrowView.setVisible(false)
                }
            } else {
                fragment.binding?.accountView1?.let {
                    val title = NewResourceUtils.getString(R.string.a65)
                    it.binding.titleText.setText(title)
                }
                fragment.binding?.accountView1?.let {
                    it.binding.arrowView.setVisible(true)
                }
            }
        }
    }
}
