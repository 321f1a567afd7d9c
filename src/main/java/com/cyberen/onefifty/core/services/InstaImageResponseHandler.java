package com.cyberen.onefifty.core.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.AppCache;
import com.cyberen.onefifty.core.json.JsonMapper;
import com.cyberen.onefifty.ui.activities.OFMainActivity;

import java.util.Map;

import org.apache.http.Header;

/**
 * Turns a JSON response into one notification with open, share and dismiss actions, but only for
 * items whose type is "image". Any exception is logged and no notification is shown.
 */
class InstaImageResponseHandler extends AsyncHttpResponseHandler {
    final OFGcmIntentService service;

    InstaImageResponseHandler(OFGcmIntentService service) {
        this.service = service;
    }

@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String data = new String(responseBody, "UTF-8");
            Gson gson = new Gson();
            Map t = gson.fromJson(data, Map.class);
            Map dat = (Map) t.get("data");
            Object type = dat.get("type");
            // A missing or different type returns without notifying.
            if ("image".equals(type) == false) {
                return;
            }
            // Caption is optional and stays empty when absent.
            String message = "";

            Map caption = (Map) dat.get("caption");
            if(caption != null) {
                message = JsonMapper.getString(caption, "text");
            }

            // "images" and "standard_resolution" are required. Without them a NullPointerException
            // is caught below.
            Map images = (Map) dat.get("images");
            Map thumbImage = (Map) images.get("thumbnail");
            Map largeImage = (Map) images.get("standard_resolution");
            String url = JsonMapper.getString(largeImage, "url");
            String instaImageUrl = JsonMapper.getString(largeImage, "url");

            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageSize optimized = new ImageSize(256, 256);
            Bitmap bitmap = imageLoader.loadImageSync(url, optimized);


            service.notificationManager = (NotificationManager) (service.getSystemService(Context.NOTIFICATION_SERVICE));

            // insta-callback notification
            Intent smits = new Intent(service, OFMainActivity.class);
            smits.putExtra("type", "type_insta_callback");
            smits.putExtra("insta-image-url", instaImageUrl);
            smits.putExtra("insta-content", message);
            // Request code 4 with FLAG_UPDATE_CURRENT makes a newer response overwrite the extras
            // of the pending open intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(service, 4, smits, PendingIntent.FLAG_UPDATE_CURRENT);


            String iconContent = service.getResources().getString(R.string.noti_insta);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
                    .setSmallIcon(R.drawable.noti_icon)
                    .setContentTitle("150")
                    .setAutoCancel(true)
                    ;
            builder.setContentIntent(resultPendingIntent);
            builder.setTicker(iconContent);
            builder.setContentText(iconContent);

            NotificationCompat.BigTextStyle big = new NotificationCompat.BigTextStyle().bigText(iconContent).setBigContentTitle("150");
            builder.setStyle(big);

            builder.setPriority(Notification.PRIORITY_MAX);


            // Sound and vibration come from user settings; 0 means neither.
            int defaults = 0;
            if (AppCache.getInstance().isPushSound(service.getBaseContext())) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (AppCache.getInstance().isPushVibrate(service.getBaseContext())) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }


            Intent sharedIntent = new Intent(service.getBaseContext(), OFInstaNotiIntentService.class);
            sharedIntent.putExtra("insta-image-url", instaImageUrl);
            sharedIntent.putExtra("insta-content", message);
            sharedIntent.putExtra("type", "share");
            // Share and dismiss target the same service with request codes 0 and 1. Extras are
            // ignored when intents are matched, so equal codes would make them share one
            // PendingIntent.
            PendingIntent sharedPendingIntent = PendingIntent.getService(service.getBaseContext(), 0, sharedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.addAction(R.drawable.noti_icon, service.getString(R.string.common_share), sharedPendingIntent);


            Intent dismissedIntent = new Intent(service.getBaseContext(), OFInstaNotiIntentService.class);
            dismissedIntent.putExtra("type", "dismiss");
            PendingIntent dismissPendingIntent = PendingIntent.getService(service.getBaseContext(), 1, dismissedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.addAction(R.drawable.ic_close_white_24dp, service.getString(R.string.common_dismiss), dismissPendingIntent);

            builder.setDefaults(defaults);
            builder.setLargeIcon(bitmap);

            Notification notification = builder.build();
            // Fixed id 4, so each new image replaces the previous notification.
            service.notificationManager.notify(4, notification);

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
