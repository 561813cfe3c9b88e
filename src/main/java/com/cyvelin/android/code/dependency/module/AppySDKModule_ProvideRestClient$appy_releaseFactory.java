/*
 * Produces the RestClient binding through AppySDKModule rather than by calling the constructor
 * directly. Each get() call resolves a Context and a ThreadExecutor from their providers, passes
 * both to the module's provider method, and null-checks the result. create builds the factory, and
 * the static helper lets callers supply dependencies that are already resolved.
 */
package com.cyvelin.android.code.dependency.module;

import android.content.Context;

import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppySDKModule_ProvideRestClient$appy_releaseFactory implements Factory<RestClient> {
  private final AppySDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  public AppySDKModule_ProvideRestClient$appy_releaseFactory(AppySDKModule module,
      Provider<Context> contextProvider, Provider<ThreadExecutor> threadExecutorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public RestClient get() {
    // Both dependencies are resolved on every call, so any reuse of instances depends on the
    // providers passed to create and not on this factory.
    return provideRestClient$appy_release(module, contextProvider.get(), threadExecutorProvider.get());
  }

  public static AppySDKModule_ProvideRestClient$appy_releaseFactory create(AppySDKModule module,
      Provider<Context> contextProvider, Provider<ThreadExecutor> threadExecutorProvider) {
    return new AppySDKModule_ProvideRestClient$appy_releaseFactory(module, contextProvider, threadExecutorProvider);
  }

  public static RestClient provideRestClient$appy_release(AppySDKModule instance, Context context,
      ThreadExecutor threadExecutor) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideRestClient$appy_release(context, threadExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
