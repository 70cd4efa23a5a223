/*
 * Looks up the registered ViewProvider through AppRegistry and lets it build the view for an
 * activity.
 */
package fennevio.apps.screen.utils;

import android.app.Activity;
import android.view.View;

import tiny.lib.misc.AppRegistry;

public abstract class ViewProvider {

    public static View create(Activity activity) {
        return AppRegistry.get(ViewProvider.class).createView(activity);
    }


    public abstract View createView(Activity activity);
}
