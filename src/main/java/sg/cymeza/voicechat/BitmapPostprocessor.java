package sg.cymeza.voicechat;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Base of the project's in-place bitmap postprocessors: Fresco copies the decoded bitmap and hands
 * the copy to postprocessInPlace.
 */
public abstract class BitmapPostprocessor extends BasePostprocessor implements BitmapTransform {
  public void postprocessInPlace(Bitmap bitmap) {}

  @Override
  public void process(Bitmap bitmap) {
    postprocessInPlace(bitmap);
  }

  @Override
  public String getName() {
    return "Unknown postprocessor";
  }
}
