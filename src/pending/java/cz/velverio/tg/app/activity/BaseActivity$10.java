/*
 * Consumer of a blocked flag for BaseActivity. It logs each value. When the value is true, it
 * stores the blocked state in preferences and queues a "register-guard" device property of true
 * for the current principal through UploadableUtils. It then passes a new PopBackStackState to the
 * support FragmentManager, and builds a BackStackRecord holding a new BrickFragment for
 * R.id.fragmentContainer, tagged with BrickFragment's simple class name.
 */
package cz.velverio.tg.app.activity;

import android.util.Log;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import cz.velverio.tg.R;
import cz.velverio.tg.app.main.brick.BrickFragment;
import cz.velverio.tg.app.utils.UploadableUtils;

import io.reactivex.functions.Consumer;

public class BaseActivity$10 implements Consumer<Boolean> {
    public final cz.velverio.tg.app.activity.BaseActivity outer;
    
    public BaseActivity$10(final cz.velverio.tg.app.activity.BaseActivity outer) {
        this.outer = outer;
    }
    
    @Override
    public void accept(final Boolean b) {
        Log.i(BaseActivity.TAG, "blocked = " + b);
        // A false value is only logged; preferences, uploads and fragments stay untouched.
        if (b) {
            this.outer.preferences.setBlocked(true);
            UploadableUtils.enqueueMobileDeviceProperty(this.outer, this.outer.mPersistence.getPrincipal(), "register-guard", String.valueOf(true));
            final FragmentManager supportFragmentManager = this.outer.getSupportFragmentManager();
            supportFragmentManager.A(supportFragmentManager.new PopBackStackState(null, -1, 1), false);
            final BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            backStackRecord.h(R.id.fragmentContainer, new BrickFragment(), BrickFragment.class.getSimpleName());
            backStackRecord.d();
        }
    }
}
