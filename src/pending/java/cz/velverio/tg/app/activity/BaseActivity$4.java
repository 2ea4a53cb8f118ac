package cz.velverio.tg.app.activity;

import cz.velverio.tg.common.reactive.ReceiverBroadcast;

import io.reactivex.functions.Function;

/**
 * Maps every ReceiverBroadcast to Boolean.FALSE whatever it contains, so the arrival of the
 * broadcast alone becomes a false signal.
 */
public class BaseActivity$4 implements Function<ReceiverBroadcast, Boolean> {
    public BaseActivity$4(final cz.velverio.tg.app.activity.BaseActivity baseActivity) {
    }
    
    @Override
    public Boolean apply(final ReceiverBroadcast receiverBroadcast) {
        return Boolean.FALSE;
    }
}
