/*
 * Pager adapter over a list of IM messages, with one page per message. createFragment builds a
 * picture preview for picture messages and a video preview for video messages, and hands each the
 * shared viewer. Item ids are the message ids, and containsItem answers from the same list.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage;
import sg.dalvadex.live.imchat.picture.PicMsgPreviewFragment;
import sg.dalvadex.live.imchat.video.VideoMsgPreviewFragment;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;

public final class PreviewPagerAdapter extends FragmentStateAdapterBase {

	/**
	 * Filled by callers; a position indexes this list directly, and the page id is the message's
	 * id.
	 */
	public final ArrayList<ImMessage> messages = new ArrayList<>();
	public final ImVideoPicViewer viewer;

	public PreviewPagerAdapter(androidx.fragment.app.FragmentActivity activity, ImVideoPicViewer viewer) {
		super(activity);
		this.viewer = viewer;
	}

	/**
	 * Out-of-range positions give null here, while createFragment and getItemId index the list
	 * directly and throw.
	 */
	public final ImMessage getMessage(int position) {
		return position >= 0 && position < this.messages.size() ? this.messages.get(position) : null;
	}

	@Override
	public final boolean containsItem(long itemId) {
		// Linear scan: true as soon as any message has the given id, so the cost grows with the
		// list size.
		for (ImMessage msg : this.messages) {
			if (msg.id == itemId) return true;
		}
		return false;
	}

	@Override
	public final Fragment createFragment(int index) {
		ImMessage message = this.messages.get(index);
		ImVideoPicViewer viewer = this.viewer;
		if (message instanceof ImPictureMessage) {
			ImPictureMessage imgMessage = (ImPictureMessage) message;
			PicMsgPreviewFragment picFragment = new PicMsgPreviewFragment();
			picFragment.message = imgMessage;
			picFragment.imageSource = viewer;
			return picFragment;
		} else if (message instanceof BGVideoMessage) {
			BGVideoMessage videoMessage = (BGVideoMessage) message;
			VideoMsgPreviewFragment videoFragment = new VideoMsgPreviewFragment();
			videoFragment.message = videoMessage;
			videoFragment.picViewer = viewer;
			// The video fragment gets the same viewer in both of its viewer fields.
			videoFragment.backupPicViewer = viewer;
			return videoFragment;
		} else {
			// unsupported message types get an empty page
			return new Fragment();
		}
	}

	@Override
	public final long getItemId(int position) {
		return this.messages.get(position).id;
	}

	@Override
	public final int getItemCount() {
		return this.messages.size();
	}
}
