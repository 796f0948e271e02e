/*
 * Two yes-or-no questions about one topic's state, answered by its implementations.
 */
package internal.autopilot.api;

public interface TopicStatus {
    boolean hasGotVariation();

    boolean isRemoteConfig();
}
