package sg.cymeza.voicechat;

import com.vk.sdk.api.VKRequest;

/**
 * Declares no members; all behaviour comes from VKRequest.VKRequestListener.
 */
public final class VkRequestHandler extends VKRequest.VKRequestListener {

}
