/*
 * Declares the application-wide component. Its Factory takes the Application, a CoroutineScope and
 * an AppDatabase, and inject fills a MyApplication's dependencies.
 */
package cz.velverio.tg.app.dagger;

import android.app.Application;

import cz.velverio.tg.app.MyApplication;
import cz.velverio.tg.app.repo.AppDatabase;

import kotlinx.coroutines.CoroutineScope;

public interface AppComponent {

    interface Factory {

        AppComponent create(
                Application application,
                CoroutineScope scope,
                AppDatabase appDatabase
        );
    }

    void inject(MyApplication application);
}
