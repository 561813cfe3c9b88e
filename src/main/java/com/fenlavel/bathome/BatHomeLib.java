/*
 * Holds the process-wide base URL and starts the two-step login: authenticate fills a
 * GetTokenControllerImpl with the credentials, project code and this device's id, hands it the
 * callback and starts it.
 */
package com.fenlavel.bathome;

import android.app.Activity;
import android.provider.Settings;

import com.fenlavel.bathome.controller.GetTokenControllerImpl;
import com.fenlavel.bathome.util.BatHomeCallBack;

/**
 * Entry of the BAtHome web service: authenticate gets a session token for this device, then logs
 * in with it (GetTokenControllerImpl, then FenlavelLoginControllerImpl); the callback receives the
 * FenlavelLoginResponseDTO with the gateway's URLs, or an error message.
 */
public class BatHomeLib {

    /**
     * Static, so setBaseUrl changes the target for every later call in the process.
     */
    private static String baseUrl = "http://iot.service.example:5679/BatHomeWebService.svc/";

    /** Base URL of the web service that get-token and authenticate-v2 are sent to. */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        BatHomeLib.baseUrl = baseUrl;
    }

    /**
     * Returns nothing itself; batHomeCallBack is the only channel for the outcome. The Activity is
     * used only for its content resolver.
     */
    public void authenticate(String username, String password, String projectCode, BatHomeCallBack batHomeCallBack, Activity activity) {
        GetTokenControllerImpl getTokenController = new GetTokenControllerImpl();
        getTokenController.setUsername(username);
        getTokenController.setPassword(password);
        getTokenController.setProjectCode(projectCode);
        // ANDROID_ID serves as the id that identifies this device to the web service.
        getTokenController.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        getTokenController.setBatHomeCallBack(batHomeCallBack);
        getTokenController.start();
    }
}
