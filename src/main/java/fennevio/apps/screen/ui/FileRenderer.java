package fennevio.apps.screen.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fennevio.apps.screen.R;
import fennevio.apps.screen.ui.widget.GalleryItem;

import tiny.lib.misc.app.ItemRenderer;
import tiny.lib.misc.app.LayoutInflaterProvider;
import tiny.lib.misc.app.ViewHolderBase;
import tiny.lib.misc.app.async.AsyncRenderer;
import tiny.lib.misc.app.async.RendererHost;

/**
 * Binds GalleryItem thumbnails. The cache is keyed by the item's file.
 */
public final class FileRenderer extends AsyncRenderer
	implements ItemRenderer
{
	public FileRenderer(RendererHost host)
	{
		super(host);
	}

	@Override
	public final View createView(LayoutInflaterProvider inflaterProvider, ViewGroup viewgroup)
	{
		LayoutInflater layoutinflater = inflaterProvider.getInflater(viewgroup);
		return (new ViewHolder(layoutinflater.inflate(R.layout.list_item, viewgroup, false))).view;
	}

	@Override
	public final void bindView(Object obj, int position, View view)
	{
		ViewHolder viewholder;
		GalleryItem item = (GalleryItem)obj;
		viewholder = (ViewHolder)ViewHolder.fromView(view);
		// A cached bitmap wins. Next, an item without a loaded thumbnail shows the loading icon and
		// gets the small task. Once a thumbnail is loaded but not cached, the item shows the
		// loading icon and gets the large task. If that has failed, it keeps the unknown icon. The
		// position goes to each task.
		Bitmap bitmap = (Bitmap)getCached(item.file);

		viewholder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		if (bitmap != null)
		{
			viewholder.image.setImageBitmap(bitmap);
		}
		else
			if (item.loaded)
			{
				Bitmap bitmap1;
				bitmap1 = (Bitmap)getCached(item.file);
				if (bitmap1 != null)
				{
					viewholder.image.setImageBitmap(bitmap1);
				} else
				{
					viewholder.image.setImageResource(R.drawable.ic_picture_unknown);
					if (item.failed)
					{
						viewholder.image.setImageResource(R.drawable.ic_picture_unknown);
					} else
					{
						viewholder.image.setImageResource(R.drawable.ic_picture_loading);
						runTask(new LargeThumbnailTask(this, item, position));
					}
				}
			} else
			{
				viewholder.image.setImageResource(R.drawable.ic_picture_loading);
				runTask(new SmallThumbnailTask(this, item, position));
			}
	}

	/**
	 * Wraps list_item. The image view is looked up once here rather than on every bind.
	 */
	static class ViewHolder extends ViewHolderBase
	{

		ImageView image;

		public ViewHolder(View view)
		{
			super(view);
			image = (ImageView)findView(R.id.image);
		}
	}
}
