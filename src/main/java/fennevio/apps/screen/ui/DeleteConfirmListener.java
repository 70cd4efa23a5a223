/*
 * Deletes the screenshot shown by GalleryPreviewActivity, named by its filename field, and then
 * closes that activity.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    
    final GalleryPreviewActivity activity;
    
    DeleteConfirmListener( final GalleryPreviewActivity activity )
    {
        super();
        
        this.activity = activity;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // The path is read from the activity at click time, not when the listener was built.
        final File file = new File( activity.filename );
        file.delete();
        activity.finish();
    }
    
}
