/*
 * Abstract callback; subclasses receive the updated patrols as a raw List.
 */
package cz.velverio.tg.app.service;

import java.util.List;

public abstract class PatrolServiceConnection {

    public abstract void onPatrolsUpdated(List patrols);
}
