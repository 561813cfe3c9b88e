/*
 * Creates GetCoolAutomationsInteractor objects on demand from providers of a ThreadExecutor, a
 * PostExecutionThread and a RestClient. The static create method returns the factory, each later
 * get call yields a fresh interactor, and newInstance builds one from objects the caller already
 * has.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCoolAutomationsInteractor_Factory implements Factory<GetCoolAutomationsInteractor> {
  /**
   * Held for the factory's whole life and resolved again on every get call rather than once.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetCoolAutomationsInteractor_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetCoolAutomationsInteractor get() {
    // Nothing is cached here, so two calls give two interactors; any sharing of the executor,
    // thread or client comes from the providers themselves.
    return new GetCoolAutomationsInteractor(
        threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static GetCoolAutomationsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetCoolAutomationsInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Bypasses the providers, and the three arguments reach the constructor unchecked and in the
   * same order as in get.
   */
  public static GetCoolAutomationsInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new GetCoolAutomationsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
