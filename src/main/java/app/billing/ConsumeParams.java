package app.billing;

/**
 * A mutable holder. Consumers read purchaseToken when they run, not when they are queued.
 */
public final class ConsumeParams {
    /**
     * Token of the purchase to consume.
     */
    public String purchaseToken;
}
