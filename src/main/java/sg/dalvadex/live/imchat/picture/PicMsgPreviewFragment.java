/*
 * Fragment that previews one picture message. onViewCreated binds the views, links a presenter and
 * an interactor to each other, restores the message from saved state and then calls loadPic2.
 * loadPic2 shows an expired notice, a local file, or a thumbnail while the model fetches the full
 * picture. Results come back through requestWithCallback, which posts UI work and closes the image
 * data source. onResume reloads when the shown bitmap was recycled.
 */
package sg.dalvadex.live.imchat.picture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Lifecycle;

import com.facebook.datasource.DataSource;
import com.yy.iheima.CompatBaseFragment;

import java.io.File;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.sdk.message.datatype.ImPictureMessage;
import sg.cymeza.voicechat.CloseableImage;
import sg.cymeza.voicechat.CloseableReference;
import sg.cymeza.voicechat.ImageHandleTask;
import sg.cymeza.voicechat.ImagePreviewRunnable;
import sg.cymeza.voicechat.LocalFileUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.PicMsgLongClickListener;
import sg.cymeza.voicechat.PicMsgView;
import sg.cymeza.voicechat.PicPreviewClickListener;
import sg.cymeza.voicechat.PictureMessageConverter;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceBindingChecker;
import sg.cymeza.voicechat.Subscription;
import sg.cymeza.voicechat.ToastUtils;
import sg.cymeza.voicechat.UiHandler;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.core.mvp.mode.BaseMode;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.imchat.module.model.IPicMsgViewInteractorImpl;
import sg.dalvadex.live.imchat.module.presenter.IPicMsgViewPresenterImpl;
import sg.dalvadex.live.imchat.videopic.ImVideoPicViewer;
import sg.dalvadex.live.widget.picture.library.PhotoView;

public class PicMsgPreviewFragment extends CompatBaseFragment implements PicMsgView {
    public static final int INITIAL_VALUE = 0;
    public YYImageView thumbView;
    public ImPictureMessage message;
    public PhotoView photoView;
    public LinearLayout expiredView;
    public ProgressBar progressBar;
    public ImVideoPicViewer imageSource;
    public IPicMsgViewPresenterImpl presenter2;

    public void loadPic2() {
        // The expired view is shown when there is no message, or when url, thumbUrl and path are
        // all empty; if any one of them is set, loading goes ahead.
        if (this.message == null
                || TextUtils.isEmpty(this.message.getUrl()) && TextUtils.isEmpty(this.message.getThumbUrl()) && TextUtils.isEmpty(this.message.getPath())) {
            YYLog.info("PicMsgPreviewFragment", "loadPic() bpm: " + this.message);
            this.expiredView.setVisibility(View.VISIBLE);
        } else {
            String imgPath = this.message.getPath();
            // The local file is used only if the path is non-empty and the file exists; otherwise
            // a network fetch is needed.
            if (TextUtils.isEmpty(imgPath) || !LocalFileUtils.fileExists(imgPath)) {
                if (!ServiceBindingChecker.isNetworkConnected()) {
                    // When offline, only a toast is shown; the thumbnail and progress bar stay
                    // hidden.
                    ToastUtils.showToastByResId(R.string.a0a, 0);
                } else {
                    String thumbUrl = this.message.getThumbUrl();
                    // The thumbnail is shown at once, with the progress bar, while the full image
                    // loads.
                    this.thumbView.setVisibility(View.VISIBLE);
                    this.thumbView.loadUrl(thumbUrl);
                    this.progressBar.setVisibility(View.VISIBLE);
                    BasePresenterImpl presenter = this.presenter2;
                    if (presenter != null) {
                        ImPictureMessage msg = this.message;
                        BaseMode mode = presenter.mode;
                        // the model loads the full picture; the presenter keeps the running task
                        if (mode != null) {
                            Subscription task = ((PictureMessageConverter) mode).convertPictureMessage(msg);
                            // The running task is stored in the presenter's subscriptions list.
                            presenter.subscriptions.add(task);
                        }
                    }
                }
            } else {
                YYLog.info("PicMsgPreviewFragment", "loadPic() path: " + imgPath);
                // The tag holds the local path shown in photoView.
                this.photoView.setTag(imgPath);
                this.photoView.setImageURI(Uri.fromFile(new File(imgPath)));
            }
        }
    }

    @Override
    public void requestWithCallback(String imgPath, String imgUrl, DataSource<CloseableReference<CloseableImage>> source, boolean setSource) {
        if (!setSource) {
            UiHandler.runOnUiThread(new ImageHandleTask(this, setSource));
        }
        if (TextUtils.equals(imgUrl, this.message.getUrl())) {
            UiHandler.runOnUiThread(new ImagePreviewRunnable(this, imgPath));
        }
        if (source != null) {
            LogFacade.debug("PicMsgPreviewFragment", "handleImage source close " + source);
            source.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(sg.cymeza.voicechat.imchat.R.layout.u_, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped on destroy so the fragment no longer holds the viewer.
        this.imageSource = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A bitmap can be recycled while the fragment is paused, and drawing a recycled bitmap
        // throws, so the picture is loaded again in that case.
        Drawable d = this.photoView.getDrawable();
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b != null && b.isRecycled()) {
                loadPic2();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.message != null) {
            // Saved under "key_pic_item"; onViewCreated reads the message back from this key.
            outState.putParcelable("key_pic_item", this.message);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.photoView = (PhotoView) view.findViewById(sg.cymeza.voicechat.imchat.R.id.photo_view);
        this.thumbView = view.findViewById(sg.cymeza.voicechat.imchat.R.id.photo_thumb_view);
        // Thumbnail sizing fields are set before any URL is loaded into the view.
        this.thumbView.maxSize = 480;
        this.thumbView.sizeLocked = true;
        // -16777216 is opaque black (0xFF000000), used as the thumbnail placeholder.
        this.thumbView.getHierarchy().setPlaceholderImage(new ColorDrawable(-16777216));
        this.progressBar = view.findViewById(sg.cymeza.voicechat.imchat.R.id.progressBar);
        this.expiredView = (LinearLayout) view.findViewById(sg.cymeza.voicechat.imchat.R.id.ll_image_expired);
        Lifecycle lifecycle = getLifecycle();
        // Presenter and interactor reference each other in both directions. loadPic2 reads
        // presenter.mode, so this wiring must happen before loadPic2 runs.
        IPicMsgViewPresenterImpl presenter = new IPicMsgViewPresenterImpl(this);
        BaseMode m2 = new IPicMsgViewInteractorImpl(lifecycle, null);
        m2.model = presenter;
        presenter.mode = m2;
        this.presenter2 = presenter;
        this.photoView.longClickEnabled = true;
        this.photoView.longClickListener = new PicMsgLongClickListener(this);
        this.photoView.setOnClickListener(new PicPreviewClickListener(this));
        // Saved state fills the message only when none was set beforehand.
        if (savedInstanceState != null && message == null) {
            message = savedInstanceState.getParcelable("key_pic_item");
        }
        // Runs last because it needs every view and the presenter already in place.
        loadPic2();
    }

}
