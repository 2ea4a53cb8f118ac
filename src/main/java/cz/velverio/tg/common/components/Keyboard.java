/*
 * Two keyboard states, Opened or Closed, with no other values.
 */
package cz.velverio.tg.common.components;

public enum Keyboard {
    Opened,
    Closed
}
