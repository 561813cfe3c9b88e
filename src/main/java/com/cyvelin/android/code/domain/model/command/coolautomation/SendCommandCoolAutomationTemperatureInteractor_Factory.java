/*
 * Produces SendCommandCoolAutomationTemperatureInteractor instances from providers of a thread
 * executor, a post-execution thread and a REST client. The factory stores those providers at
 * construction, and each get call resolves all three and builds a separate interactor from them.
 * create is a static route to the same factory, while newInstance builds an interactor directly
 * from concrete objects.
 */
package com.cyvelin.android.code.domain.model.command.coolautomation;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandCoolAutomationTemperatureInteractor_Factory implements Factory<SendCommandCoolAutomationTemperatureInteractor> {
  /**
   * One of three providers fixed at construction; each is queried again on every get call.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandCoolAutomationTemperatureInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    // Stores providers without calling them, so a provider that fails does so only later inside
    // get.
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandCoolAutomationTemperatureInteractor get() {
    // Every call returns a new interactor, with the providers resolved left to right: executor,
    // post-execution thread, then client.
    return new SendCommandCoolAutomationTemperatureInteractor(
        threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static SendCommandCoolAutomationTemperatureInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandCoolAutomationTemperatureInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Mirrors get but takes the three dependencies directly, so the caller chooses which instances
   * the interactor uses.
   */
  public static SendCommandCoolAutomationTemperatureInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandCoolAutomationTemperatureInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
