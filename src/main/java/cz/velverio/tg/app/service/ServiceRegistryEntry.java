/*
 * Abstract type with no members; it adds no state or behaviour.
 */
package cz.velverio.tg.app.service;

public abstract class ServiceRegistryEntry {}
