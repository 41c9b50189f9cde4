package com.zenroro.beat;

/**
 * Robolectric creates this subclass of the manifest's App (its name is "Test" + the app's) for each
 * test: it points the app at the stand-in server before App sets up its HTTP client.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        System.setProperty("beat.server", TestSupport.server.url());
        super.onCreate();
    }
}
