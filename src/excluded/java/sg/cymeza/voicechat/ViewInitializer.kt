/*
 * Runs one of six view-setup actions chosen by id, casting view to the type that action needs, so
 * a mismatched id and view throws ClassCastException. Ids 0 to 4 each name one type, and any other
 * id inflates an OverlayPanel stub.
 */
package sg.cymeza.voicechat

import android.view.GestureDetector
import android.view.ViewGroup
import sg.dalvadex.live.home.component.HomeBottomComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileGenderComponent

class ViewInitializer(val view: Any, val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val view = view as IdLabelController
                GestureDetector(view.activityWrapper.getContext(), ImmersiveTapListener(view))
            }

            1 -> (view as EventDistributor).componentListeners.size

            2 -> {
                val view = view as HomeBottomComponent
                // IS_DARK picks both the stub layout and the holder class, so the two always
                // match.
                if (IS_DARK) {
                    view.viewBinding.bottomTabStub.setLayoutResource(R.layout.ea)
                    view.DarkBottomTabHolder(view.viewBinding)
                } else {
                    view.viewBinding.bottomTabStub.setLayoutResource(R.layout.e_)
                    view.LightBottomTabHolder(view.viewBinding)
                }
            }

            3 -> {
                val view = view as ProfileGenderComponent
                // A null from genderData.w() becomes "3"; a non-String value throws here, outside
                // the try.
                val genderInfo = (view.editViewModel.genderData.w() ?: "3") as String
                try {
                    view.genderPickerLauncher.launch(genderInfo)
                } catch (ignore: Exception) {
                    // A failed launch is swallowed and shown as a toast instead.
                    showToastByResId(R.string.a6b, 0)
                }
                // The branch yields Unit explicitly so the when still returns a value.
                Unit
            }

            4 -> {
                (view as AvatarViewHolder2).binding.avatarView.performClick()
                Unit
            }

            else -> (view as OverlayPanel).viewStub.inflate() as ViewGroup
        }
    }
}
