/*
 * Shows screenshot files from the configured shot directory in a grid and loads the file list on a
 * worker pool. A bitmap cache and a file observer on that directory are created once the activity
 * exists. The observer watches only while the fragment is resumed, and each resume empties the
 * cache and reloads the list.
 */
package fennevio.apps.screen.ui;

import android.os.Bundle;
import android.os.FileObserver;
import android.widget.GridView;

import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.ui.widget.GalleryItem;
import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExFragment;
import tiny.lib.misc.app.SelectableListAdapter;
import tiny.lib.misc.app.async.Refreshable;
import tiny.lib.misc.nativelib.ThreadPools;

@ExLayout(layout = "R.layout.gallery_fragment")
public class GalleryFragment extends ExFragment implements Refreshable
{
	public BitmapCache bitmapCache;
	SelectableListAdapter<GalleryItem> fileList;
	@ExView(id = "R.id.gridview")
	GridView gridView;
	public FileObserver observer;
	boolean loaded = false;

	@Override
	public final int refresh()
	{
		// Redraws the visible cells from the current adapter data without reloading any files.
		gridView.invalidateViews();
		return 2;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		bitmapCache = new BitmapCache();
		observer = new GalleryFileObserver(this, AppSettings.getShotDir());
		loadFiles();
	}

	@Override
	public void onPause()
	{
		if (observer != null)
		{
			observer.stopWatching();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Dropping the cached thumbnails makes each resume rebuild them from the files on disk.
		bitmapCache.clearCache();
		loadFiles();

		if (observer != null)
		{
			observer.startWatching();
		}
	}

	final void loadFiles()
	{
		ThreadPools.submit(new FileListLoader(this));
	}
}
