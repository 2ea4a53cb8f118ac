/*
 * Takes the value field out of each SwitchableConfiguration as a plain Object, so later stages get
 * the raw setting instead of the wrapper.
 */
package cz.velverio.tg.app.activity;

import cz.velverio.tg.common.prefs.SwitchableConfiguration;

import io.reactivex.functions.Function;

public class BaseActivity$8 implements Function<SwitchableConfiguration, Object> {
    public BaseActivity$8(final cz.velverio.tg.app.activity.BaseActivity baseActivity) {
    }
    
    @Override
    public Object apply(final SwitchableConfiguration switchableConfiguration) {
        return switchableConfiguration.value;
    }
}
