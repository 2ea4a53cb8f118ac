/*
 * An empty class whose instance the attendance fragment-manager factory holds.
 */
package cz.velverio.tg.app.dagger

class AttendanceActivityProvidersModule
