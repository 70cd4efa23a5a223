/*
 * Receives the colour picker's change callback and copies the picked colour into the pen colour of
 * the board held by the owning menu listener.
 */
package fennevio.apps.screen.ui;

import tiny.lib.ui.preference.meta.MetaColorPreference;
import tiny.lib.ui.preference.meta.MetaPreference;
import tiny.lib.ui.preference.meta.OnPreferenceChangedListener;

final class ColorPickedListener implements OnPreferenceChangedListener
{
    
    final ColorMenuListener menuListener;
    
    
    ColorPickedListener( final ColorMenuListener menuListener )
    {
        super();
        
        this.menuListener = menuListener;
    }
    
    
    @Override
    public void onPreferenceChanged( MetaPreference meta )
    {
        // Assumes the changed preference is a MetaColorPreference; any other type throws
        // ClassCastException.
        menuListener.board.penColor = ( (MetaColorPreference)meta ).getColor();
    }
    
}
