/*
 * Declares an empty interface with no members in the activity package.
 */
package cz.velverio.tg.app.activity

interface RegisterActivityListener
