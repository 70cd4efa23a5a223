package fennevio.apps.screen.ui;

/**
 * Touches views, so it must run on the main thread.
 */
final class GridAdapterSetter implements Runnable {

	final FileListLoader owner;

	GridAdapterSetter(FileListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.fragment.gridView.setAdapter(owner.fragment.fileList);
		owner.fragment.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

}
