package fennevio.apps.screen.ui;

/**
 * An app that the promo dialog offers: its icon, its message and the action that "yes" runs
 * (its store page).
 */
final class PromoEntry
{
    
    final String packageName;
    
    final int    iconRes;
    
    final int    messageRes;
    
    final String payload;
    
    
    PromoEntry( final String packageName, final int iconRes, final int messageRes )
    {
        super();
        
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.messageRes = messageRes;
        this.payload = "market://details?id=" + packageName;
    }
    
}
