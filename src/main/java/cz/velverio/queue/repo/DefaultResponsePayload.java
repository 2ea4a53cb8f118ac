package cz.velverio.queue.repo;

/**
 * Zobecněná abstraktní třída, která uchovává data o odezvě HTTP požadavku.
 * Porovnává vrácený stavový kód operace s kódem požadovaným a pokud se jedná
 * o tutéž hodnotu, pak je požadavek zařazen [isSuccessful]
 * jako potvrzen neboli provedenný korektně.
 */
public abstract class DefaultResponsePayload extends BaseResponsePayload {

    /**
     * Předpokládaný kód odezvy HTTP.
     */
    private final int expectedCode;

    /**
     * Stavový kód odezvy
     */
    private final int code;

    public DefaultResponsePayload(int statusCode, int expectedHttpCode) {
        super(statusCode);

        // code duplicates the base-class status code; both come from statusCode, so they always
        // match.
        this.code = statusCode;
        this.expectedCode = expectedHttpCode;
    }

    /**
     * Vrátí info o tom zdali daný požadavek je posuzován jako úspěšný
     * nebo neúspěšný.
     */
    @Override
    public boolean isSuccessful() {
        // Exact match only: 204 against an expected 200 counts as a failure.
        return this.code == this.expectedCode;
    }
}
