/*
 * Holds a product type chosen through the nested Builder. setProductType stores the type, and
 * build checks that it is present. The constructor then copies it from the builder through a
 * static accessor. As a result, the params keep the value the builder held at build time, even if
 * the builder is changed later.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

public final class QueryProductDetailsParams {

    public final String productType;

    public QueryProductDetailsParams(Builder builder, ReceiverConfig receiverConfig) {
        this.productType = Builder.getProductType(builder);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder((QueryBuilderConfig) null);
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class Builder {
        public String productType;

        public Builder(QueryBuilderConfig queryBuilderConfig) {
            super();
        }

        public static String getProductType(Builder builder) {
            return builder.productType;
        }

        // 设置ProductType
        @NonNull
        public Builder setProductType(@NonNull String type) {
            this.productType = type;
            return this;
        }

        @NonNull
        public QueryProductDetailsParams build() {
            // A null type makes build throw IllegalArgumentException; an empty string passes this
            // check.
            if (this.productType == null) {
                throw new IllegalArgumentException("Product type must be set");
            } else {
                return new QueryProductDetailsParams(this, (ReceiverConfig) null);
            }
        }
    }
}
