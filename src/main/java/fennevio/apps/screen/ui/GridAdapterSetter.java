/*
 * Runnable that binds the loader's fragment grid to its file list and sets a gallery item click
 * handler on it.
 */
package fennevio.apps.screen.ui;

final class GridAdapterSetter implements Runnable {

	final FileListLoader loader;

	GridAdapterSetter(FileListLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		loader.fragment.gridView.setAdapter(loader.fragment.fileList);
		loader.fragment.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

}
