/*
 * Kotlin Function1 callback applied to a FormInstance once a JSON form upload has a response. It
 * reads the new server id from the response's Location header and marks the instance deleted at
 * the current time.
 */
package cz.velverio.tg.app.model;

import cz.velverio.tg.app.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Response;

class UploadableJsonFormUpdateFunction implements Function1<FormInstance, Unit> {

    final UploadableJsonForm form;
    final Response response;

    UploadableJsonFormUpdateFunction(UploadableJsonForm form, Response response) {
        this.form = form;
        this.response = response;
    }

    @Override
    public Unit invoke(FormInstance formInstance) {
        formInstance.updateServerIdAndDeletedAt(Utils.getIdFromLocationHeader(response.headers()), System.currentTimeMillis());
        return Unit.INSTANCE;
    }
}
