package com.ixnetia.initmanager;

import android.app.Activity;

import com.ixnetia.initmanager.parse.channel.ChannelActivity;
import com.ixnetia.sdk.BaseWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stub.launcher.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashStartsTheChannelWhichOpensTheGamePageAndTheSdkLogin() throws Exception {
        AppHost.server();
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        AppHost.idle(Duration.ofSeconds(3));
        Activity channel = AppHost.next();
        assertTrue(channel instanceof ChannelActivity);
        Activity game = AppHost.next();
        assertTrue(game instanceof BaseWebActivity);
        assertTrue(channel.isFinishing() && splash.isFinishing());
        AppHost.waitFor("the login screen", () -> AppHost.dialog() != null);
        assertNotNull(AppHost.view(AppHost.dialog().getWindow().getDecorView(), "btnLogin"));
    }
}
