package cz.velverio.tg.app.repo.task;

import android.content.Context;

import cz.velverio.tg.app.model.StandaloneTask;
import cz.velverio.tg.app.model.StandaloneTaskStatusType;
import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Manager for standalone tasks. */
public interface StandaloneTaskManager {

    /** Download standalone task status types. */
    Flow<Result2<List<StandaloneTaskStatusType>>> downloadStandaloneTaskStatusTypeList();

    /** Downloads standalone tasks. */
    Flow<Result2<List<StandaloneTaskDto>>> downloadStandaloneTaskList(Context context);

    /** Stored standalone tasks. */
    Flow<Result2<List<StandaloneTask>>> observeStandaloneTaskList();

    /** Deletes the task and yields the remaining stored tasks. */
    Flow<Result2<List<StandaloneTask>>> observeDelete(StandaloneTask standaloneTask);

    /** Optionally downloads tasks and status types, then yields this person's stored tasks. */
    Flow<Result2<List<StandaloneTask>>> standaloneTaskListSync(Context context, boolean download);
}
