/*
 * Defines one accessor through which callers obtain an Android ConnectivityManager.
 */
package cz.velverio.queue;

import android.net.ConnectivityManager;

public interface Resolver {

    ConnectivityManager getConnectivityManager();

}
