/*
 * Supplies GetStatusLightInteractor objects to Dagger. Three providers are recorded when the
 * factory is built, and every get call queries each of them once and passes the results to a new
 * GetStatusLightInteractor. create is a static wrapper over the constructor, while newInstance
 * builds the interactor from a thread executor, post-execution thread and rest client supplied
 * directly.
 */
package com.cyvelin.android.code.domain.model.status.light;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStatusLightInteractor_Factory implements Factory<GetStatusLightInteractor> {
  /**
   * Keeping the provider defers executor lookup until get, letting the provider decide per call
   * which instance is used.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetStatusLightInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetStatusLightInteractor get() {
    // Argument evaluation runs left to right, so the executor, post-execution thread and rest
    // client providers are asked in that order on each call.
    return new GetStatusLightInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetStatusLightInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetStatusLightInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /** Proxies {@link GetStatusLightInteractor}. */
  public static GetStatusLightInteractor newInstance(
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread,
      RestClient restClient) {
    // No providers are involved, so this can build an interactor from hand-made dependencies.
    return new GetStatusLightInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
