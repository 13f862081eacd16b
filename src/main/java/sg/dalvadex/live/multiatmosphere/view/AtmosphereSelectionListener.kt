/*
 * Handles a tap on an atmosphere by wrapping the id and resource into a MultiRoomAtmosphere. It
 * then either shows an expired toast or asks the theme controller of the activity-scoped
 * ChatViewModel2 to switch to that item. The fragment passed in supplies that view model, and the
 * result of the switch goes to an AtmosphereSelectCallback.
 */
package sg.dalvadex.live.multiatmosphere.view

import sg.cymeza.voicechat.AtmosphereSelectCallback
import sg.cymeza.voicechat.ConditionalActionCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomAtmosphere
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomThemeHelper
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.atmosphereToThemeItem
import sg.dalvadex.live.protocol.groupvideo.MultiRoomResourceInfo
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource

class AtmosphereSelectionListener(
    private val fragment: MultiRoomAtmosphereFragment
) : AtmosphereAdapter.OnAtmosphereSelectedListener {

    override fun onAtmosphereSelected(idBean: MultiRoomAtmosphereIDBean, info: RoomThemeResource) {
        val viewModel = fragment.viewModel
        val item = MultiRoomAtmosphere(idBean, info)
        val resource: Any = info
        // Only preset themes whose resource is a MultiRoomResourceInfo with reserve isExpired
        // equal to the string "1" are blocked. Any other value, or a missing key, lets the
        // selection go on.
        if (RoomThemeHelper.isPreset(item) && resource is MultiRoomResourceInfo &&
            "1" == resource.reserve["isExpired"]
        ) {
            // If NewResourceUtils throws, the same string is read through ResourceUtils, so the
            // toast still shows.
            val text = try {
                NewResourceUtils.getString(R.string.multi_room_atmosphere_expired)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.multi_room_atmosphere_expired)
            }
            ToastUtils.show(0, text)
        } else {
            val controller = viewModel.themeController
            // With no theme controller, the tap does nothing: no toast, no log and no request.
            if (controller != null) {
                val callback = AtmosphereSelectCallback(ConditionalActionCallback(viewModel, item), controller, item)
                LogFacade.info(
                    "MultiRoomThemeVM",
                    "selectAtmosphere() itemData = [ $item ], updateFromSuit = [ false ] "
                )
                // The callback and log above are made before this check. Tapping the theme already
                // in use returns before selectElement2, so no repeat request is sent.
                if (RoomThemeHelper.isUsingTheme(item)) {
                    LogFacade.info("MultiRoomThemeVM", "selectAtmosphere() click has selected, no need do")
                    return
                }
                val themeItem = atmosphereToThemeItem(item)
                // The controller's result is handed to the callback built above, which holds the
                // view model, the controller and the item.
                controller.selectElement2(themeItem) { result -> callback.invoke(result) }
                return
            }
        }
    }
}
