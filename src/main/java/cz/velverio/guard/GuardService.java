/*
 * Stand-in for the separate "guard" module of the app (not in the tree): its accessibility service
 * kept the device in kiosk mode, letting only whitelisted apps run. This plain stand-in provides
 * what the app calls of it: whether the service is switched on (getTag, isServiceEnabled) and the
 * whitelisted apps of the dashboard's app buttons (MobileDeviceMenuButton) with their packages and
 * the keys GuardProvider reports them under. It watches no windows and blocks nothing. A package
 * name this stand-in does not know is "" (no launchable app).
 */
package cz.velverio.guard;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class GuardService extends AccessibilityService {

    /**
     * Apps that the guard lets run, one for each app button of the dashboard.
     */
    public enum WhitelistedApp {
        ALERT("", "isAlertButtonOnDashboard"),
        ALEXA("com.amazon.dee.app", "isAlexaButtonOnDashboard"),
        ANCHOR("", "isAnchorButtonOnDashboard"),
        APPENATE("", "isAppenateButtonOnDashboard"),
        AURA("", "isAuraButtonOnDashboard"),
        BLINK_HOME_MONITOR("com.immediasemi.android.blink", "isBlinkHomeMonitorButtonOnDashboard"),
        CHASE("com.chase.sig.android", "isChaseButtonOnDashboard"),
        CHROME("com.android.chrome", "isChromeButtonOnDashboard"),
        CTECKA("", "isCteckaButtonOnDashboard"),
        DISC_APP("", "isDiscAppButtonOnDashboard"),
        DROPBOX("com.dropbox.android", "isDropboxButtonOnDashboard"),
        ELEKTRONICKAVRATNICE("", "isElektronickavratniceButtonOnDashboard"),
        FIREFOX("org.mozilla.firefox", "isFirefoxButtonOnDashboard"),
        FREKR("", "isFrekrButtonOnDashboard"),
        FSIGO("", "isFsigoButtonOnDashboard"),
        GCALENDAR("com.google.android.calendar", "isGcalendarButtonOnDashboard"),
        GDMSS("com.mm.android.direct.gdmssphone", "isGdmssButtonOnDashboard"),
        GDRIVE("com.google.android.apps.docs", "isGdriveButtonOnDashboard"),
        GMAIL("com.google.android.gm", "isGmailButtonOnDashboard"),
        GMAPS("com.google.android.apps.maps", "isGmapsButtonOnDashboard"),
        GMESSAGES("com.google.android.apps.messaging", "isGmessagesButtonOnDashboard"),
        GOFORMZ("", "isGoformzButtonOnDashboard"),
        GPHOTOS("com.google.android.apps.photos", "isGphotosButtonOnDashboard"),
        GUARDHOUSE("", "isGuardhouseButtonOnDashboard"),
        HIKCONNECT("com.connect.enduser", "isHikconnectButtonOnDashboard"),
        IDENTICOM("", "isIdenticomButtonOnDashboard"),
        INTEGRALMOBILE("", "isIntegralmobileButtonOnDashboard"),
        LINK_BY_NEXUS("", "isLinkByNexusButtonOnDashboard"),
        LODGIC("", "isLodgicButtonOnDashboard"),
        MAGIC("", "isMagicButtonOnDashboard"),
        MS_AUTHENTICATOR("com.azure.authenticator", "isMsAuthenticatorButtonOnDashboard"),
        MS_OUTLOOK("com.microsoft.office.outlook", "isMsOutlookButtonOnDashboard"),
        MS_PLANNER("com.microsoft.planner", "isMsPlannerButtonOnDashboard"),
        MS_TEAMS("com.microsoft.teams", "isMsTeamsButtonOnDashboard"),
        OMNI_COMMERCIAL("", "isOmniCommercialButtonOnDashboard"),
        POWERAPPS("com.microsoft.msapps", "isPowerappsButtonOnDashboard"),
        POWERBANK("", "isPowerbankButtonOnDashboard"),
        PTT("", "isPttButtonOnDashboard"),
        QUORE("", "isQuoreButtonOnDashboard"),
        REMS("", "isRemsButtonOnDashboard"),
        REOLINK("com.mcu.reolink", "isReolinkButtonOnDashboard"),
        RING("com.ringapp", "isRingButtonOnDashboard"),
        RISKWISE("", "isRiskwiseButtonOnDashboard"),
        SENTINELQR("", "isSentinelqrButtonOnDashboard"),
        SETTINGS("com.android.settings", "isSettingsButtonOnDashboard"),
        SIGNAL("org.thoughtcrime.securesms", "isSignalButtonOnDashboard"),
        SINCHRO3("", "isSinchro3ButtonOnDashboard"),
        SKYPE("com.skype.raider", "isSkypeButtonOnDashboard"),
        SMARTPARK("", "isSmartparkButtonOnDashboard"),
        TCX("", "isTcxButtonOnDashboard"),
        TELME("", "isTelmeButtonOnDashboard"),
        TEXECOM_CONNECT_V2("", "isTexecomConnectV2ButtonOnDashboard"),
        TICKITMOBILE("", "isTickitmobileButtonOnDashboard"),
        TIMEGATEEMPLOYEE("", "isTimegateemployeeButtonOnDashboard"),
        UBER("com.ubercab", "isUberButtonOnDashboard"),
        VEHICLESMART("", "isVehiclesmartButtonOnDashboard"),
        WAZE("com.waze", "isWazeButtonOnDashboard"),
        WHAT3WORDS("com.what3words.android", "isWhat3wordsButtonOnDashboard"),
        WHATSAPP("com.whatsapp", "isWhatsappButtonOnDashboard"),
        WHIPAROUND("", "isWhiparoundButtonOnDashboard"),
        ZACHRANKA("", "isZachrankaButtonOnDashboard");

        private final String packageName;
        private final String preferenceKey;

        WhitelistedApp(String packageName, String preferenceKey) {
            this.packageName = packageName;
            this.preferenceKey = preferenceKey;
        }

        public String getPackageName2() {
            return packageName;
        }

        public String getPreferenceKey() {
            return preferenceKey;
        }
    }

    /**
     * True when the user has switched this accessibility service on in the system settings.
     */
    public static boolean getTag(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName self = new ComponentName(context, GuardService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String service : splitter) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (self.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the accessibility manager lists this service as enabled.
     */
    public static boolean isServiceEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (services == null) {
            return false;
        }
        String self = new ComponentName(context, GuardService.class).flattenToShortString();
        for (AccessibilityServiceInfo info : services) {
            if (info.getId() != null && (info.getId().equals(self) || info.getId().endsWith(".guard.GuardService"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
