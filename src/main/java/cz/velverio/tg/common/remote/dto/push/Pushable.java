/*
 * Has no members; implementing classes gain only this type as a marker.
 */
package cz.velverio.tg.common.remote.dto.push;

public interface Pushable {
}
