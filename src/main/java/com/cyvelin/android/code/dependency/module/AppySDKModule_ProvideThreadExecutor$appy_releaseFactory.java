/*
 * Adapts a JobExecutor into the ThreadExecutor binding by routing it through AppySDKModule. get()
 * asks the JobExecutor provider for an instance, the module maps it to a ThreadExecutor, and the
 * static helper null-checks the returned value.
 */
package com.cyvelin.android.code.dependency.module;

import com.cyvelin.android.code.base.domain.executor.JobExecutor;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppySDKModule_ProvideThreadExecutor$appy_releaseFactory implements Factory<ThreadExecutor> {
  private final AppySDKModule module;

  /**
   * Supplies the concrete executor, whose instance is fetched only when get() runs.
   */
  private final Provider<JobExecutor> jobExecutorProvider;

  public AppySDKModule_ProvideThreadExecutor$appy_releaseFactory(AppySDKModule module,
      Provider<JobExecutor> jobExecutorProvider) {
    this.module = module;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    return provideThreadExecutor$appy_release(module, jobExecutorProvider.get());
  }

  public static AppySDKModule_ProvideThreadExecutor$appy_releaseFactory create(AppySDKModule module,
      Provider<JobExecutor> jobExecutorProvider) {
    return new AppySDKModule_ProvideThreadExecutor$appy_releaseFactory(module, jobExecutorProvider);
  }

  public static ThreadExecutor provideThreadExecutor$appy_release(AppySDKModule instance,
      JobExecutor jobExecutor) {
    // Throws a NullPointerException with this message if the module yields null for the supplied
    // JobExecutor.
    return Preconditions.checkNotNull(instance.provideThreadExecutor$appy_release(jobExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
