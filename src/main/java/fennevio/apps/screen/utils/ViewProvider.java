package fennevio.apps.screen.utils;

import android.app.Activity;
import android.view.View;

import tiny.lib.misc.AppRegistry;

public abstract class ViewProvider {

    /**
     * Uses whatever implementation is registered in AppRegistry for ViewProvider.
     */
    public static View create(Activity appCtx) {
        return AppRegistry.get(ViewProvider.class).createView(appCtx);
    }


    public abstract View createView(Activity appCtx);
}
