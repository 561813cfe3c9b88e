/*
 * Supplies GetRemoteControlsInteractor instances to Dagger from three providers: a thread
 * executor, a post-execution thread and a REST client. Constructing the factory or calling create
 * only stores the providers. The get method resolves them and builds a new interactor on each
 * call, and newInstance builds one from instances already in hand.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRemoteControlsInteractor_Factory implements Factory<GetRemoteControlsInteractor> {
  /**
   * Held unresolved until get runs. Nothing here checks for null, so a null provider only fails,
   * with NullPointerException, on the first get.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetRemoteControlsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetRemoteControlsInteractor get() {  
    // Returns a new interactor on each call, even when a provider returns a shared instance. The
    // arguments follow the order of the interactor constructor's parameters.
    return new GetRemoteControlsInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static GetRemoteControlsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new GetRemoteControlsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetRemoteControlsInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new GetRemoteControlsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
