/*
 * Sets up and tears down the background image of a live room screen. initDefaultBackground
 * inflates a view stub chosen by room type and looks up the image view. For room type 60 it loads
 * the room's background URL; otherwise it shows a fixed drawable and records the view's size.
 * destroySurfaceBG clears those references again.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.view.ViewStub;

import sg.ixvalin.live.image.YYNormalImageView;
import android.view.View;

public final class LiveBackgroundHelper {
    /**
     * Null until initDefaultBackground finds the view, and null again after destroySurfaceBG.
     */
    public YYNormalImageView backgroundView;
    public MarkerInterface11 liveInfo;
    public String tag;
    /**
     * Set only in the default branch; getWidth and getHeight return 0 if the view has not been
     * laid out yet.
     */
    public int height;
    public int width;

    public final void initDefaultBackground(Context context) {
        // Chat group rooms use their own background layout
        if (RoomDataManager.getInstance().getRoomType() == 60) {
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) context;
            ViewStub stub = (ViewStub) activity.findViewById(R.id.vs_chat_group_background);
            // After inflation the stub leaves the hierarchy, so on a repeat call it is not found
            // and the code goes straight to the view lookup.
            if (stub != null) {
                stub.inflate();
            }
            YYNormalImageView view = (YYNormalImageView) activity.findViewById(R.id.iv_pk_background);
            this.backgroundView = view;
            if (view == null) {
                TraceLog.e("LiveSurfaceBGEx", "initDefaultBg bgView == null");
                return;
            }
            view.setVisibility(View.VISIBLE);
            this.backgroundView.loadImage(RoomDataManager.getInstance().roomBgUrl);
            return;
        }
        Activity activity = (Activity) context;
        ViewStub stub = (ViewStub) activity.findViewById(R.id.vs_audio_live_live_background);
        if (stub != null) {
            stub.inflate();
        }
        YYNormalImageView view = (YYNormalImageView) activity.findViewById(R.id.audio_live_live_background);
        this.backgroundView = view;
        if (view == null) {
            TraceLog.e("LiveSurfaceBGEx", "initDefaultBg bgView == null");
            return;
        }
        view.setImageUrl("");
        this.backgroundView.setVisibility(View.VISIBLE);
        this.backgroundView.setBackgroundResource(R.drawable.ck);
        width = this.backgroundView.getWidth();
        height = this.backgroundView.getHeight();
        TraceLog.i("LiveSurfaceBGEx", "initDefaultBg");
        tag = "";
    }

    /**
     * Room teardown: drops the background view and the live-info listener, so nothing keeps the
     * destroyed activity's views; initDefaultBackground sets them up again.
     */
    public final void destroySurfaceBG() {
        TraceLog.i("LiveSurfaceBGEx", "destroySurfaceBG");
        this.backgroundView = null;
        this.liveInfo = null;
        this.tag = "";
    }
}
