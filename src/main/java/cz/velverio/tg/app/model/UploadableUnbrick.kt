package cz.velverio.tg.app.model

import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

import cz.velverio.tg.app.service.UploadService

@Table(name = "UploadableUnbrick")
@Deprecated("")
class UploadableUnbrick : Uploadable {
    /**
     * This is stored in the MobileDeviceId column and defaults to 0 until it is set.
     */
    @Column(name = "MobileDeviceId")
    @JvmField
    var mobileDeviceId: Long = 0

    /**
     * ActiveAndroid needs a no-argument constructor to build rows loaded from the table.
     */
    constructor() : super()

    /**
     * @param principal is related principal instance to which relation the unbrick is created.
     */
    constructor(principal: Principal) : super(principal)

    // Uploading an unbrick is not supported and always fails
    override fun upload(uploadService: UploadService): Boolean {
        throw NullPointerException()
    }

    companion object {

        private val TAG = UploadableUnbrick::class.java.name
    }

}
