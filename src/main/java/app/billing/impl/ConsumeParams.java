/*
 * Carries the purchase token for a consume request, built through the nested Builder. The builder
 * collects a token, and build refuses to produce params until one has been set. It then copies the
 * token into a fresh instance through the static setter.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

public final class ConsumeParams {
   public String purchaseToken;

   public ConsumeParams(ConsumeParamsConfig config) {
   }

   @NonNull
   public static Builder newBuilder() {
      return new Builder((ConsumeBuilderConfig) null);
   }

   public static void setPurchaseToken(ConsumeParams params, String token) {
      params.purchaseToken = token;
   }

   @NonNull
   public final String getPurchaseToken() {
      return this.purchaseToken;
   }

   public static final class Builder {
      public String purchaseToken;

      public Builder(ConsumeBuilderConfig config) {
      }

      @NonNull
      public final Builder setPurchaseToken(@NonNull String token) {
         this.purchaseToken = token;
         return this;
      }

      @NonNull
      public final ConsumeParams build() {
         String token = this.purchaseToken;
         // Without a token, build throws IllegalArgumentException rather than return params whose
         // getPurchaseToken would yield null.
         if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
         } else {
            ConsumeParams params = new ConsumeParams((ConsumeParamsConfig) null);
            ConsumeParams.setPurchaseToken(params, token);
            return params;
         }
      }
   }
}
