/*
 * Provides a TheadHandlerImpl through AppySDKModule's method, with the Context drawn from a
 * provider on each get() call. The TheadHandlerImpl factory in the executor package calls the
 * constructor itself; this one leaves creation to the module and requires a non-null result.
 */
package com.cyvelin.android.code.dependency.module;

import android.content.Context;

import com.cyvelin.android.code.base.domain.executor.TheadHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory implements Factory<TheadHandlerImpl> {
  private final AppySDKModule module;

  private final Provider<Context> contextProvider;

  public AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory(AppySDKModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TheadHandlerImpl get() {
    // The Context is resolved here, at request time, and passed straight to the module method.
    return provideUiThreadHandler$appy_release(module, contextProvider.get());
  }

  public static AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory create(AppySDKModule module,
      Provider<Context> contextProvider) {
    return new AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory(module, contextProvider);
  }

  public static TheadHandlerImpl provideUiThreadHandler$appy_release(AppySDKModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideUiThreadHandler$appy_release(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
