/*
 * Binds image preview items into info view holders. The title goes to the name view, the bitmap is
 * shown scaled to the holder's icon size, and its pixel dimensions are printed as text.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImagePreviewAdapter extends ItemAdapter2<ImagePreviewItem, AttrPopupDialog.ItemAdapter.InfoViewHolder> {
    public ImagePreviewAdapter() {
    }

    @Override
    public final void onBindViewHolder(AttrPopupDialog.ItemAdapter.InfoViewHolder infoViewHolder, ImagePreviewItem item) {
        infoViewHolder.item = item;
        String title = item.title;
        infoViewHolder.nameView.setText(title);
        Bitmap bitmap = item.image;
        // Height is capped at iconSize and width follows the bitmap's aspect ratio, so small
        // images are never enlarged. A 400x200 bitmap with iconSize 100 is shown at 200x100 with
        // the text 400px*200px.
        int height = Math.min(bitmap.getHeight(), infoViewHolder.iconSize);
        int width = (int) ((float) height / bitmap.getHeight() * bitmap.getWidth());
        ImageView imageView = infoViewHolder.imageView;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setImageBitmap(bitmap);
        infoViewHolder.infoView.setText(bitmap.getWidth() + "px*" + bitmap.getHeight() + "px");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, RecyclerView.Adapter adapter) {
        // Inflated without attaching to the parent, because RecyclerView attaches the view itself.
        return new AttrPopupDialog.ItemAdapter.InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.ro, parent, false));
    }
}
