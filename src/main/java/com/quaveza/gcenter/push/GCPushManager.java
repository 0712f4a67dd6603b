/*
 * Bridges PushService to notifications. initQkPush stores the application and registers with the
 * app tag. setReceiver creates a channel and turns each message into a notification whose tap
 * launches the app with the message id as an extra. launchQkPush then reports that id as opened.
 * Because setReceiver needs the stored application, initQkPush must run first.
 */
package com.quaveza.gcenter.push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvarel.push.PushService;
import com.quaveza.gcenter.base.push.IPushHelper;

/**
 * 推送模块：推送消息以通知展示，点击通知打开应用
 */
public class GCPushManager implements IPushHelper {
    private static final String CHANNEL_ID = "gc_push";
    private static final String EXTRA_MESSAGE_ID = "gc_push_message_id";

    private Application application;

    @Override
    public void initQkPush(Application context, int appTag) {
        application = context;
        PushService.register(context, appTag);
    }

    @Override
    public void setReceiver() {
        // Without an earlier initQkPush, the receiver is never installed and no error is raised.
        if (application == null) {
            return;
        }
        final Context context = application;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel creation needs API 26 or later; calling it again with the same id keeps the
        // existing channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        PushService.setMessageReceiver(new PushService.MessageReceiver() {
            @Override
            public void onMessage(String messageId, String message) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch == null) {
                    return;
                }
                launch.putExtra(EXTRA_MESSAGE_ID, messageId);
                // The message id's hash is the request code. With FLAG_UPDATE_CURRENT, a repeated
                // id reuses the PendingIntent and replaces its extras, and FLAG_IMMUTABLE is
                // required from API 31.
                PendingIntent contentIntent = PendingIntent.getActivity(context, messageId.hashCode(), launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification notification = new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.sym_def_app_icon)
                        .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                        .setContentText(message)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .build();
                // Using the same hash as the notification id makes a repeated message replace its
                // earlier notification, and ids whose hashes collide replace each other too.
                manager.notify(messageId.hashCode(), notification);
            }
        });
    }

    @Override
    public void launchQkPush(Activity activity) {
        String messageId = activity.getIntent() == null ? null : activity.getIntent().getStringExtra(EXTRA_MESSAGE_ID);
        if (messageId != null) {
            // The extra is removed before reporting, so a later onResume on the same intent does
            // not report the message again.
            activity.getIntent().removeExtra(EXTRA_MESSAGE_ID);
            PushService.reportOpened(messageId);
        }
    }

    @Override
    public void setAlias(Context context, String alias) {
        PushService.bindAlias(context, alias);
    }
}
