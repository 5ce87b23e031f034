package nl.alradex.signuppgo.util;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Image decoding and the gallery / camera pickers for the logo.
 */
public final class ImageUtil {

	/**
	 * Where the camera writes a shot; the caller copies it away and removes it.
	 */
	public static final String CAMERA_SHOT_TMP_FILE =
			new File(Environment.getExternalStorageDirectory(), "signuppgo_camera_shot.jpg").getAbsolutePath();

	private ImageUtil() {
	}

	/**
	 * Decodes the file scaled down by a power of two, so both sides stay at least the asked size.
	 * Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static void showIntentChooseImage(Fragment fragment, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void showIntentShotImage(Fragment fragment, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CAMERA_SHOT_TMP_FILE)));
		fragment.startActivityForResult(intent, requestCode);
	}
}
