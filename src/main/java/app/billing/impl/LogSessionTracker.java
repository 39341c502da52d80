/*
 * Declares an empty final class that has no members.
 */
package app.billing.impl;

public final class LogSessionTracker {
}
