/*
 * Callback receiving an ad item together with its position when acted on.
 */
package app.util;

public interface ItemActionListener {

    void onAction(AdItem item, int position);

}
