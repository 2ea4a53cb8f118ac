package cz.velverio.tg.app.resolver;

/**
 * Thrown when a remote resource request fails.
 */
public final class RequestFailed extends RuntimeException {
    /**
     * Both values go into the message so a logged failure names the resource and the status.
     */
    public RequestFailed(long serverId, int responseCode) {
        super("Remote resource serverId=" + serverId + " request failed " +
                "responseCode=" + responseCode);
    }
}
