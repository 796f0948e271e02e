package net.vallara.autopilot;

/**
 * A resource member value of a topic.
 */
public interface AutopilotResource {
}
