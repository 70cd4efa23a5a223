/*
 * The flags start false and are volatile, so a decode thread's writes become visible to the thread
 * that reads them to draw the item.
 */
package fennevio.apps.screen.ui.widget;

import java.io.File;

/**
 * One file of the gallery and the state of its thumbnail.
 */
public final class GalleryItem {

	public final File file;

	/** A thumbnail task is decoding the file. */
	public volatile boolean loading;

	/** A decode has ended, with or without a bitmap. */
	public volatile boolean loaded;

	/** The file did not decode as a picture. */
	public volatile boolean failed;

	public GalleryItem(File file) {
		this.file = file;
	}
}
