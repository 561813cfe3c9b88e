/*
 * Stand-in for Facebook Login's login screen (com.facebook.FacebookActivity of facebook-common), which needs Facebook's
 * sign-in servers: it finishes at once, handing back an access token made on the device for the Facebook account of
 * this device (one per process: its user id and token stay the same for every login), with the permissions asked for.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class FacebookActivity extends Activity {

    public static final String PERMISSIONS = "com.facebook.standin.PERMISSIONS";
    public static final String ACCESS_TOKEN = "com.facebook.standin.ACCESS_TOKEN";

    private static final String USER_ID = String.valueOf(100000000000000L + new Random().nextInt(Integer.MAX_VALUE));
    private static final String TOKEN = "EAAstandin" + UUID.randomUUID().toString().replace("-", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> permissions = getIntent().getStringArrayListExtra(PERMISSIONS);
        if (permissions == null) permissions = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Every permission asked for is granted here and none is declined or expired, unlike
        // Facebook's login screen, where the person may decline some.
        AccessToken token = new AccessToken(TOKEN, FacebookSdk.getApplicationId(), USER_ID, permissions,
                Collections.<String>emptyList(), Collections.<String>emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(now + 60L * 24 * 3600 * 1000), new Date(now), new Date(now + 90L * 24 * 3600 * 1000));
        setResult(RESULT_OK, new Intent().putExtra(ACCESS_TOKEN, token));
        finish();
    }
}
