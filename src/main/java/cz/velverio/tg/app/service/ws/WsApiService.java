/*
 * Defines a Scarlet WebSocket interface. Three @Send methods push auth, confirm and ping messages,
 * and observeWsEvent streams connection events as a Flowable.
 */
package cz.velverio.tg.app.service.ws;

import com.tinder.scarlet.WebSocket;
import com.tinder.scarlet.ws.Receive;
import com.tinder.scarlet.ws.Send;

import io.reactivex.Flowable;

public interface WsApiService {

    @Send
    void auth(Auth msg);

    @Send
    void confirm(ConfirmPushMessage msg);

    @Send
    void ping(PingMessage msg);

    @Receive
    Flowable<WebSocket.Event> observeWsEvent();
}
