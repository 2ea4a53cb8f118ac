package cz.velverio.tg.app.dagger;

import cz.velverio.tg.common.fragment.AccessibilityServicesApiPermissionFragment;
import cz.velverio.tg.common.fragment.OverlayPermissionFragment;
import cz.velverio.tg.common.fragment.PermissionBackgroundLocationFragment;
import cz.velverio.tg.common.fragment.PermissionFragment;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent;
import cz.velverio.tg.common.fragment.WriteSettingsPermissionFragment;
import dagger.internal.Preconditions;

// Private factories that create the permission and accessibility-service fragment subcomponents.
public abstract class DaggerAppComponent {
  /**
   * Each create call returns a new subcomponent tied to the given fragment instance. The factory
   * keeps no per-fragment state, so one factory can serve any number of fragments.
   */
  private static final class AccessibilityServicesApiPermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent.Factory {
    /**
     * Every subcomponent built by this factory receives this same parent component instance. It is
     * final and set once, in the constructor.
     */
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvideAccessibilityServicesApiPermissionFragmentFactory$common_touchguardRelease$AccessibilityServicesApiPermissionFragmentSubcomponent create(
        AccessibilityServicesApiPermissionFragment fragment) {
      // This call comes before construction, so if it throws, no subcomponent is created for that
      // fragment.
      Preconditions.a(fragment);
      return new AccessibilityServicesApiPermissionFragmentSubcomponentImpl(component, fragment);
    }

    /**
     * Private, so only the enclosing class can create these factories. Each one stays bound to one
     * component for its lifetime.
     */
    private AccessibilityServicesApiPermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factory above: one shared parent, a new subcomponent per overlay fragment.
   */
  private static final class OverlayPermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvideOverlayPermissionFragmentFactory$common_touchguardRelease$OverlayPermissionFragmentSubcomponent create(
        OverlayPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new OverlayPermissionFragmentSubcomponentImpl(component, fragment);
    }

    private OverlayPermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factories above, for the background-location fragment.
   */
  private static final class PermissionBackgroundLocationFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvidePermissionBackgroundLocationFragmentFactory$common_touchguardRelease$PermissionBackgroundLocationFragmentSubcomponent create(
        PermissionBackgroundLocationFragment fragment) {
      Preconditions.a(fragment);
      return new PermissionBackgroundLocationFragmentSubcomponentImpl(component, fragment);
    }

    private PermissionBackgroundLocationFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factories above, for the general permission fragment.
   */
  private static final class PermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent.Factory {
    private final AppComponentImpl component;

    @Override
    public ProvideCommonFragmentModule_ProvidePermissionFragmentFactory$common_touchguardRelease$PermissionFragmentSubcomponent create(
        PermissionFragment fragment) {
      Preconditions.a(fragment);
      return new PermissionFragmentSubcomponentImpl(component, fragment);
    }

    private PermissionFragmentSubcomponentFactory(AppComponentImpl component) {
      this.component = component;
    }
  }

  /**
   * Same shape as the factories above, for the write-settings fragment.
   */
  private static final class WriteSettingsPermissionFragmentSubcomponentFactory implements ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent.Factory {
    /**
     * Named differently from the other factories' field, but set and used the same way.
     */
    private final AppComponentImpl appComponentImpl;

    @Override
    public ProvideCommonFragmentModule_ProvideWriteSettingsPermissionFragmentFactory$common_touchguardRelease$WriteSettingsPermissionFragmentSubcomponent create(
        WriteSettingsPermissionFragment fragment) {
      Preconditions.a(fragment);
      return new WriteSettingsPermissionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }

    private WriteSettingsPermissionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }
}
