/*
 * Fills the room-detail content text from txt. When txt is empty, it shows one of two resource
 * strings, chosen by whether the dialog's viewer is the owner or a manager.
 */
package sg.dalvadex.live.room.detail

import sg.cymeza.voicechat.DispatchRunnable
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomDetailBinding
import sg.cymeza.voicechat.isNotEmptyString

fun setTextSuspend(
    binding:RoomDetailBinding,
    owner:RoomDetailDialog,
    txt:String
){
    if(txt.isNotEmptyString()){
        binding.contentText.setText(txt)
        // Only viewers who are not the owner or a manager get a DispatchRunnable posted to the
        // text view. It runs after the view's pending work, with the same binding and text.
        if(!owner.isOwnerOrManager()){
            binding.contentText.post(DispatchRunnable(4,binding,txt))
        }
    }else{
        binding.contentText.setText(
            if(owner.isOwnerOrManager()){
                // Tries NewResourceUtils first and falls back to ResourceUtils on any exception.
                // The empty-text branch for other viewers does the same.
                try {
                    NewResourceUtils.getString(R.string.afk)
                }catch (e:Exception){
                    ResourceUtils.getString(R.string.afk)
                }
            }else{
                try {
                    NewResourceUtils.getString(R.string.afj)
                }catch (e:Exception){
                    ResourceUtils.getString(R.string.afj)
                }
            }
        )
    }
}
