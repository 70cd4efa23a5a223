/*
 * Negative-button handler for the gallery preview's delete question: onClick ignores the button
 * index and never calls into the stored activity, so nothing but the dialog changes.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
    
    final GalleryPreviewActivity activity;
    
    DeleteCancelListener( final GalleryPreviewActivity activity )
    {
        super();
        
        this.activity = activity;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        // "No" keeps the file and the picture screen; only the dialog closes.
        dialog.dismiss();
    }
    
}
