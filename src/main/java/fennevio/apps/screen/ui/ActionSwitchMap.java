package fennevio.apps.screen.ui;

import fennevio.apps.screen.utils.ActionType;

// Maps action type numbers to the cases used by ActionHandler
final class ActionSwitchMap
{
    
    /**
     * Indexed by the ActionType number minus 1. Entries never assigned stay 0, which ActionHandler
     * treats as "do nothing".
     */
    static final int[] MAP = new int[ActionType.values().length];
    
    static
    {
        try {
            MAP[ActionType.SHOW_PREVIEW - 1] = 1;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[ActionType.REFRESH_PREVIEW - 1] = 2;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[ActionType.CLOSE_PREVIEW - 1] = 3;
        }
        catch ( NoSuchFieldError e ) {
        }
    }
    
}
