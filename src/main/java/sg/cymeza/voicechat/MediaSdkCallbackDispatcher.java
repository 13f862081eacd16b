/*
 * Fans each MediaSdkCallback call out to every listener in a CopyOnWriteArrayList, in list order.
 * Each loop walks the snapshot taken when iterator() is called, so listeners added or removed
 * during dispatch do not affect the current pass and no ConcurrentModificationException can arise.
 * An exception from one listener propagates and skips the listeners after it. The extra
 * session-named methods forward to the overridden callbacks, so listeners receive them through
 * those same methods.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.dalvadex.live.room.media.IMediaSdkService;

public final class MediaSdkCallbackDispatcher implements IMediaSdkService.MediaSdkCallback {
   /**
    * Listeners are added to and removed from this list directly; it allows duplicates, and a
    * listener added twice receives each call twice.
    */
   public final CopyOnWriteArrayList<IMediaSdkService.MediaSdkCallback> listeners = new CopyOnWriteArrayList<>();

   @Override
   public final void onAudioEnabled(final boolean enabled) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         // The boolean reaches every listener unchanged.
         iterator.next().onAudioEnabled(enabled);
      }

   }

   @Override
   public final void onStreamStateChanged(final int sid, final boolean enabled) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStreamStateChanged(sid, enabled);
      }

   }

   @Override
   public final void onVideoSizeChanged(final int sid, final int w, final int h) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onVideoSizeChanged(sid, w, h);
      }

   }

   @Override
   public final void onStarted() {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStarted();
      }

   }

   @Override
   public final void onAudioDataReceived(final int sid, final ArrayList ssrc, final long ts, final int bytesPerSample, final byte[] samples, final int frames) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         // The ssrc list and samples array are passed as they are, so every listener sees the same
         // instances.
         iterator.next().onAudioDataReceived(sid, ssrc, ts, bytesPerSample, samples, frames);
      }

   }

   @Override
   public final void onNetworkQualityChanged(final int sid, final int prevQuality) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onNetworkQualityChanged(sid, prevQuality);
      }

   }

   @Override
   public final void onRemoteVideoChanged(final int sid, final int w, final int h, final short s, final boolean flag) {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onRemoteVideoChanged(sid, w, h, s, flag);
      }

   }

   @Override
   public final void onStopped() {
      Iterator<IMediaSdkService.MediaSdkCallback> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         iterator.next().onStopped();
      }

   }

   /** The SDK status change (MediaSdkCallback.onNetworkQualityChanged) under the session's name. */
   public final void onEvent(final int sid, final int status) {
      // The status value arrives at listeners as the prevQuality argument.
      onNetworkQualityChanged(sid, status);
   }

   /** The SDK config event (MediaSdkCallback.onVideoSizeChanged) under the session's name. */
   public final void onConfigEvent(final int param1, final int param2, final int event) {
      // param1, param2 and event become sid, w and h, in that order.
      onVideoSizeChanged(param1, param2, event);
   }

   /**
    * Forwards to onStarted, so listeners see this as an ordinary start.
    */
   public final void onRecordStart() {
      onStarted();
   }

   /**
    * Forwards to onStopped, so listeners see this as an ordinary stop.
    */
   public final void onRecordStop() {
      onStopped();
   }

   /** The director login result (status 930), delivered as MediaSdkCallback.onRemoteVideoChanged outside PK mode. */
   public final void onDirectorLoginRes(final short resCode, final int uid, final int sid) {
      // The arguments change places: 930 goes in as sid, uid as w, sid as h and resCode as the
      // short, with flag false. For example, resCode 0, uid 42 and sid 7 arrive as
      // onRemoteVideoChanged(930, 42, 7, 0, false).
      onRemoteVideoChanged(930, uid, sid, resCode, false);
   }

   /** The media server redirect, delivered as MediaSdkCallback.onAudioDataReceived. */
   public final void onMediaRedirect(final int retryCount, final ArrayList paths, final long timestamp, final int sid, final byte[] cookie, final int reDirectorCount) {
      // The positions are kept: retryCount arrives as sid, paths as ssrc, timestamp as ts, sid as
      // bytesPerSample, cookie as samples and reDirectorCount as frames.
      onAudioDataReceived(retryCount, paths, timestamp, sid, cookie, reDirectorCount);
   }
}
