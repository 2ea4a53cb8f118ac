/*
 * Queued request that creates a patrol tag on the server from a scanned NFC tag, optionally with a
 * location supplied beforehand through location(). upload() casts the resolver to QueueResolver,
 * builds an API service for the principal, and sends the tag with the queue item's request id. It
 * turns the response code into a QueueResponsePayload, and on 201 saves the returned server id
 * with the tag locally.
 */
package cz.velverio.tg.app.repo.queue.payload

import android.util.Log

import com.google.gson.annotations.Expose

import cz.velverio.queue.Resolver
import cz.velverio.queue.repo.BaseResponsePayload
import cz.velverio.queue.repo.queue.QueueItem
import cz.velverio.tg.app.QueueResolver
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.patrol.dto.CreatePatrolTagDto
import cz.velverio.tg.app.repo.queue.QueueRequestPayload
import cz.velverio.tg.app.repo.queue.QueueResponsePayload
import cz.velverio.tg.app.repo.queue.locationServerId
import cz.velverio.tg.app.repo.queue.tag.LocationInterface
import cz.velverio.tg.app.service.PatrolTagApi

import java.net.MalformedURLException

/**
 * Represents payload for CreatePatrolTagRequest between client and server.
 */
data class CreatePatrolTagRequestPayload(@Expose private val principal: PrincipalPayload,
                                         @Expose private val nfcTag: CreateNfcTagDto,
                                         @Expose private var location: LocationPayload? = null) : QueueRequestPayload(), LocationInterface {
    companion object {
        private val TAG = CreatePatrolTagRequestPayload::class.java.name
    }

    /**
     * Must run before upload() for coordinates to be sent; otherwise latitude, longitude and
     * accuracy all go out as null.
     */
    override fun location(location: LocationPayload) {
        this.location = location
    }

    @Throws(MalformedURLException::class)
    override fun upload(queueItem: QueueItem, resolver: Resolver): BaseResponsePayload {
        // The cast enables createService and saveTag below; any other Resolver type makes upload()
        // throw ClassCastException.
        resolver as QueueResolver

        val patrolTagApi = resolver.createService(PatrolTagApi::class.java, principal)

        val patrolTag = CreatePatrolTagDto(nfcTag.name, nfcTag.value, location?.latitude, location?.longitude, location?.accuracy)

        // execute() is synchronous, so this blocks the calling thread until the server answers.
        val response = patrolTagApi.create(queueItem.requestId, patrolTag).execute()
        val responseCode = response.code()

        // handle duplicate item rejection by remote server
        if (responseCode == 409) { // duplicate response
            Log.w(TAG, "Remote server rejected create NFC tag with duplicate response! nfcTag=$nfcTag")
            // Unlike the final return, this passes 409 as the second argument, and the local save
            // is skipped.
            return QueueResponsePayload(responseCode, 409)
        }

        // store newly created tag data into the local database
        if (responseCode == 201) {
            // If no server id can be read from the response, nothing is saved, but the 201 result
            // is still returned.
            response.locationServerId()?.also { serverId ->
                Log.i(TAG, "Save created serverId=$serverId, patrolTag=$patrolTag")
                resolver.saveTag(serverId, patrolTag)
            }
        }

        return QueueResponsePayload(responseCode, 201)
    }
}
