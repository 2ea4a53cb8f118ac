/*
 * Body that carries only the completion time of a task instance.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

public class TaskInstanceCompleteDto {
    @Expose
    public long completionTime;
}
