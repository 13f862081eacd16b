package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/** Fresco bitmap subscriber that hands the decoded bitmap to onNewResult and a failed source to onFailureImpl. */
public abstract class BaseBitmapSubscriber extends BaseBitmapDataSubscriber {
    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        onNewResult(bitmap);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        onFailureImpl((AbstractDataSource<?>) dataSource);
    }

    public abstract void onNewResult(Bitmap bitmap);

    public abstract void onFailureImpl(AbstractDataSource<?> dataSource);
}
