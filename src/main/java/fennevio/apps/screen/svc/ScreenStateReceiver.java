/*
 * Keeps the service's screenOn flag in step with the system screen on and off broadcasts, and
 * stops the service's shake detector when the screen turns off and starts it again when the screen
 * turns on. The service registers this receiver in standing mode and unregisters it in onDestroy.
 */
package fennevio.apps.screen.svc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tiny.lib.log.Logger;

final class ScreenStateReceiver extends BroadcastReceiver {
    final SnapperService service;

    ScreenStateReceiver(SnapperService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.screenOn = true;
            // With shake disabled the detector is null, so only the flag changes.
            if (service.shakeDetector != null) {
                Logger.debug("handleScreenToggle(%s)", service.screenOn);
                if (service.screenOn)
                    service.shakeDetector.start();
                else
                    service.shakeDetector.stop();

            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.screenOn = false;
            if (service.shakeDetector != null) {
                Logger.debug("handleScreenToggle(%s)", service.screenOn);
                if (service.screenOn)
                    service.shakeDetector.start();
                else
                    service.shakeDetector.stop();
            }
        }
    }
}
