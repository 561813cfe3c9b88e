/*
 * Creates SendCommandCoolAutomationParamInteractor objects on request using three providers for
 * its thread executor, post-execution thread and REST client. create or the constructor captures
 * the providers, and get resolves them in order and returns a new interactor per call. newInstance
 * constructs the interactor straight from supplied objects without consulting any provider.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandCoolAutomationParamInteractor_Factory implements Factory<SendCommandCoolAutomationParamInteractor> {
  /**
   * Resolved lazily in get, not when the factory is built, so a provider may be ready only by the
   * time an interactor is needed.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandCoolAutomationParamInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandCoolAutomationParamInteractor get() {
    // Argument order matches the interactor constructor: executor, then post-execution thread,
    // then client; each provider is called once per invocation.
    return new SendCommandCoolAutomationParamInteractor(
        threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static SendCommandCoolAutomationParamInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandCoolAutomationParamInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * No provider is involved, and the passed objects are handed on unchanged and unchecked.
   */
  public static SendCommandCoolAutomationParamInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandCoolAutomationParamInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
