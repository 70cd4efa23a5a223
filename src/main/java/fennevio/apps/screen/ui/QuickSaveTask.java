/*
 * The constructor's arguments stay fixed for the task's life; doInBackground does the file work
 * off the UI thread and returns a path or null, and onPostExecute, on the UI thread, turns that
 * into one of two toasts.
 */
package fennevio.apps.screen.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import fennevio.apps.screen.R;
import fennevio.apps.screen.utils.AppSettings;
import fennevio.apps.screen.utils.ScreenshotUtils;
import fennevio.apps.screen.utils.Screenshots;

/**
 * Saves the drawing board's picture as a new file in the shot directory, named by the filename
 * format, and says so in a toast.
 */
final class QuickSaveTask extends AsyncTask<Intent, Void, String>
{
    
    final DrawingBoard board;
    
    final Context      context;
    
    /**
     * Read on the background thread, so it must stay unchanged and unrecycled until the save ends.
     */
    final Bitmap       bitmap;
    
    
    QuickSaveTask( final DrawingBoard board, final Context context, final Bitmap bitmap )
    {
        super();
        
        this.board = board;
        this.context = context;
        this.bitmap = bitmap;
    }
    
    
    @Override
    protected final String doInBackground( final Intent... intents )
    {
        // The filename format and the extension come from settings, each falling back to its
        // default string resource.
        final AppSettings settings = AppSettings.getInstance();
        final String format = settings.getStringWithDefault( R.string.cfg_shot_filename_format, R.string.def_shot_filename_format );
        final String ext = settings.getStringWithDefault( R.string.cfg_shot_format, R.string.def_shot_format );
        
        // A null path (no writable shot directory) saves nothing.
        final String path = ScreenshotUtils.reserveScreenshotFile( AppSettings.getShotDir(), format, ext );
        // Whatever saveBitmap returns becomes the result; onPostExecute counts any non-null value
        // as a saved file.
        return path == null ? null : Screenshots.saveBitmap( bitmap, path );
    }
    
    
    @Override
    protected final void onPostExecute( final String path )
    {
        Toast.makeText( context, path != null ? context.getString( R.string.toast_screenshot_saved ) : context.getString( R.string.no_external_storage_message ), Toast.LENGTH_SHORT ).show();
    }
    
}
