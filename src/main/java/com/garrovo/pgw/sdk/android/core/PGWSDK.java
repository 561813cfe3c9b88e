/*
 * Provides the SDK's single entry point. A builder carries the configuration, and createInstance
 * turns it into the shared instance with a PaymentRepository wired to the merchant and PGW API
 * clients. getInstance then hands out that shared instance. Each of the three request methods
 * checks its callback, then its request, then network availability, in that order, before passing
 * the same callback to the repository. The configuration fields are inherited from PGWSDKBuilder
 * and copied from the builder when the instance is constructed.
 */
package com.garrovo.pgw.sdk.android.core;

import android.content.Context;

import com.garrovo.pgw.sdk.android.callback.PaymentOptionCallback;
import com.garrovo.pgw.sdk.android.callback.PaymentOptionDetailCallback;
import com.garrovo.pgw.sdk.android.callback.TransactionResultCallback;
import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory;
import com.garrovo.pgw.sdk.android.core.api.PaymentRepository;
import com.garrovo.pgw.sdk.android.helper.LogHelper;
import com.garrovo.pgw.sdk.android.helper.NetworkHelper;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionDetailRequest;
import com.garrovo.pgw.sdk.android.model.api.request.PaymentOptionRequest;
import com.garrovo.pgw.sdk.android.model.api.request.TransactionRequest;

public final class PGWSDK extends PGWSDKBuilder {
    private static final String TAG = PGWSDK.class.getName();
    /**
     * Volatile so that an instance written by createInstance is visible to threads that read it in
     * getInstance.
     */
    private static volatile PGWSDK instance;

    private PGWSDK() {

    }

    /**
     * Holds the last builder passed to createInstance; getInstance reuses it only when no instance
     * exists yet.
     */
    private static PGWSDKBuilder builder;

    /**
     * Create instance for merchant build, to build all necessary dependency and configuration.
     */
    private PGWSDK(PGWSDKBuilder builder) {
        // Copies the builder's configuration into the fields inherited from PGWSDKBuilder; the API
        // environment read here also selects the PGW API client built below.
        context = builder.getContext();
        merchantID = builder.getMerchantID();
        apiEnvironment = builder.getAPIEnvironment();
        merchantReturnUrl = builder.getMerchantReturnUrl();

        repository = new PaymentRepository(ApiClientFactory.getMerchantApiClient(null), ApiClientFactory.getPGWApiClient(apiEnvironment));
    }

    private PaymentRepository repository;

    /**
     * Developer can get {@link PGWSDKBuilder} to build their configuration for PGSDK.
     *
     * @param context Context, use as identification of the activity.
     */
    public static PGWSDKBuilder builder(Context context) {
        return new PGWSDKBuilder(context);
    }

    /**
     * Initialize the PGW SDK with specific configuration.
     */
    protected static PGWSDK createInstance(PGWSDKBuilder clientBuilder) {
        // A null builder leaves any earlier instance in place and returns it, which is null if
        // none was ever created.
        if (clientBuilder != null) {
            PGWSDK.instance = new PGWSDK(clientBuilder);
            PGWSDK.builder = clientBuilder;
        } else {
            LogHelper.e("sdk is not initialized.");
        }
        return instance;
    }

    /**
     * Get an instance of PGWSDK.
     */
    public static PGWSDK getInstance() {
        PGWSDK current;
        synchronized (PGWSDK.class) {
            if (PGWSDK.instance == null) {
                synchronized (PGWSDK.class) {
                    if (PGWSDK.instance == null) {
                        // Without a stored builder, the no-argument constructor is used, which
                        // sets no configuration fields and no repository.
                        PGWSDK.instance = PGWSDK.builder != null ? new PGWSDK(PGWSDK.builder)
                                : new PGWSDK();
                    }
                }
            }
            current = PGWSDK.instance;
        }
        return current;
    }

    public void paymentOption(PaymentOptionRequest request, final PaymentOptionCallback callback) {
        // With no callback there is nowhere to report a result, so the call only logs and returns
        // without any network request.
        if (callback == null) {
            LogHelper.e(TAG, "Callback unimplemented. Please implement callback.");
            return;
        }

        /* check if request is null */
        if (request == null) {
            // Problems found before delegation are reported through callback.onFailure rather than
            // thrown, so callers handle them in one place.
            callback.onFailure(new Throwable("Request object cannot be null. Please set create object instance."));
            return;
        }

        /* implement connectivity checking */
        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable("Failed to connect to server."));
            return;
        }

        repository.paymentOption(request, callback);
    }

    /**
     * Runs the same three checks in the same order as paymentOption, then delegates to the
     * repository's detail call.
     */
    public void paymentOptionDetail(PaymentOptionDetailRequest request, final PaymentOptionDetailCallback callback) {
        if (callback == null) {
            LogHelper.e(TAG, "Callback unimplemented. Please implement callback.");
            return;
        }

        /* check if request is null */
        if (request == null) {
            callback.onFailure(new Throwable("Request object cannot be null. Please set create object instance."));
            return;
        }

        /* implement connectivity checking */
        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable("Failed to connect to server."));
            return;
        }

        repository.paymentOptionDetail(request, callback);
    }

    /**
     * Runs the same three checks in the same order as paymentOption, then delegates to the
     * repository's transaction call.
     */
    public void proceedTransaction(TransactionRequest request, final TransactionResultCallback callback) {
        if (callback == null) {
            LogHelper.e(TAG, "Callback unimplemented. Please implement callback.");
            return;
        }

        /* check if request is null */
        if (request == null) {
            callback.onFailure(new Throwable("Request object cannot be null. Please set create object instance."));
            return;
        }

        /* implement connectivity checking */
        if (!NetworkHelper.isNetworkAvailable(context)) {
            callback.onFailure(new Throwable("Failed to connect to server."));
            return;
        }

        repository.proceedTransaction(request, callback);
    }
}
