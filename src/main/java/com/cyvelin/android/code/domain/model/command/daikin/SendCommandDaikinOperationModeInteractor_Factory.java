/*
 * Wraps construction of SendCommandDaikinOperationModeInteractor behind Dagger's Factory type, so
 * the dependency graph can request it like any other Provider. The three providers handed to the
 * constructor or to create are stored unchanged, and every get resolves them afresh and passes the
 * executor, post-execution thread and REST client to the interactor.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDaikinOperationModeInteractor_Factory
    implements Factory<SendCommandDaikinOperationModeInteractor> {
  /**
   * The factory never checks its providers; a null one surfaces as a NullPointerException on the
   * first get.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandDaikinOperationModeInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDaikinOperationModeInteractor get() {
    return new SendCommandDaikinOperationModeInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same three providers in the same order.
   */
  public static SendCommandDaikinOperationModeInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDaikinOperationModeInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Mirrors get but with resolved objects, so both paths build the interactor with identical
   * argument order.
   */
  public static SendCommandDaikinOperationModeInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDaikinOperationModeInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
