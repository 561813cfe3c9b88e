/*
 * Supplies GetOutletsInteractor objects through Dagger's Factory interface. The factory holds
 * three providers, for a ThreadExecutor, a PostExecutionThread and a RestClient. Each get()
 * resolves all three and builds a new interactor from them, and newInstance does the same from
 * values the caller has already resolved.
 */
package com.cyvelin.android.code.domain.model.command.outlet;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOutletsInteractor_Factory implements Factory<GetOutletsInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetOutletsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetOutletsInteractor get() {
    return new GetOutletsInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Same effect as the constructor: the providers are stored exactly as given, with no checks.
   */
  public static GetOutletsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetOutletsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetOutletsInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetOutletsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
