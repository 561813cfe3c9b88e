/*
 * Supplies GetRoomsInteractor objects to Dagger. Three providers are captured at construction, and
 * each get call draws one value from each, in executor, post-execution thread, rest client order,
 * to build a new GetRoomsInteractor. create is a static route to the same constructor, and
 * newInstance accepts the three dependencies directly.
 */
package com.cyvelin.android.code.domain.model.room;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRoomsInteractor_Factory implements Factory<GetRoomsInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Only read inside get, so a factory can be built before a rest client is available.
   */
  private final Provider<RestClient> restClientProvider;

  public GetRoomsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetRoomsInteractor get() {
    // The three provider calls happen on every invocation, so a provider that creates new objects
    // yields a distinct rest client per interactor.
    return new GetRoomsInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetRoomsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetRoomsInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /** Proxies {@link GetRoomsInteractor}. */
  public static GetRoomsInteractor newInstance(
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread,
      RestClient restClient) {
    // Bypasses the stored providers entirely; the arguments go to the interactor constructor
    // unchanged and in the same order.
    return new GetRoomsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
