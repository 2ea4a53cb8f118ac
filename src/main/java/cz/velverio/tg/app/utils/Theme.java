/*
 * Enumerates the theme values that Persistence.getTheme reads from preferences.
 */
package cz.velverio.tg.app.utils;

/**
 * Theme selection.
 */
public enum Theme {
    DEFAULT, OBS, G4S, PBS, M2C, CENTR, HEROS, AROYAL
}
