/*
 * Holds one picture reference and travels in Intents as a Parcelable, writing the path and then an
 * isUrl byte, and reading them back in the same order.
 */
package com.pridenix.itravel.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A picture: its file path, or its address when isUrl. */
public class ImageItem implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String path;
	public boolean isUrl;

	public ImageItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		// Stored as one byte, 1 or 0; createFromParcel reads any non-zero value as true.
		dest.writeByte((byte) (isUrl ? 1 : 0));
	}

	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel source) {
			ImageItem item = new ImageItem();
			item.path = source.readString();
			item.isUrl = source.readByte() != 0;
			return item;
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
