/*
 * Calls that AdContainer makes on an ad source: attach and detach when a provider is shown or
 * replaced, resume and pause.
 */
package tiny.lib.ads;

public interface AdProvider {
    void attach(AdContainer container);
    void detach(AdContainer container);
    boolean isReady();
    boolean hasError();

    void resume(AdContainer container);
    void pause(AdContainer container);
}
