/*
 * Empty implementation of AdClickHandler; each ad view creates a new instance on every click.
 */
package app.ads.click;

public class DefaultAdClickHandler implements AdClickHandler {
}
