/* Stand-in for the in-app billing service. */
package com.elberio.mp3converter.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
