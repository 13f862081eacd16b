package sg.dalvadex.live.imchat.module.model;

import androidx.lifecycle.Lifecycle;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.cymeza.voicechat.ChatApi;
import sg.cymeza.voicechat.PicMsgLoadTask;
import sg.cymeza.voicechat.PictureMessageConverter;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * Converts picture messages off the calling thread. Each call queues a PicMsgLoadTask on the IO
 * executor, carrying this interactor and the message, and returns the executor's Subscription. The
 * ChatApi presenter is kept by BaseMode together with the lifecycle.
 */
public class IPicMsgViewInteractorImpl extends BaseMode<ChatApi> implements PictureMessageConverter {
    @Override // sg.cymeza.voicechat.PictureMessageConverter
    public final Subscription convertPictureMessage(ImPictureMessage imPictureMessage) {
        return AppExecutors.e().u(TaskType.IO, new PicMsgLoadTask(this, imPictureMessage));
    }

    public IPicMsgViewInteractorImpl(Lifecycle lifecycle, ChatApi presenter) {
        super(lifecycle, presenter);
    }
}
