/*
 * Lets Dagger obtain GetScenariosInteractor objects through the Factory interface. Three providers
 * are captured at construction. Each get call pulls one thread executor, one post-execution thread
 * and one REST client from them to build a fresh interactor, and newInstance does the same build
 * from instances passed in directly.
 */
package com.cyvelin.android.code.domain.model.command.scenario;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetScenariosInteractor_Factory implements Factory<GetScenariosInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetScenariosInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetScenariosInteractor get() {  
    // Nothing is cached here, so two get calls give two distinct interactors. They share
    // dependencies only if a provider returns the same object both times.
    return new GetScenariosInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  /**
   * Static counterpart of the constructor. It wraps the given providers without calling any of
   * them, so resolution waits until get.
   */
  public static GetScenariosInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new GetScenariosInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetScenariosInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new GetScenariosInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
