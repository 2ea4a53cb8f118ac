/*
 * Maps a ReceiverBroadcast to a Maybe<Long> based on the KeyEvent in its intent extras. A key-down
 * event gives the Maybe built by Observable.y(2L, TimeUnit.SECONDS).g(). Every other case gives
 * the empty Maybe, which emits nothing: no intent, no extras, no key event, or any action other
 * than down.
 */
package cz.velverio.tg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cz.velverio.tg.common.reactive.ReceiverBroadcast;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeEmpty;

import java.util.concurrent.TimeUnit;

public class BaseActivity$6 implements Function<ReceiverBroadcast, Maybe<Long>> {
    public BaseActivity$6(final cz.velverio.tg.app.activity.BaseActivity baseActivity) {
    }
    
    @Override
    public Maybe<Long> apply(final ReceiverBroadcast receiverBroadcast) {
        final Intent intent = receiverBroadcast.intent;
        Object o;
        if (intent == null) {
            o = MaybeEmpty.INSTANCE;
        }
        else {
            final Bundle extras = intent.getExtras();
            if (extras == null) {
                o = MaybeEmpty.INSTANCE;
            }
            else {
                // "android.intent.extra.KEY_EVENT" is the standard Intent.EXTRA_KEY_EVENT name,
                // under which key broadcasts carry their KeyEvent.
                final KeyEvent keyEvent = (KeyEvent)extras.getParcelable("android.intent.extra.KEY_EVENT");
                if (keyEvent == null) {
                    o = MaybeEmpty.INSTANCE;
                }
                else if (keyEvent.getAction() == 0) {
                    // Action 0 is KeyEvent.ACTION_DOWN; a key-up, action 1, falls through to the
                    // empty case below.
                    o = Observable.y(2L, TimeUnit.SECONDS).g();
                }
                else {
                    o = MaybeEmpty.INSTANCE;
                }
            }
        }
        return (Maybe<Long>)o;
    }
}
