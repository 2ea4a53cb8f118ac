/*
 * Content provider for ActiveAndroid whose configuration comes from
 * MyApplication.createConfiguration using the provider's context.
 */
package cz.velverio.tg.app;

import com.activeandroid.Configuration;
import com.activeandroid.content.ContentProvider;

public class AAContentProvider extends ContentProvider {
    @Override
    protected Configuration getConfiguration() {
        return MyApplication.createConfiguration(getContext());
    }
}
