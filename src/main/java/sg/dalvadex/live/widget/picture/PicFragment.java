/*
 * Displays one media item: a still image in a PhotoView or, when isVideoMode is set, a
 * TextureVideoView with a play overlay. onViewCreated finds the views, wires tap and long-press
 * handling, then calls loadMedia, which decodes an existing local file through ImageLoader or
 * fetches a remote URL through the image pipeline for PicImageSubscriber to post onto the
 * PhotoView. Taps and long presses go first to a PicHost parent, then to the public listeners,
 * then to default behaviour. picItem and isVideoMode are read when the view is created, so set
 * them before that.
 */
package sg.dalvadex.live.widget.picture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.yy.iheima.CompatBaseFragment;

import java.io.File;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ExecutorHolder;
import sg.cymeza.voicechat.FoldableDeviceUtil;
import sg.cymeza.voicechat.ImageLoader;
import sg.cymeza.voicechat.ImageUrlUtils;
import sg.cymeza.voicechat.LiveFloatWindowManager;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MediaSource2;
import sg.cymeza.voicechat.PermissionRequestListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.Resettable;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.SessionHolder;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.dalvadex.live.imchat.widget.TextureVideoView;
import sg.dalvadex.live.widget.picture.library.PhotoView;

public class PicFragment extends CompatBaseFragment {
    /**
     * Static, so shared by every instance: it gates the default save dialog on long press, and any
     * instance's onDestroy sets it back to true.
     */
    public static boolean sEnabled = true;
    /**
     * Fallback tap listener used when no PicHost parent exists; in video mode it is also notified
     * of some playback toggles, with the video view as argument.
     */
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    /**
     * Set in onCreate only when the parent fragment implements PicHost; it takes precedence over
     * both listeners.
     */
    public PicHost host;
    public boolean isVideoMode;
    public PhotoView photoView;
    public View placeholderView;
    public View progressBar;
    /**
     * Only when true does hiding through setUserVisibleHint stop a playing video; onPause stops it
     * either way.
     */
    public boolean pauseOnHide = false;
    public final boolean canSaveImage = true;
    /**
     * Set by the creator or restored from key_pic_item; it must be a GeneralPicItem whenever state
     * is saved, because onSaveInstanceState casts it.
     */
    public MediaSource2 picItem = null;
    public View videoPlayView = null;
    public VideoHolder videoHolder = null;

    /**
     * Receives taps and long presses for this item; in video mode taps never reach it, but long
     * presses still do.
     */
    public interface PicHost {
        void onItemClick();

        void onItemLongPress();
    }


    /**
     * Wraps the layout's video view; videoView stays null when the view is missing or not a
     * TextureVideoView, so each use checks for null.
     */
    public final class VideoHolder {
        // Enclosing fragment, read by PicVideoListener
        public final PicFragment owner = PicFragment.this;
        public TextureVideoView videoView;

        public VideoHolder(View view) {
            if (view instanceof TextureVideoView) {
                this.videoView = (TextureVideoView) view;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (getParentFragment() != null && (getParentFragment() instanceof PicHost)) {
            this.host = (PicHost) getParentFragment();
        }
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A picItem already set by the creator wins; the bundle copy is used only when the field
        // is still null after recreation.
        if (bundle != null && this.picItem == null) {
            this.picItem = (MediaSource2) bundle.getParcelable("key_pic_item");
        }
        return layoutInflater.inflate(R.layout.ev, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.photoView = (PhotoView) view.findViewById(R.id.photo_view);
        if (this.photoView != null && FoldableDeviceUtil.isFoldableDevice()) {
            this.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        this.videoHolder = new VideoHolder(view.findViewById(R.id.video_view));
        this.videoPlayView = view.findViewById(R.id.iv_video_play);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.photoView.longClickEnabled = true;
        // Long press order: host, then longClickListener, then a save dialog that needs sEnabled
        // and a non-empty URL; false is returned in every case, so the press is not reported as
        // consumed.
        this.photoView.longClickListener = new View.OnLongClickListener() {
            @Override // android.view.View.OnLongClickListener
            public final boolean onLongClick(View view2) {
                if (PicFragment.this.host != null) {
                    PicFragment.this.host.onItemLongPress();
                } else if (PicFragment.this.longClickListener != null) {
                    PicFragment.this.longClickListener.onLongClick(view2);
                } else if (PicFragment.sEnabled && PicFragment.this.canSaveImage && PicFragment.this.picItem != null && !TextUtils.isEmpty(PicFragment.this.picItem.getUrl())) {
                    final PicFragment picFragment = PicFragment.this;
                    DialogBuilder dialogBuilder = new DialogBuilder(picFragment.getActivity(), "PicFragment");
                    dialogBuilder.items = dialogBuilder.getContext().getResources().getTextArray(R.array.a9);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.canceledOnTouchOutside = true;
                    dialogBuilder.canceledOnTouchOutsideSet = true;
                    PermissionRequestListener permissionRequestListener = new PermissionRequestListener(picFragment);
                    dialogBuilder.onSingleChoice = null;
                    dialogBuilder.onItemClick = permissionRequestListener;
                    dialogBuilder.build().show(picFragment.getFragmentManager());
                }
                return false;
            }
        };
        // In video mode taps only drive playback and never reach host; for images they go to host,
        // then clickListener, then the activity's back navigation if the fragment is still
        // attached.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                if (PicFragment.this.isVideoMode) {
                    // While both LiveFloatWindowManager checks hold, a tap only shows a toast and
                    // playback is left alone.
                    if (LiveFloatWindowManager.isLiveInFloatWindow && LiveFloatWindowManager.isMultiLive2()) {
                        ToastUtils.showToast(0, ResourceUtils.getString2(R.string.cy));
                        return;
                    }
                    // Local-match items just resume: the overlay is hidden and the video started,
                    // without notifying clickListener.
                    if (PicFragment.this.hasLocalMatch()) {
                        AppUtils3.setVisibility(View.GONE, PicFragment.this.videoPlayView);
                        if (PicFragment.this.videoHolder.videoView != null) {
                            PicFragment.this.videoHolder.videoView.start();
                            return;
                        }
                        return;
                    }
                    // placeholderView is public and not assigned in this class, so for other items
                    // a tap does nothing unless a caller sets it.
                    if (PicFragment.this.placeholderView != null) {
                        if (PicFragment.this.placeholderView.getVisibility() == View.VISIBLE) {
                            AppUtils3.setVisibility(View.GONE, PicFragment.this.videoPlayView);
                            if (PicFragment.this.videoHolder.videoView != null) {
                                PicFragment.this.videoHolder.videoView.start();
                            }
                            if (PicFragment.this.clickListener != null) {
                                PicFragment.this.clickListener.onClick(PicFragment.this.videoHolder.videoView);
                                return;
                            }
                            return;
                        }
                        // Otherwise the tap toggles: a playing video pauses with the overlay shown
                        // and clickListener notified; a stopped one starts with the overlay hidden
                        // and no notification.
                        if (PicFragment.this.videoHolder.videoView != null && PicFragment.this.videoHolder.videoView.isPlaying()) {
                            if (PicFragment.this.videoHolder.videoView != null) {
                                PicFragment.this.videoHolder.videoView.pause();
                            }
                            AppUtils3.setVisibility(View.VISIBLE, PicFragment.this.videoPlayView);
                            if (PicFragment.this.clickListener != null) {
                                PicFragment.this.clickListener.onClick(PicFragment.this.videoHolder.videoView);
                                return;
                            }
                            return;
                        }
                        AppUtils3.setVisibility(View.GONE, PicFragment.this.videoPlayView);
                        if (PicFragment.this.videoHolder.videoView != null) {
                            PicFragment.this.videoHolder.videoView.start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (PicFragment.this.host != null) {
                    PicFragment.this.host.onItemClick();
                } else if (PicFragment.this.clickListener != null) {
                    PicFragment.this.clickListener.onClick(view2);
                } else {
                    if (!PicFragment.this.isAdded() || PicFragment.this.getActivity() == null) {
                        return;
                    }
                    PicFragment.this.getActivity().onBackPressed();
                }
            }
        };
        this.photoView.setOnClickListener(onClickListener);
        if (this.videoHolder.videoView != null) {
            // The video view reuses the photo view's long-press and tap handlers, so both surfaces
            // route events the same way.
            this.videoHolder.videoView.setOnLongClickListener(this.photoView.longClickListener);
            this.videoHolder.videoView.setOnClickListener(onClickListener);
        }
        VideoHolder videoHolder = this.videoHolder;
        if (videoHolder.videoView != null) {
            // PicVideoListener hides the overlay on start, and on completion either loops the
            // video or shows the overlay.
            videoHolder.videoView.videoListener = new PicVideoListener(videoHolder);
        }
        if (!this.isVideoMode) {
            AppUtils3.setVisibility(View.GONE, videoHolder.videoView);
            AppUtils3.setVisibility(View.GONE, this.videoPlayView);
        }
        this.photoView.o0 = new PhotoView.b() {
        };
        loadMedia();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MediaSource2 mediaSource2 = this.picItem;
        if (mediaSource2 != null) {
            bundle.putParcelable("key_pic_item", (GeneralPicItem) mediaSource2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        VideoHolder videoHolder = this.videoHolder;
        // Releases the video view after super.onDestroy; listeners and host are then dropped, and
        // resetting the static sEnabled affects every instance.
        if (videoHolder != null && videoHolder.videoView != null) {
            this.videoHolder.videoView.release();
        }
        this.clickListener = null;
        this.longClickListener = null;
        sEnabled = true;
        this.host = null;
    }

    @Override
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Acts only on hide, with pauseOnHide set and a video playing; stop is used rather than
        // pause, and the overlay is shown again.
        if (this.pauseOnHide && !z) {
            VideoHolder videoHolder = this.videoHolder;
            if (videoHolder != null && videoHolder.videoView != null && this.videoHolder.videoView.isPlaying()) {
                LogFacade.info("PicFragment", "setUserVisibleHint stop video on hide");
                if (this.videoHolder.videoView != null) {
                    this.videoHolder.videoView.stop();
                }
                AppUtils3.setVisibility(View.VISIBLE, this.videoPlayView);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        VideoHolder videoHolder = this.videoHolder;
        // Any playing video is stopped and the overlay shown, whatever pauseOnHide says; nothing
        // else happens on pause.
        if (videoHolder == null || videoHolder.videoView == null || !this.videoHolder.videoView.isPlaying()) {
            return;
        }
        if (this.videoHolder.videoView != null) {
            this.videoHolder.videoView.stop();
        }
        AppUtils3.setVisibility(View.VISIBLE, this.videoPlayView);
    }

    @Override
    public final void onResume() {
        Bitmap bitmapB;
        super.onResume();
        Drawable drawable = this.photoView.getDrawable();
        // A recycled bitmap can no longer be drawn, so the image is decoded again; video mode
        // skips this.
        if ((drawable instanceof BitmapDrawable) && (bitmapB = ((BitmapDrawable) drawable).getBitmap()) != null && bitmapB.isRecycled() && !this.isVideoMode) {
            loadMedia();
        }
        if (getActivity() instanceof Resettable) {
            ((Resettable) getActivity()).getClass();
        }
    }

    public final void loadMedia() {
        MediaSource2 mediaSource2 = this.picItem;
        // No item, or URL, thumbnail and path all empty, shows the fallback drawable and stops.
        if (mediaSource2 == null || (TextUtils.isEmpty(mediaSource2.getUrl()) && TextUtils.isEmpty(this.picItem.getThumbl()) && TextUtils.isEmpty(this.picItem.getPath()))) {
            this.photoView.setImageResource(R.drawable.rg);
            return;
        }
        // The local path is tried first and is also the video source in video mode, set even
        // before the file check below.
        String path = this.picItem.getPath();
        if (this.isVideoMode) {
            AppUtils3.setVisibility(View.VISIBLE, this.videoPlayView);
            AppUtils3.setVisibility(View.VISIBLE, this.videoHolder.videoView);
            if (this.videoHolder.videoView != null) {
                this.videoHolder.videoView.setVideoPath(path);
            }
            // Local-match videos autoplay, but only while the fragment is marked visible to the
            // user.
            if (hasLocalMatch()) {
                if (getUserVisibleHint()) {
                    AppUtils3.setVisibility(View.GONE, this.videoPlayView);
                    if (this.videoHolder.videoView != null) {
                        this.videoHolder.videoView.start();
                    }
                }
            }
        }
        int degree = 0;
        // Local branch only when the path names an existing file; otherwise control falls to the
        // network branch below, which also runs in video mode and loads a still into the photo
        // view.
        if (!TextUtils.isEmpty(path) && path != null && path.length() != 0 && new File(path).exists()) {
            try {
                // EXIF orientation maps to a rotation: 6 gives 90, 3 gives 180, 8 gives 270; any
                // other value, a missing tag (-1) or a read failure leaves 0.
                int iAttributeInt = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                degree = iAttributeInt == 6 ? 90 : iAttributeInt == 3 ? 180 : iAttributeInt == 8 ? 270 : 0;
            } catch (Exception unused) {
            }
            this.photoView.setTag(path);
            DisplayMetrics displayMetrics = ResourceUtils.getResources2().getDisplayMetrics();
            // Before layout the view reports a size of 0, so the screen size is used instead; for
            // example, an unlaid view on a 1080-pixel-wide screen requests width 1080.
            int width = this.photoView.getWidth() <= 0 ? displayMetrics.widthPixels : this.photoView.getWidth();
            int height = this.photoView.getHeight() <= 0 ? displayMetrics.heightPixels : this.photoView.getHeight();
            // Video mode ends here; the file plays in the video view and no still is decoded.
            if (this.isVideoMode) {
                return;
            }
            ImageLoader imageLoaderInstance = ImageLoader.getInstance(AppContextHolder.getContext());
            PhotoView photoView = this.photoView;
            if (photoView == null || TextUtils.isEmpty(path)) {
                return;
            }
            // The old image and tag are cleared before the request is built, and the tag is set to
            // the path again just before it is submitted.
            photoView.setTag(null);
            LogFacade.debug("br6", "LocalImageLoader  bitmap is null?  true  path :".concat(path));
            photoView.setImageDrawable(null);
            ImageLoader.LoadRequest loadRequest = new ImageLoader.LoadRequest();
            loadRequest.path = path;
            loadRequest.requestId = degree;
            loadRequest.reqWidth = width;
            loadRequest.reqHeight = height;
            loadRequest.useMaxSample = false;
            loadRequest.imageView = photoView;
            loadRequest.mediaType = 1;
            photoView.setTag(path);
            // With the loader's initialized flag set, the request is only stored in requestsByView
            // under this view, inside its lock; otherwise it is passed to load.
            if (imageLoaderInstance.initialized.get()) {
                synchronized (imageLoaderInstance.requestsByView) {
                    imageLoaderInstance.requestsByView.put(photoView, loadRequest);
                }
                return;
            } else {
                imageLoaderInstance.load(loadRequest);
                return;
            }
        }
        // Network branch: the progress bar stays until PicImageSubscriber posts the bitmap; the
        // full URL is preferred, and the thumbnail is used only when the URL is empty.
        this.progressBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.picItem.getUrl())) {
            path = this.picItem.getUrl();
        } else {
            path = this.picItem.getThumbl();
        }
        if (TextUtils.isEmpty(path)) {
            this.progressBar.setVisibility(View.GONE);
            this.photoView.setImageResource(R.drawable.rg);
            return;
        }
        DisplayMetrics displayMetrics2 = ResourceUtils.getDisplayMetrics2();
        // ImageUrlUtils picks the URL to fetch from the source and the screen width in pixels; a
        // null result gives a null source URI.
        String suitableUrl = ImageUrlUtils.getSuitableImageUrl(path, displayMetrics2.widthPixels);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(suitableUrl != null ? Uri.parse(suitableUrl) : null).build();
        // The decoded bitmap is delivered on the IO executor, so PicImageSubscriber must post its
        // view updates to the main thread.
        SessionHolder.getSession().fetchDecodedImage(imageRequest, null).subscribe(new PicImageSubscriber(this), ExecutorHolder.INSTANCE.getIoExecutor());
    }

    /**
     * True only for a GeneralPicItem with the match flag set and a non-empty path; any other
     * MediaSource2 gives false.
     */
    public final boolean hasLocalMatch() {
        MediaSource2 mediaSource2 = this.picItem;
        return (mediaSource2 instanceof GeneralPicItem) && ((GeneralPicItem) mediaSource2).isRealMatch() && !TextUtils.isEmpty(((GeneralPicItem) this.picItem).getPath());
    }


}
