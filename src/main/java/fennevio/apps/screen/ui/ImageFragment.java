/*
 * Shows a bitmap in a single image view, handing the loading to a worker pool once the view exists
 * so it runs off the main thread.
 */
package fennevio.apps.screen.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import tiny.lib.misc.annotations.ExLayout;
import tiny.lib.misc.annotations.ExView;
import tiny.lib.misc.app.ExFragment;
import tiny.lib.misc.nativelib.ThreadPools;

@ExLayout(layout = "R.layout.screen")
public class ImageFragment extends ExFragment
{
	Bitmap bitmap;
	@ExView(id = "R.id.imageView1")
	ImageView imageView;

	@Override
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		// Submitted only after the view is created, so the loader can reach imageView.
		ThreadPools.submit(new FragmentLoader(this));
	}
}
