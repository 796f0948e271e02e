package internal.autopilot.api;

/**
 * The member values of one topic variation.
 */
public interface Members {
}
