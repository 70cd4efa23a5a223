/*
 * Starts the snapper service through the retry dialog's activity with the SHOT_NOW action, the
 * same one ShotNowActivity sends.
 */
package fennevio.apps.screen.ui;

import fennevio.apps.screen.svc.SnapperService;

/**
 * Asks the service for a new shot.
 */
final class RetryRunnable implements Runnable
{
    final RetryDialogActivity activity;

    RetryRunnable( final RetryDialogActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.startService( SnapperService.createActionIntent( "fennevio.apps.snapshoter.SHOT_NOW" ) );
    }
}
