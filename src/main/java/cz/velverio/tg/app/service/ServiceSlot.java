/*
 * Abstract class declaring nothing; instances exist only through subclasses.
 */
package cz.velverio.tg.app.service;

public abstract class ServiceSlot {
}
