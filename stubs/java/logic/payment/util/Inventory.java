package logic.payment.util;

/**
 * Stand-in for the store's inventory: the purchase it holds, if any.
 */
public class Inventory {

    private final Purchase purchase;

    Inventory(Purchase purchase) {
        this.purchase = purchase;
    }

    public boolean hasPurchase(String sku) {
        return purchase != null && purchase.getSku().equals(sku);
    }
}
