/*
 * Dagger factory that supplies JobExecutor objects.
 */
package com.cyvelin.android.code.base.domain.executor;

import dagger.internal.Factory;

/**
 * Factory for JobExecutor's no-argument @Inject constructor, one shared factory instance.
 */
public final class JobExecutor_Factory implements Factory<JobExecutor> {
  @Override
  public JobExecutor get() {
    // Builds a new JobExecutor on every call.
    return newInstance();
  }

  public static JobExecutor_Factory create() {
    // Always the same factory, created lazily the first time InstanceHolder is loaded.
    return InstanceHolder.INSTANCE;
  }

  public static JobExecutor newInstance() {
    return new JobExecutor();
  }

  private static final class InstanceHolder {
    private static final JobExecutor_Factory INSTANCE = new JobExecutor_Factory();
  }
}
