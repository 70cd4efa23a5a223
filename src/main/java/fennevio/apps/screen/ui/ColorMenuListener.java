/*
 * Applies the colour picked from the drawing screen's colour menu to the board's pen. For the
 * picker item it opens a colour dialog whose result ColorPickedListener later writes back to the
 * same board.
 */
package fennevio.apps.screen.ui;

import android.graphics.Color;
import android.view.MenuItem;

import fennevio.apps.screen.R;
import tiny.lib.misc.menu.OnActionClickListener;
import tiny.lib.ui.preference.meta.MetaColorPreference;

final class ColorMenuListener implements OnActionClickListener
{
    
    final DrawingBoard board;
    
    
    ColorMenuListener( final DrawingBoard board )
    {
        super();
        
        this.board = board;
    }
    
    
    @Override
    public final void onClick( final MenuItem item )
    {
        // Each id is tested on its own rather than with else-if; resource ids differ, so at most
        // one preset applies, and an unknown id leaves penColor unchanged.
        if ( item.getItemId() == R.id.black )
            board.penColor = Color.BLACK;
        
        if ( item.getItemId() == R.id.white )
            board.penColor = Color.WHITE;
        
        if ( item.getItemId() == R.id.red )
            board.penColor = Color.RED;
        
        if ( item.getItemId() == R.id.blue )
            board.penColor = Color.BLUE;
        
        if ( item.getItemId() == R.id.green )
            board.penColor = Color.GREEN;
        
        if ( item.getItemId() == R.id.picker ) {
            // penColor is not touched here; it changes only when the picker reports a change.
            final MetaColorPreference colorPickerPreference = new MetaColorPreference( board );
            colorPickerPreference.setOnPreferenceChangedListener( new ColorPickedListener( this ) );
            
            colorPickerPreference.show();
        }
        
    }
    
}
