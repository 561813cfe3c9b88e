/*
 * Supplies GetStatusDaikinInteractor objects to Dagger. Providers for a thread executor, a
 * post-execution thread and a rest client are saved at construction, and get resolves each one and
 * hands the results to a new GetStatusDaikinInteractor. create returns a factory equal to calling
 * the constructor, and newInstance builds the interactor from dependencies the caller already
 * holds.
 */
package com.cyvelin.android.code.domain.model.status.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusDaikinInteractor_Factory implements Factory<GetStatusDaikinInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetStatusDaikinInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    // Only references are stored here; no provider is called until get runs.
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetStatusDaikinInteractor get() {
    // Each invocation returns a new interactor, while sharing of the executor, thread or client
    // follows each provider's own behaviour.
    return new GetStatusDaikinInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetStatusDaikinInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetStatusDaikinInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /** Proxies {@link GetStatusDaikinInteractor}. */
  public static GetStatusDaikinInteractor newInstance(
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread,
      RestClient restClient) {
    // Skips the providers, so the caller owns choosing all three dependency instances.
    return new GetStatusDaikinInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
