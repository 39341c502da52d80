package app.billing.impl;

/**
 * One piece of billing work that ActionCallable runs on an executor.
 */
public interface BillingAction {
    /**
     * May throw any exception; it passes out to whatever runs the action.
     */
    void execute() throws Exception;
}
