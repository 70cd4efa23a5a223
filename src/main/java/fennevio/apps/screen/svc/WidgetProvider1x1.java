/*
 * Draws every 1x1 home screen widget as a toggle for the snapping service: the indicator shows
 * whether the service runs, and a tap sends stop_service or start_service to it. Widgets refresh
 * on system update requests, which query whether the service is running, and on the service's
 * SVC_STATE broadcasts, which carry the state in svc_running.
 */
package fennevio.apps.screen.svc;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import fennevio.apps.screen.R;

import tiny.lib.misc.nativelib.AppInfo;

public class WidgetProvider1x1 extends AppWidgetProvider {

    private static void updateWidgets(Context context, boolean isRunning, AppWidgetManager widgetManager, int... widgetIds) {
        if (widgetManager == null)
            widgetManager = AppWidgetManager.getInstance(context);
        assert widgetManager != null;

        // Null or empty ids, as passed from onReceive, mean every widget of this provider.
        if (widgetIds == null || widgetIds.length == 0) {
            widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider1x1.class));
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setImageViewResource(R.id.ic_state, isRunning ? R.drawable.indicator_on : R.drawable.indicator_off);
        // start_service is not a shot action, so it puts the service into standing mode.
        PendingIntent pi = PendingIntent.getService(context, 0, SnapperService.createActionIntent(isRunning ? "stop_service" : "start_service"), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ic_app, pi);
        widgetManager.updateAppWidget(widgetIds, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions go to the standard provider handling, which dispatches update requests to
        // onUpdate.
        if ("fennevio.apps.snapshoter.SVC_STATE".equals(intent == null ? null : intent.getAction())) {
            assert intent != null;

            updateWidgets(context, intent.getBooleanExtra("svc_running", false), null);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        boolean isRunning = AppInfo.isServiceRunning(context, SnapperService.class);
        updateWidgets(context, isRunning, appWidgetManager, appWidgetIds);
    }
}
