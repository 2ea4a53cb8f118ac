/*
 * Enumerates four network states: available, lost, capabilities changed, and unknown.
 */
package cz.velverio.queue.network;

public enum NetworkStatus {

    AVAILABLE,
    LOST,
    CAPABILITIES_CHANGED,
    UNKNOWN

}
