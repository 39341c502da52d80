/*
 * Adapts a BillingAction into a Callable so it can be passed wherever a Callable is expected; call
 * runs the action once and then returns null.
 */
package app.billing.impl;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class ActionCallable implements Callable {
   public final BillingAction action;

   public ActionCallable(@NonNull BillingAction billingAction) {
      super();
      this.action=billingAction;
   }

   @Override
   public final Object call() throws Exception {
      this.action.execute();
      return null;
   }
}
