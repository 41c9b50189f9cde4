// Stand-in for JPush's CustomMessage (cn.jpush.android.api), written from this app's calls; not the library's code.
package cn.jpush.android.api;

/**
 * A custom (in-app) push message.
 */
public class CustomMessage {

    public String message;
}
