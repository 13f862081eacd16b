package com.yy.iheima.util.clipimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import sg.cymeza.voicechat.FileUris;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;

/**
 * The crop screen as an image pick hands it a picture: the source path, where to write the crop,
 * and the mode ("from"). Save writes the crop and returns its path; an unreadable picture ends the
 * screen with result 512.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipImageActivityTest {

    /** Writes a real PNG file (as a camera or gallery would leave one) of one colour. */
    private static File picture(String name, int width, int height, int rgb) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(context.getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The app reaches both files through its FileProvider. Closing a provider stream needs
     * java.io opened to Robolectric (Java 17 without --add-opens refuses it), so the resolver is
     * handed the same files as plain streams.
     */
    private static void serveThroughProvider(File source, File output) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        resolver.registerInputStreamSupplier(FileUris.toUri(context, source), () -> {
            try {
                return new FileInputStream(source);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(FileUris.toUri(context, output), () -> {
            try {
                return new FileOutputStream(output);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static Intent cropIntent(File source, File output, int from) {
        Context context = RuntimeEnvironment.getApplication();
        serveThroughProvider(source, output);
        return new Intent(context, ClipImageActivity.class)
                .putExtra("image_path", source.getAbsolutePath())
                .putExtra("output_image_path", output.getAbsolutePath())
                .putExtra("from", from);
    }

    /** Runs the main looper until the screen finishes (the save runs on the io dispatcher). */
    private static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static Intent saveAndReturn(int from, int saveId, File source, File output) throws InterruptedException {
        ActivityController<ClipImageActivity> controller =
                Robolectric.buildActivity(ClipImageActivity.class, cropIntent(source, output, from)).setup();
        ClipImageActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // The screen shows the picture before the user taps save: the crop view lays out its crop
        // box when it is first drawn.
        View clipView = screen.findViewById(R.id.clip_image_view);
        assertTrue(clipView.getWidth() > 0 && clipView.getHeight() > 0);
        clipView.draw(new Canvas(Bitmap.createBitmap(clipView.getWidth(), clipView.getHeight(), Bitmap.Config.ARGB_8888)));
        screen.findViewById(saveId).performClick();
        awaitFinish(screen);
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @Test
    public void theCropOfAPickedPictureComesBackAsItsFile() throws Exception {
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        Context context = RuntimeEnvironment.getApplication();

        // A picture that cannot be read ends the screen at once with result 512.
        File missing = new File(context.getCacheDir(), "missing.png");
        ClipImageActivity failed = Robolectric.buildActivity(ClipImageActivity.class,
                cropIntent(missing, new File(context.getCacheDir(), "out.jpg"), 0)).setup().get();
        assertTrue(failed.isFinishing());
        assertEquals(512, shadowOf(failed).getResultCode());

        // A landscape picture cropped in the default mode (its save button at the bottom).
        File wide = picture("wide.png", 640, 480, 0xFF0000);
        File wideCrop = new File(wide.getParentFile(), "wide_crop.jpg");
        Intent result = saveAndReturn(0, R.id.clip_image_save, wide, wideCrop);
        assertEquals(wideCrop.getAbsolutePath(), result.getStringExtra("image_path"));
        assertTrue(wideCrop.length() > 0);
        Bitmap crop = BitmapFactory.decodeFile(wideCrop.getAbsolutePath());
        assertTrue(crop.getWidth() > 0 && crop.getHeight() > 0);

        // A portrait picture in mode 1 (its own save button at the top), picked a few seconds
        // later: a save within 1.5 s of the previous one is ignored.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Thread.sleep(1600);
        File tall = picture("tall.png", 300, 500, 0x0000FF);
        File tallCrop = new File(tall.getParentFile(), "tall_crop.jpg");
        result = saveAndReturn(1, R.id.clip_image_save_new, tall, tallCrop);
        assertEquals(tallCrop.getAbsolutePath(), result.getStringExtra("image_path"));
        assertTrue(tallCrop.length() > 0);
    }
}
