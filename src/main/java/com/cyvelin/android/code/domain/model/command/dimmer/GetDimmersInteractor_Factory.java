/*
 * Builds GetDimmersInteractor objects for Dagger from three stored providers. On each call, get
 * resolves the thread executor, post-execution thread and REST client providers in that order and
 * passes the results to the interactor constructor, while newInstance performs the same
 * construction from already resolved objects.
 */
package com.cyvelin.android.code.domain.model.command.dimmer;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDimmersInteractor_Factory implements Factory<GetDimmersInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * Stores the providers without calling them, so creating the factory triggers no dependency
   * lookups.
   */
  public GetDimmersInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetDimmersInteractor get() {
    return new GetDimmersInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Same result as the public constructor with these arguments.
   */
  public static GetDimmersInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetDimmersInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetDimmersInteractor newInstance(ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetDimmersInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
