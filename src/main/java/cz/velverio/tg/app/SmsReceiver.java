/*
 * Abstract class with no members, marked deprecated through Kotlin's Deprecated annotation.
 */
package cz.velverio.tg.app;

@kotlin.Deprecated(message = "")
public abstract class SmsReceiver {
}
