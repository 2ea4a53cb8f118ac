/*
 * Contract for visitor-card data delivered as flows of Result2-wrapped card lists, with a sync
 * flag and filter, plus a state flow for download progress.
 */
package cz.velverio.tg.app.repo.visit;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits;
import cz.velverio.tg.common.Progress;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface VisitManager {
    Flow<Result2<List<VisitCardWithVisits>>> visitorCardListSync(boolean sync, String filter);

    Flow<Result2<List<VisitCardWithVisits>>> visitorCardListDownload(String filter);

    StateFlow<Progress> getDownloadingProgress();
}
