/*
 * Creates SendCommandToggleSwitchInteractor objects for Dagger from providers of a thread
 * executor, a post-execution thread and a REST client. The providers are captured once, at
 * construction or through create, and are resolved only inside get. Every interactor is therefore
 * built with whatever those providers return at that moment, while newInstance takes the
 * dependencies directly.
 */
package com.cyvelin.android.code.domain.model.command.toggleswitch;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandToggleSwitchInteractor_Factory implements Factory<SendCommandToggleSwitchInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandToggleSwitchInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandToggleSwitchInteractor get() {  
    // Evaluates the three providers left to right and constructs a distinct interactor on each
    // call.
    return new SendCommandToggleSwitchInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  /**
   * Equivalent to the public constructor. The providers are stored but not called, so creating the
   * factory triggers no dependency lookup.
   */
  public static SendCommandToggleSwitchInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new SendCommandToggleSwitchInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendCommandToggleSwitchInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new SendCommandToggleSwitchInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
