/*
 * Type with no methods, held in AdConfig.settings.
 */
package tiny.lib.ads;

public interface AdSettings {
}
