/*
 * Takes the text typed into the dialog's EditText, stores it as the board's defaultText and
 * switches the board to the TEXT tool.
 */
package fennevio.apps.screen.ui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

final class TextInputListener implements DialogInterface.OnClickListener
{
    
    final EditText     input;
    
    final DrawingBoard board;
    
    
    TextInputListener( final DrawingBoard board, final EditText input )
    {
        super();
        
        this.board = board;
        this.input = input;
    }
    
    
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        final Editable value = this.input.getText();
        
        // Read at click time, so the board gets whatever the field holds when the button is
        // pressed.
        board.defaultText = value.toString();
        
        board.tool = DrawingMode.TEXT;
    }
    
}
