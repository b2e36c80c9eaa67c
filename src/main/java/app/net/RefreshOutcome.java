package app.net;

/** What a profile refresh ended with: RenewedResult, RetryLater or StopResult. */
public abstract class RefreshOutcome {
}
