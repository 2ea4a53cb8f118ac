/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package cz.velverio.tg.app.service;

public abstract class ReservedServiceFour {
}
