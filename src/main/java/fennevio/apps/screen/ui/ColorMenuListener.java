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
    public final void onClick( final MenuItem menu )
    {
        // Each id is checked separately rather than with else-if. If two ids were equal, the later
        // match would win.
        if ( menu.getItemId() == R.id.black )
            board.penColor = Color.BLACK;
        
        if ( menu.getItemId() == R.id.white )
            board.penColor = Color.WHITE;
        
        if ( menu.getItemId() == R.id.red )
            board.penColor = Color.RED;
        
        if ( menu.getItemId() == R.id.blue )
            board.penColor = Color.BLUE;
        
        if ( menu.getItemId() == R.id.green )
            board.penColor = Color.GREEN;
        
        // The picker does not change the color right away. The color is set later by
        // ColorPickedListener when the user picks one.
        if ( menu.getItemId() == R.id.picker ) {
            final MetaColorPreference colorPickerPreference = new MetaColorPreference( board );
            colorPickerPreference.setOnPreferenceChangedListener( new ColorPickedListener( this ) );
            
            colorPickerPreference.show();
        }
        
    }
    
}
