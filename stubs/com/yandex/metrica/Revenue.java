// Stand-in for the Yandex metrics SDK's revenue record and its builder: it holds the values given.
package com.yandex.metrica;

import java.util.Currency;

/**
 * Unlike the Yandex metrics SDK's Revenue, this stub has no receipt field and its builder has no
 * withReceipt.
 */
public final class Revenue {
    public final long priceMicros;
    public final Currency currency;
    public final String productID, payload;
    public final Integer quantity;

    private Revenue(Builder b) {
        priceMicros = b.priceMicros;
        currency = b.currency;
        productID = b.productID;
        quantity = b.quantity;
        payload = b.payload;
    }

    public static Builder newBuilderWithMicros(long priceMicros, Currency currency) {
        return new Builder(priceMicros, currency);
    }

    public static final class Builder {
        private final long priceMicros;
        private final Currency currency;
        private String productID, payload;
        private Integer quantity;

        private Builder(long priceMicros, Currency currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public Builder withProductID(String productID) {
            this.productID = productID;
            return this;
        }

        public Builder withQuantity(Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder withPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public Revenue build() {
            return new Revenue(this);
        }
    }
}
