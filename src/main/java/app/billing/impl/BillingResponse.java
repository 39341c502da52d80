/*
 * Immutable pair of a numeric response code and an optional debug message, fixed at construction.
 */
package app.billing.impl;

import androidx.annotation.Nullable;

public final class BillingResponse {
   public final int responseCode;
   public final String debugMessage;

   public BillingResponse(int responseCode, @Nullable String debugMessage) {
      this.responseCode = responseCode;
      this.debugMessage = debugMessage;
   }
}
