/*
 * Empty interface that declares no methods; it only provides a shared type for click handlers.
 */
package app.ads.click;

public interface AdClickHandler {
}
