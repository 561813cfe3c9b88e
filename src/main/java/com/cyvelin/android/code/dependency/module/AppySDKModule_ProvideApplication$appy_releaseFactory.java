/*
 * Exposes the Application held by AppySDKModule as a Dagger Factory. get() delegates to the static
 * helper, which calls the module's provider method on every request.
 */
package com.cyvelin.android.code.dependency.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppySDKModule_ProvideApplication$appy_releaseFactory implements Factory<Application> {
  private final AppySDKModule module;

  public AppySDKModule_ProvideApplication$appy_releaseFactory(AppySDKModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication$appy_release(module);
  }

  public static AppySDKModule_ProvideApplication$appy_releaseFactory create(AppySDKModule module) {
    return new AppySDKModule_ProvideApplication$appy_releaseFactory(module);
  }

  public static Application provideApplication$appy_release(AppySDKModule instance) {
    // A null return from the module becomes a NullPointerException carrying this message, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideApplication$appy_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
