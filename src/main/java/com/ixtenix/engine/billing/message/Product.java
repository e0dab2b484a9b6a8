/*
 * Immutable pairing of a product id and its ProductType, built by Jackson from the JSON keys "id"
 * and "t".
 */
package com.ixtenix.engine.billing.message;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

public class Product {

    private final String id;
    private final ProductType type;

    public Product(String id, ProductType type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public ProductType getType() {
        return type;
    }

    @JsonCreator
    public static Product fromValues(@JsonProperty("id") String id,
                                     @JsonProperty("t") int type) {
        // t is an index into ProductType.values(), so 0 gives Consumable and 2 Subscription;
        // values outside 0 to 2 throw ArrayIndexOutOfBoundsException.
        return new Product(id, ProductType.values()[type]);
    }
}
