/*
 * Downloads visitor cards page by page from a remote API, reconciles them with the local database,
 * then emits the stored cards. visitorCardListDownload drives the pagination: each page inserts
 * cards whose server id was not stored before the download and passes the cards that were stored
 * to syncVisits, which updates a changed card and adds or removes its visits by server id. Once
 * every page succeeds, local cards absent from the full remote list are deleted.
 * visitorCardListSync chooses between that download and a plain database read.
 */
package cz.velverio.tg.app.repo.visit

import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.visit.dto.VisitCardDto
import cz.velverio.tg.app.repo.visit.entity.VisitCard
import cz.velverio.tg.app.repo.visit.entity.VisitCardWithVisits
import cz.velverio.tg.app.repo.visit.remote.VisitApi
import cz.velverio.tg.app.utils.RetrofitUtils
import cz.velverio.tg.app.utils.paginationSync
import cz.velverio.tg.common.Progress
import dagger.Lazy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class VisitManagerImpl(
    private val visitDao: VisitDao,
    private val visitApi: Lazy<VisitApi>
) : VisitManager {
    companion object {
        private val TAG = VisitManager::class.java.simpleName
    }

    /**
     * Shared download progress, reset to null at the start of each download and handed to every
     * page fetch.
     */
    private var _downloadingProgress: MutableStateFlow<Progress?> = MutableStateFlow(null)

    override fun getDownloadingProgress(): StateFlow<Progress?> = _downloadingProgress

    private suspend fun syncVisits(cardsFromDb: Map<Long, VisitCardWithVisits>, dtos: List<VisitCardDto>) {
        dtos.forEach { remote ->
            val entCard = remote.id?.let { cardsFromDb[it] } ?: return@forEach
            val visitCard: VisitCard
            // The stored card is replaced only when the remote one differs; either way visitCard
            // supplies the server id that new visits are linked to.
            if (!remote.isSame(entCard.visitCard)) {
                visitCard = remote.toEntity()
                visitDao.updateVisitCard(visitCard)
            } else {
                visitCard = entCard.visitCard
            }

            val tmpVisits = entCard.visits.map { it.serverId }
            // Null when the remote card has no visit list; remote visits without an id are
            // dropped.
            val remoteVisits = remote.visits?.filter { it.id != null }?.associateBy { it.id!! }

            // Example: stored visit ids [1, 2] and remote ids {2, 3} insert visit 3 here and
            // delete visit 1 below.
            val visitsByServerIds = remoteVisits?.filter { it.key !in tmpVisits }?.values?.toList()
            if (!visitsByServerIds.isNullOrEmpty()) {
                visitsByServerIds.forEach {
                    visitDao.insertVisitSuspending(it.toEntity(visitCard.serverId))
                }
            }

            // deleting visit
            val tmpRv = remoteVisits?.keys ?: emptySet()
            // A null remote list leaves tmpRv empty, so every stored visit with a server id is
            // deleted, while stored visits with a null server id are kept.
            val rIvSet = tmpVisits.filter { it !in tmpRv }.filterNotNull().toList()
            if (rIvSet.isNotEmpty()) {
                visitDao.deleteVisitByServerId(rIvSet)
            }
        }
    }

    private suspend fun insertVisitCards(visitCardDtos: List<VisitCardDto>) {
        visitCardDtos.forEach {
            val vce = it.toEntity()
            // The card is inserted first, and its visits are linked to it through vce.serverId.
            visitDao.insertVisitCardSuspending(vce)
            val visits = it.visits ?: return@forEach
            visits.forEach { visit -> visitDao.insertVisitSuspending(visit.toEntity(vce.serverId)) }
        }
    }

    override fun visitorCardListDownload(path: String?): Flow<Result2<List<VisitCardWithVisits>>> {
        return flow {
            _downloadingProgress.value = null
            emit(Result2.loading())

            val visitCardDtosAll = ArrayList<VisitCardDto>()
            // Snapshot taken before any page is inserted; it decides insert versus sync for every
            // page and, at the end, which cards to delete.
            val serverIds = visitDao.getVisitCardIds().map { it.serverId }

            // A failed page ends the download after its error is emitted, so a partial list deletes
            // no cards.
            val networkError = paginationSync { page, pageSize ->
                RetrofitUtils.getOnePageWithReturnType(
                    "visit",
                    path,
                    visitApi.get()::visitorCards,
                    page,
                    pageSize,
                    _downloadingProgress,
                    visitCardDtosAll,
                    { emit(Result2(it.status, null, it.error, it.message)) }
                ) { visitCardDtos ->
                    val visitCardDtosByServerId = visitCardDtos.filter { it.id != null }.associateBy { it.id!! }
                    // Example: local ids [1, 2] and page ids [2, 5] insert card 5 and sync card 2.
                    val remoteVisitCardNotInLocal = visitCardDtosByServerId.filter { it.key !in serverIds }.values.toList()

                    insertVisitCards(remoteVisitCardNotInLocal)

                    // find VisitCard that are common
                    val remoteVisitCardsExistLocal = visitCardDtosByServerId.filter { it.key in serverIds }.values.toList()
                    val existIds = remoteVisitCardsExistLocal.mapNotNull { it.id }
                    val cardsListFromDb = visitDao.selectVisitCardByServerId(existIds)
                    val cardsDbById = cardsListFromDb.associateBy { it.visitCard.serverId }

                    syncVisits(cardsDbById, remoteVisitCardsExistLocal)
                }
            }
            // After a failed page no cards are deleted and no success is emitted.
            if (networkError) return@flow

            // deleting VisitCard
            val visitCardsToDelete = visitCardDtosAll.mapNotNull { it.id }
            // Example: local ids [1, 2, 3] and remote ids [1, 3] delete card 2.
            val deleteIds = serverIds.filter { it !in visitCardsToDelete }.toList()
            visitDao.deleteVisitCardByServerId(deleteIds)
            // return db
            val dbValues = visitDao.getAllVisitCardsWithVisitsOrderByName()
            emit(Result2.success(dbValues))
        }
    }

    override fun visitorCardListSync(remote: Boolean, path: String?): Flow<Result2<List<VisitCardWithVisits>>> {
        return flow {
            emit(Result2.loading())
            if (remote) {
                // Loading is emitted again by the inner flow, so collectors see it twice on the
                // remote path.
                visitorCardListDownload(path).collect { emit(it) }
            } else {
                val fromDb = visitDao.getAllVisitCardsWithVisitsOrderByName()
                emit(Result2.success(fromDb))
            }
        }
    }

}
