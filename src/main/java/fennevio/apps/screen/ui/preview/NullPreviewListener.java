/*
 * Result callback that ignores every state and path, for callers that need a listener but no
 * reaction.
 */
package fennevio.apps.screen.ui.preview;

import fennevio.apps.screen.utils.ResultCallback;

public final class NullPreviewListener implements ResultCallback
{
	@Override
	public final void onResult( int state, String imagePath )
	{
	}
}
