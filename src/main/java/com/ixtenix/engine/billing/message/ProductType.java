/*
 * Declaration order matters, since Product maps the JSON type to these by index.
 */
package com.ixtenix.engine.billing.message;

public enum ProductType {
    Consumable, NonConsumable, Subscription
}
