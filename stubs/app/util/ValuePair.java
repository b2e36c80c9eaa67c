// Stand-in for Play Billing's QueryProductDetailsResult (renamed): the fetched and the unfetched products.
package app.util;

public final class ValuePair {
    public final Object productDetailsList;
    public final Object unfetchedProductList;

    public ValuePair(Object productDetailsList, Object unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }
}
