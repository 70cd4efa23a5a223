package fennevio.apps.screen.ui;

import android.view.View;
import android.widget.ImageView;

import fennevio.apps.screen.R;

import tiny.lib.misc.app.ViewHolderBase;

/**
 * Wraps list_item. The image view is looked up once here rather than on every bind.
 */
class FileRenderer$ViewHolder extends ViewHolderBase
{

	ImageView image;

	public FileRenderer$ViewHolder(View view)
	{
		super(view);
		image = (ImageView)findView(R.id.image);
	}
}
