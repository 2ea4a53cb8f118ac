/*
 * Provides a static init() whose body is empty, so calling it has no effect.
 */
package cz.velverio.tg.app.service;

public abstract class ServiceHelper {

    public static void init() {
    }
}
