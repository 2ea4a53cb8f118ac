/*
 * Deprecated abstract class with no members or behaviour.
 */
package cz.velverio.tg.app.service;

@Deprecated
public abstract class UploadService {
}
