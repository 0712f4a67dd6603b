/*
 * Stand-in for the push service (a server that sends to devices, not rebuilt): keeps registrations
 * and aliases, and hands a message it is given to the app's receiver.
 */
package com.norvarel.push;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushService {
    private static final String TAG = "PushService";

    public interface MessageReceiver {
        void onMessage(String messageId, String message);
    }

    public static final Map<String, Integer> registrations = new ConcurrentHashMap<>();
    public static final Map<String, String> aliases = new ConcurrentHashMap<>();
    public static final List<String> openedMessages = new CopyOnWriteArrayList<>();
    private static volatile MessageReceiver receiver;

    public static void register(Context context, int appTag) {
        registrations.put(context.getPackageName(), appTag);
    }

    public static void bindAlias(Context context, String alias) {
        aliases.put(context.getPackageName(), alias);
    }

    public static void setMessageReceiver(MessageReceiver messageReceiver) {
        receiver = messageReceiver;
    }

    /** The app was opened from the message's notification. */
    public static void reportOpened(String messageId) {
        openedMessages.add(messageId);
        Log.i(TAG, "opened " + messageId);
    }

    /** Delivers a message to the registered app, as the push server would. */
    public static void deliver(String message) {
        MessageReceiver current = receiver;
        if (current != null) {
            current.onMessage(UUID.randomUUID().toString(), message);
        }
    }
}
