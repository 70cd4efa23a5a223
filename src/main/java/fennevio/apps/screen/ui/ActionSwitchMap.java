package fennevio.apps.screen.ui;

import fennevio.apps.screen.utils.ScreenModeEnum;

// Maps action type numbers to the cases used by ActionHandler
final class ActionSwitchMap
{
    
    /**
     * Indexed by the ScreenModeEnum number minus 1. Entries never assigned stay 0, which ActionHandler
     * treats as "do nothing".
     */
    static final int[] MAP = new int[ScreenModeEnum.values().length];
    
    static
    {
        try {
            MAP[ScreenModeEnum.SHOW_PREVIEW - 1] = 1;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[ScreenModeEnum.REFRESH_PREVIEW - 1] = 2;
        }
        catch ( NoSuchFieldError e ) {
        }
        try {
            MAP[ScreenModeEnum.CLOSE_PREVIEW - 1] = 3;
        }
        catch ( NoSuchFieldError e ) {
        }
    }
    
}
