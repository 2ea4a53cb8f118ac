package cz.velverio.queue.repo;

/**
 * Instance této třídy obsahují informace o odezvě HTTP požadavku.
 */
public abstract class BaseResponsePayload {

    /**
     * Kód HTTP odezvy.
     */
    private final int httpStatusCode;

    /**
     * The status code is fixed at construction; subclasses decide success and may ignore it.
     */
    public BaseResponsePayload(int statusCode) {
        this.httpStatusCode = statusCode;
    }

    /**
     * Návratový stavový kód http požadavku.
     */
    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    /**
     * Vrátí info o tom zdali daný požadavek je posuzován jako úspěšný
     * nebo neúspěšný.
     */
    public abstract boolean isSuccessful();

}
