/*
 * Forwards every onStartCommand to handleCommand, dropping flags and startId, and refuses binding
 * by returning null from onBind.
 */
package tiny.lib.misc.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started service: each start command goes to handleCommand, whose result is the start mode.
 */
public abstract class BaseService extends Service {

	public abstract int handleCommand(Intent intent);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system may pass a null intent when it restarts a sticky service, so handleCommand
		// must accept null.
		return handleCommand(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
