// Stand-in for EasyImage (pl.aprilapps:easyphotopicker), which no registry here serves: opens the
// camera or the gallery for a result and hands the shot or picked picture, as a file in the app's
// cache, to the DefaultCallback. The camera writes through the FileProvider that the manifest
// declares for the authority <package>.easyimage.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {

    public enum ImageSource {
        CAMERA, GALLERY
    }

    private static final int REQ_CAMERA = 0x3458;
    private static final int REQ_GALLERY = 0x3459;
    private static File cameraFile;
    private static int lastType;

    public static void openCamera(Activity activity, int type) {
        lastType = type;
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyimage", cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY);
    }

    /**
     * Answers only the results of openCamera and openGallery; the type comes back as it was given.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, lastType);
            return;
        }
        File file = cameraFile;
        if (source == ImageSource.GALLERY) {
            file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                callback.onImagePickerError(e, source, lastType);
                return;
            }
        }
        callback.onImagePicked(file, source, lastType);
    }

    /**
     * The file the last camera shot was to be written to.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return cameraFile;
    }
}
