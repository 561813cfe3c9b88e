/*
 * Supplies SendCommandRemoteControlInteractor instances to Dagger. The providers for the thread
 * executor, post-execution thread and REST client are stored when the factory is made and are only
 * called inside get. That method resolves each provider once and passes the results straight to
 * the interactor constructor.
 */
package com.cyvelin.android.code.domain.model.command.remotecontrol;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandRemoteControlInteractor_Factory implements Factory<SendCommandRemoteControlInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandRemoteControlInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandRemoteControlInteractor get() {  
    // The provider calls run left to right, so the thread executor is resolved first and the REST
    // client last. Each call to get constructs a separate interactor.
    return new SendCommandRemoteControlInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static SendCommandRemoteControlInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new SendCommandRemoteControlInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Takes dependencies that are already resolved and touches no provider. The caller supplies them
   * in the order of the interactor constructor's parameters.
   */
  public static SendCommandRemoteControlInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new SendCommandRemoteControlInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
