/*
 * A Function1 with two behaviours chosen by kind. When kind is 0 it refreshes a call gift panel.
 * Any other kind turns a UserInfoStruct into a ProfileCardInfo for a PersonalUserInfoViewModel,
 * and first publishes the visible photos to the model's photoList.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.com.CallGiftPanelComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

class DualModeCallback(private val target: Any, val kind: Int) : Function1<Any?, Any?> {


    override fun invoke(p: Any?): Any? {
        if (kind != 0) {
            val viewModel = target as PersonalUserInfoViewModel
            val user = p as UserInfoStruct
            val headUrl = user.myDisplayHeadUrl()
            val avatarDeck = user.avatarDeck
            val photos = AlbumPhotoParser.buildAlbumList(user)
            // hidden photos are left out of the card
            val visiblePhotos = ArrayList<AlbumItem>()
            if (photos != null) {
                for (photo in photos) {
                    if (!photo.hidden) {
                        visiblePhotos.add(photo)
                    }
                }
            }
            BaseViewModel.emitValue(viewModel.photoList, visiblePhotos)
            // A null gender falls back to "2".
            val gender = user.gender ?: "2"
            return ProfileCardInfo(
                headUrl, avatarDeck, visiblePhotos, user.name, user.certStat, user.displayId,
                user.getAge(), gender, user.fortuneId, user.medal, user.signature,
                user.heightDeci, user.weightDeci, user.voiceIntro
            )
        } else {
            val component: GiftPanelComponent<*> = target as CallGiftPanelComponent
            // p must be a Boolean or the cast throws; its value is not used.
            p as Boolean
            component.refreshPanel()
            return Unit
        }
    }
}
