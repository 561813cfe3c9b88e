/*
 * Builds GetLightsInteractor objects from injected providers under Dagger's Factory interface. A
 * ThreadExecutor, a PostExecutionThread and a RestClient provider are kept in final fields. Each
 * get() draws one value from each and passes them, in that order, to the interactor's constructor.
 */
package com.cyvelin.android.code.domain.model.command.light;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLightsInteractor_Factory implements Factory<GetLightsInteractor> {
  /**
   * Assigned once in the constructor and never replaced. A null passed in is not rejected until
   * get() dereferences it.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetLightsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetLightsInteractor get() {
    return new GetLightsInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetLightsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetLightsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Builds the interactor directly from resolved objects without touching any provider, so no
   * lookup happens here.
   */
  public static GetLightsInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetLightsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
