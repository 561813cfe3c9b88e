/*
 * Builds GetDaikinsInteractor objects for Dagger from one Provider for each of its three
 * dependencies, pulling values from them only when asked. Each get call asks the thread executor,
 * post-execution thread and REST client providers in that order and passes the results straight to
 * the constructor, while newInstance skips the providers when the caller already holds the
 * objects.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDaikinsInteractor_Factory
    implements Factory<GetDaikinsInteractor> {
  /**
   * Stored once and never reassigned, so every interactor this factory builds draws its executor
   * from this same provider.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetDaikinsInteractor_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetDaikinsInteractor get() {
    return new GetDaikinsInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetDaikinsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetDaikinsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetDaikinsInteractor newInstance(ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetDaikinsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
