/*
 * Empty abstract class with no members; only subclasses can be instantiated.
 */
package cz.velverio.tg.app.service;

public abstract class ServiceHandle {}
