/*
 * Declares how callers get a list of items, a preview and a thumbnail for a VideoRequest, and
 * ships EMPTY as a no-op implementation.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import java.util.ArrayList;

public interface VideoCapabilitiesProvider {
    /**
     * EMPTY returns a fresh empty ArrayList on each listItems call, so callers may add to it, and
     * null from both create methods, which callers must handle.
     */
    VideoCapabilitiesProvider EMPTY = new VideoCapabilitiesProvider() {
        @Override
        public ArrayList listItems(VideoRequest request) {
            return new ArrayList();
        }

        @Override
        public CredentialOption createPreview(VideoQuality resolution, VideoRequest request) {
            return null;
        }

        @Override
        public CredentialOption createThumbnail(Size size, VideoRequest request) {
            return null;
        }
    };

    ArrayList listItems(VideoRequest request);

    CredentialOption createPreview(VideoQuality resolution, VideoRequest request);

    CredentialOption createThumbnail(Size size, VideoRequest request);
}
