/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package cz.velverio.tg.common.remote.dto.push;

public interface ContentDto {
}
