/*
 * Turns a Boolean into a Maybe<Long>. True gives the Maybe built by Observable.y(2L,
 * TimeUnit.SECONDS).g(). False gives the empty Maybe, which completes without a value, so no value
 * reaches the next stage.
 */
package cz.velverio.tg.app.activity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeEmpty;

import java.util.concurrent.TimeUnit;

public class BaseActivity$2 implements Function<Boolean, Maybe<Long>> {
    public BaseActivity$2(final cz.velverio.tg.app.activity.BaseActivity baseActivity) {
    }
    
    @Override
    public Maybe<Long> apply(final Boolean b) {
        final boolean booleanValue = b;
        Object g;
        if (booleanValue) {
            g = Observable.y(2L, TimeUnit.SECONDS).g();
        }
        else {
            g = MaybeEmpty.INSTANCE;
        }
        return (Maybe<Long>)g;
    }
}
