package sg.cymeza.voicechat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileChooserHandlerTest {
    @Test
    public void aGalleryPickKeepsThePhotoTakenBefore() {
        Application app = RuntimeEnvironment.getApplication();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FileChooserHandler handler = new FileChooserHandler(Robolectric.buildActivity(Activity.class).setup().get());
        handler.acceptType = "image/*";
        handler.openFileChooser();
        File photo = handler.cameraImageFile;
        // The camera wrote the photo and returned no data.
        handler.handleActivityResult(101, Activity.RESULT_OK, null);

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        handler.openFileChooser();
        handler.handleActivityResult(101, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/photos/7")));

        assertTrue(photo.exists());
    }
}
