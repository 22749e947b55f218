package com.pridenix.itravel.utils;

import android.graphics.Bitmap;

import com.pridenix.ningxia.utils.BitmapUtiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

	/** The picture at path made smaller (BitmapUtiles.revitionImageSize) as a JPEG in the cache directory; the original file when it can't be read. */
	public static File scalImageFile(String path) {
		File file = new File(Utils.getContext().getCacheDir(), "scal_" + new File(path).getName() + ".jpg");
		try {
			Bitmap bitmap = BitmapUtiles.revitionImageSize(path);
			if (bitmap == null) {
				return new File(path);
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			return file;
		} catch (IOException e) {
			return new File(path);
		}
	}
}
