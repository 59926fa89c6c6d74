package logic.payment.util;

/**
 * Stand-in for a store purchase: its sku and the JSON the store would send with it.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseState\":0}";
    }
}
