/*
 * Runnable that, when its VoiceMediaSession already holds a media object, maps arg1 and arg2
 * through AppTypeMapper and sets them as app type and subtype; otherwise it does nothing.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class PlayerTask2 implements Runnable {
    public final VoiceMediaSession owner;
    public final int arg1;
    public final int arg2;


    public PlayerTask2( VoiceMediaSession owner,  int arg1,  int arg2) {
        this.owner = owner;
        this.arg1=  arg1;
        this.arg2=  arg2;
    }

    @Override
    public final void run() {

        final YYMedia yyMedia = this.owner.yyMedia;
        if (yyMedia != null) {
            yyMedia.setAppType(AppTypeMapper.toAppType(arg1), AppTypeMapper.toAppSubType(arg2));
        }
    }
}
