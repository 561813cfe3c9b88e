/*
 * Wraps AppySDKModule's Context provider method as a Dagger Factory, so bindings that take a
 * Provider<Context> can receive the Context it returns.
 */
package com.cyvelin.android.code.dependency.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppySDKModule_ProvideApplicationContext$appy_releaseFactory implements Factory<Context> {
  private final AppySDKModule module;

  public AppySDKModule_ProvideApplicationContext$appy_releaseFactory(AppySDKModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext$appy_release(module);
  }

  public static AppySDKModule_ProvideApplicationContext$appy_releaseFactory create(
      AppySDKModule module) {
    return new AppySDKModule_ProvideApplicationContext$appy_releaseFactory(module);
  }

  public static Context provideApplicationContext$appy_release(AppySDKModule instance) {
    // A null Context is rejected at once with a NullPointerException, so consumers of this binding
    // can rely on a non-null value.
    return Preconditions.checkNotNull(instance.provideApplicationContext$appy_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
