package sg.cymeza.voicechat;

import com.facebook.drawee.controller.BaseControllerListener;

/** Image-load listener base: every callback does nothing until a subclass overrides it. */
public class BaseImageListener<INFO> extends BaseControllerListener<INFO> {
}
