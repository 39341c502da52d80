/*
 * Wraps one event at a time in a zzfv log record and hands each record to a BillingLogSender made
 * from the supplied Context. All three EventLogger methods follow the same steps: start a builder
 * with zzfv.zzv(), attach the shared clientInfo when it is not null, attach the single event, then
 * pass the cast result of zzc() to eventSender.send. Any Throwable along the way is caught and
 * reported through zzb.zzo, so callers never receive an exception from logging.
 */
package app.billing.impl;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfu;
import com.google.android.gms.internal.play_billing.zzfv;
import com.google.android.gms.internal.play_billing.zzfz;

public final class BillingEventLogger implements EventLogger {

  /**
   * Shared by every record this logger sends; it may be null, and then records go out without it.
   */
  public final zzfm clientInfo;
  public final BillingLogSender eventSender;

  public BillingEventLogger(Context context, zzfm clientInfo) {
    eventSender = new BillingLogSender(context);
    this.clientInfo = clientInfo;
  }

  @Override
  public void logClientEvent(zzfz clientEvent) {
    try {
      zzfu billingLog = zzfv.zzv();

      if (clientInfo != null) {
        billingLog.zzk(clientInfo);
      }
      // The three methods differ only in which builder setter takes the event: zzl for client
      // events, zzi for billing events and zzj for response events.
      billingLog.zzl(clientEvent);

      eventSender.send((zzfv) billingLog.zzc());
    } catch (Throwable t) {
      // Logging failures are swallowed so they never affect the caller.
      zzb.zzo("BillingLogger", "Unable to log.");
    }
  }

  @Override
  public void logBillingEvent(zzfb billingEvent) {
    try {
      zzfu billingLog = zzfv.zzv();

      if (clientInfo != null) {
        billingLog.zzk(clientInfo);
      }
      billingLog.zzi(billingEvent);

      eventSender.send((zzfv) billingLog.zzc());
    } catch (Throwable t) {
      zzb.zzo("BillingLogger", "Unable to log.");
    }
  }

  @Override
  public void logResponseEvent(zzff responseCodeEvent) {
    try {
      zzfu billingLog = zzfv.zzv();

      if (clientInfo != null) {
        billingLog.zzk(clientInfo);
      }
      billingLog.zzj(responseCodeEvent);

      eventSender.send((zzfv) billingLog.zzc());
    } catch (Throwable t) {
      zzb.zzo("BillingLogger", "Unable to log.");
    }
  }
}
