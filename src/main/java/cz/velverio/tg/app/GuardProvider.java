/*
 * Content provider that answers any query with a two-column key/val table built from the injected
 * Preferences. The table holds feature flags, a downloaded file path, and whether each whitelisted
 * app has a dashboard button. Preferences is injected in onCreate, so query relies on onCreate
 * having run first. The uri, projection, selection and sort arguments are ignored, and the write
 * and type methods do nothing.
 */
package cz.velverio.tg.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import cz.velverio.guard.GuardService;
import cz.velverio.tg.app.model.MobileDeviceMenuButton;
import cz.velverio.tg.app.utils.Utils;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class GuardProvider extends ContentProvider {

    @Inject
    Preferences preferences;

    @Override
    public boolean onCreate() {
        AndroidInjection.inject(this);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{ "key", "val" });
        matrixCursor.addRow(new Object[] { "appPackageName", "cz.velverio.tg" });
        matrixCursor.addRow(new Object[] { "isActive", preferences.isGuardEnabled() });
        matrixCursor.addRow(new Object[] { "isPhoneCallWhiteList", preferences.isPhoneCallWhitelist() });
        matrixCursor.addRow(new Object[] { "isLoneWorkerActionCall", preferences.isLoneWorkerActionCall() });
        matrixCursor.addRow(new Object[] { "isUpgradable", preferences.isUpgradable() });
        matrixCursor.addRow(new Object[] { "isIdc", preferences.isIdcCard() });
        // An empty path is passed through unchanged; only a nonempty path whose file is missing is
        // replaced by null.
        String saiFilePath = preferences.getSaiDownloadedFile();
        if (saiFilePath != null && !saiFilePath.isEmpty() && !new File(saiFilePath).exists()) {
            // Sai file no longer exists, report no path
            saiFilePath = null;
        }
        matrixCursor.addRow(new Object[] { "getSaiFilePath", saiFilePath });
        Set<String> enabledAppsLowercase = new HashSet<>();
        // Button names are lowercased so that the lookups below match regardless of case.
        MobileDeviceMenuButton[] buttons = Utils.parseMenuButtons(preferences.getButtonsOrder());
        for (MobileDeviceMenuButton button : buttons) {
            enabledAppsLowercase.add(button.name().toLowerCase());
        }
        // Adds one row per WhitelistedApp value under its preference key. The value is true when a
        // menu button's name equals the app's name, ignoring case.
        for (GuardService.WhitelistedApp app : GuardService.WhitelistedApp.values()) {
            boolean buttonOnDashboard = enabledAppsLowercase.contains(app.name().toLowerCase());
            matrixCursor.addRow(new Object[] { app.getPreferenceKey(), buttonOnDashboard });
        }
        // These three rows look up fixed lowercase strings, so they are true only if a button's
        // name lowercases to exactly that string.
        matrixCursor.addRow(new Object[] { "isAttachmentsButtonOnDashboard", enabledAppsLowercase.contains("attachments") });
        matrixCursor.addRow(new Object[] { "isFormsButtonOnDashboard", enabledAppsLowercase.contains("forms") });
        matrixCursor.addRow(new Object[] { "isSmsButtonOnDashboard", enabledAppsLowercase.contains("sms") });
        return matrixCursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not supported: insert returns null, and update and delete report zero changed
     * rows.
     */
    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues cv, String s, String[] strings) {
        return 0;
    }
}
