/*
 * Binds dashboard menu buttons to layout views, exposes the resulting map, and offers a hook for
 * view teardown.
 */
package cz.velverio.tg.app.repo.dashboard;

import cz.velverio.tg.app.model.MobileDeviceMenuButton;
import cz.velverio.tg.app.widget.DashboardButtonLayout;

import java.util.Map;

public interface DashboardManager {
    void setButtonLayout(MobileDeviceMenuButton menuButton, DashboardButtonLayout button);
    Map<MobileDeviceMenuButton, DashboardButtonLayout> getDashboardMap();

    void onDestroyView();
}
