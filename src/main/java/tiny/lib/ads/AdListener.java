/*
 * Type with no methods that AdContainer.setAdListener stores.
 */
package tiny.lib.ads;

public interface AdListener {
}
