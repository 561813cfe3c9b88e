/*
 * Turns a UIThread into the PostExecutionThread binding by passing it through AppySDKModule. get()
 * first resolves the UIThread from its provider and hands it to the module's provider method. The
 * result is null-checked before it is returned.
 */
package com.cyvelin.android.code.dependency.module;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.UIThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory implements Factory<PostExecutionThread> {
  private final AppySDKModule module;

  /**
   * Source of the concrete UIThread that the module receives as its argument.
   */
  private final Provider<UIThread> appyUIThreadProvider;

  public AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory(AppySDKModule module,
      Provider<UIThread> appyUIThreadProvider) {
    this.module = module;
    this.appyUIThreadProvider = appyUIThreadProvider;
  }

  @Override
  public PostExecutionThread get() {
    return providePostExecutionThread$appy_release(module, appyUIThreadProvider.get());
  }

  public static AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory create(
      AppySDKModule module, Provider<UIThread> appyUIThreadProvider) {
    return new AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory(module, appyUIThreadProvider);
  }

  public static PostExecutionThread providePostExecutionThread$appy_release(AppySDKModule instance,
      UIThread appyUIThread) {
    // Whatever the module returns for the given UIThread must be non-null; otherwise a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.providePostExecutionThread$appy_release(appyUIThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
