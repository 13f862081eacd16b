/*
 * Callback interface that receives a download task together with the state it has moved to.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.webcache.download.DownloadTask;
import sg.cymeza.voicechat.webcache.download.model.DownloadState;

public interface DownloadStateListener {
    void onStateChanged(DownloadTask downloadTask, DownloadState downloadState);
}
