/*
 * Holds two synchronized lists of drawing commands, of which only the active list is drawn here.
 * drawCommands() paints active commands in list order while holding that list's lock, so other
 * threads adding or removing commands wait until the pass ends.
 */
package fennevio.apps.screen.ui.widget;

import android.graphics.Canvas;

import fennevio.apps.screen.drawing.Command;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class CommandLayers {
		
	/**
	 * List of active Commands
	 */
	public final List<Command> activeCommands;
	
	public final List<Command> pendingCommands;
	
	public CommandLayers() {
		activeCommands = Collections.synchronizedList(new LinkedList<Command>());
		pendingCommands = Collections.synchronizedList(new LinkedList<Command>());
	}

	public final void drawCommands(Canvas canvas) {
		if (activeCommands != null) {
			synchronized (activeCommands) {
				for ( Command command : activeCommands )
					command.draw(canvas);
			}
		}
	}
}
