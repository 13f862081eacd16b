package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;

import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.controllers.micconnect.MicController;

/**
 * The mic link of one seat as MicControllerManager keeps it: seat, session, user and owner from the
 * MicState the manager fills in, the link's stream type and mode, and its seat view (a
 * {@link SwitchPresenter} on the live screen it is created for).
 */
public class MicControllerImpl extends MicController {
    private final int streamType;
    private final int linkMode;
    private final MicconnectStateMachine connector;

    public MicControllerImpl(int streamType, MicState micState) {
        super(micState.micSeat, micState.version, micState.ownerUid, micState.micUid, micState.role, micState.version);
        this.streamType = streamType;
        this.linkMode = micState.linkMode;
        info().linkMode = micState.linkMode;
        info().isMuted = micState.isMuted;
        info().showMicSeat = micState.micSeat;
        this.connector = new MicconnectStateMachine(micState.micUid, RoomHelper.getSessionState(), info(), micState.role) {
            @Override
            public void onStateFailed(int code, String message) {
                LogFacade.info(TAG, "mic link failed, micNum:" + getMicNum() + " code:" + code + " " + message);
            }

            @Override
            public void applyMuteState(boolean enabled, int code, short type) {
                info().isMuted = !enabled;
            }
        };
    }

    @Override
    public MicconnectStateMachine connector() {
        return connector;
    }

    /** The link's seat view: viewRef is the live screen whose seat grid shows the link. */
    @Override
    public <T> void createView(WeakReference<T> viewRef, boolean flag) {
        SwitchPresenter presenter = new SwitchPresenter(viewRef, this, flag);
        setMicView(presenter);
        presenter.showOnSeat();
    }

    /** Shows the link on the live screen shown now (one made after the link came, or again after a minimize). */
    @Override
    public void refreshMultiView(boolean withRemindPlaying) {
        if (micView instanceof SwitchPresenter) {
            createView(MicConnectController.liveScreen(), ((SwitchPresenter) micView).isChecked());
        }
    }

    /** The link switched between video (1) and audio (0): its seat view follows. */
    @Override
    public void onMicStreamTypeChanged(int type) {
        if (micView instanceof SwitchPresenter) {
            ((SwitchPresenter) micView).showStreamType(type);
        }
    }

    @Override
    public void updateShowMicNum(short showNum) {
        info().showMicSeat = showNum;
        refreshMultiView(false);
    }

    @Override
    public int getControllerMode() {
        return streamType;
    }

    @Override
    public int getLinkMode() {
        return linkMode;
    }

    @Override
    public void onVideoMixInfoChanged(int mixInfo) {
    }

    @Override
    public ConnectionStateListener2 view() {
        return micView;
    }
}
