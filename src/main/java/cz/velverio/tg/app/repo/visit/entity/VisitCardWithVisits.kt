/*
 * Room query result pairing one visit card with every visit whose visit_card_id equals its
 * server_id.
 */
package cz.velverio.tg.app.repo.visit.entity

import androidx.room.Embedded
import androidx.room.Relation

data class VisitCardWithVisits (
    @Embedded
    val visitCard: VisitCard,
    @Relation(
        parentColumn = "server_id",
        entityColumn = "visit_card_id"
    )
    val visits: List<Visit>
)
