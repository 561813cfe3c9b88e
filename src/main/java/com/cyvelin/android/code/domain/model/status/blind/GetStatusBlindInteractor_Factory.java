/*
 * Supplies GetStatusBlindInteractor objects to Dagger by combining three stored providers. The
 * constructor only records the providers; the work happens in get, which resolves a thread
 * executor, a post-execution thread and a rest client and passes them to a new
 * GetStatusBlindInteractor. create offers a static entry to the constructor, and newInstance takes
 * the dependencies themselves instead of providers.
 */
package com.cyvelin.android.code.domain.model.status.blind;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusBlindInteractor_Factory implements Factory<GetStatusBlindInteractor> {
  /**
   * The provider itself is kept and only queried in get.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetStatusBlindInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetStatusBlindInteractor get() {
    // A fresh interactor is produced per call; the arguments are resolved left to right, executor
    // first, rest client last.
    return new GetStatusBlindInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetStatusBlindInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetStatusBlindInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /** Proxies {@link GetStatusBlindInteractor}. */
  public static GetStatusBlindInteractor newInstance(
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread,
      RestClient restClient) {
    // Useful when the dependencies are already resolved, since no provider lookup takes place.
    return new GetStatusBlindInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
