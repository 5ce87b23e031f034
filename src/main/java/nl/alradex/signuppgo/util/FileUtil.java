package nl.alradex.signuppgo.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy and delete helpers for the stored logo files.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Makes the target a copy of the source. A missing source (no logo stored) leaves no target
	 * either, so the copy always mirrors the source.
	 */
	public static void copyFile(String from, String to) throws IOException {
		if (!new File(from).exists()) {
			removeFile(to);
			return;
		}
		copy(new FileInputStream(from), to);
	}

	public static void copyFile(Context context, Uri uri, String to) throws IOException {
		copy(context.getContentResolver().openInputStream(uri), to);
	}

	public static void removeFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	private static void copy(InputStream input, String to) throws IOException {
		try (InputStream in = input; OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	}
}
