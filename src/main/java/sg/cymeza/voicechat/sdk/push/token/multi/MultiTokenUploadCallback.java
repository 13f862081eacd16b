package sg.cymeza.voicechat.sdk.push.token.multi;

import sg.cymeza.voicechat.ITokenUploadCallback;

/** Binder-side receiver of the multi-token upload results (onTokenUploaded, onUploadResult). */
public abstract class MultiTokenUploadCallback extends ITokenUploadCallback.Stub {
}
