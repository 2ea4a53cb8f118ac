/*
 * Exposes a reactive stream of lone-worker warnings that have not yet been sent.
 */
package cz.velverio.tg.app.repo.loneworker;

import cz.velverio.tg.app.model.LoneWorkerWarning;

import io.reactivex.Flowable;

import java.util.List;

public interface LoneWorkerManager {

    Flowable<List<LoneWorkerWarning>> observeLoneWorkerNotSentWarnings();

}
