/*
 * Process-wide settings shared by the picker's launcher and grid: ImageGridActivity.start writes
 * them before opening the grid, which reads the loader, mode and limit; the defaults are multi
 * mode with a limit of 9.
 */
package com.pridenix.itravel.imagepicker;

import com.pridenix.itravel.imagepicker.loader.ImageLoader;

/** The picker's settings, which ImageGridActivity follows. */
public class ImagePicker {

	private static final ImagePicker instance = new ImagePicker();

	/**
	 * Null until set; the grid puts in a GlideImageLoader when it finds none.
	 */
	private ImageLoader imageLoader;
	private boolean multiMode = true;
	private int selectLimit = 9;
	private boolean showCamera;
	private boolean crop;
	private boolean saveRectangle;
	private int focusWidth;
	private int focusHeight;

	public static ImagePicker getInstance() {
		return instance;
	}

	public ImageLoader getImageLoader() { return imageLoader; }
	public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }

	public boolean isMultiMode() { return multiMode; }
	/**
	 * start sets this to limit > 1, so a limit of 1 gives single mode.
	 */
	public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }

	public int getSelectLimit() { return selectLimit; }
	/**
	 * Because the object is shared, the limit carries over to later opens until it is set again.
	 */
	public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

	/** Kept for the callers; the grid offers the device's pictures only (no camera, no cropping). */
	public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
	public void setCrop(boolean crop) { this.crop = crop; }
	public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }
	public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
	public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
}
