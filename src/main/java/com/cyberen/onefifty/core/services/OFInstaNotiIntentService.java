/*
 * Runs Instagram notification actions on the IntentService worker thread. A "type" extra of
 * "dismiss" cancels notification 4. A "share" extra also cancels it, loads the image from
 * "insta-image-url" synchronously and passes it with "insta-content" to shareImage. shareImage
 * takes the best last location from LocationHelper, falling back to the saved one, and either
 * shows a toast or geocodes a place name for an InstaShareCallback.
 */
package com.cyberen.onefifty.core.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyberen.logging.Logger;
import com.cyberen.onefifty.R;
import com.cyberen.onefifty.core.cache.LocationHelper;

import java.util.List;

public class OFInstaNotiIntentService extends IntentService {


	public OFInstaNotiIntentService() {
		// The name given to the superclass is used for the service's worker thread.
		super("OFInstaNotiIntentService");
	}

    /**
     * onHandleIntent runs off the main thread, so the toast is posted to a Handler on the main
     * looper.
     */
    public void showToast(final String message){

		Logger.logDebug("##### toast message: " + message);

        final OFInstaNotiIntentService service = this;
        new Handler(getMainLooper()).post(new ToastRunnable(service, message));
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		try
		{
			Logger.logDebug("##### intent : " + intent.getExtras());
			// Missing extras throw here and are logged below; any other type does nothing.
			String type = intent.getExtras().getString("type");
			if("dismiss".equals(type))
			{
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(4);
			}
			else if("share".equals(type))
			{
				String instaUrl = intent.getStringExtra("insta-image-url");
				String instaContent = intent.getStringExtra("insta-content");

				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(4);

				Bitmap bmp = ImageLoader.getInstance().loadImageSync(instaUrl);
				shareImage(bmp, instaContent);
			}
		}
		catch(Exception x)
		{
			Logger.logError(x);
		}
	}

	private void shareImage(Bitmap bitmap, final String content){

		//have we got location?
		Location location = LocationHelper.getInstance().getBestLastLocation();
		if (location == null)
			location = OFLocationUpdateService.loadSavedLocation(getBaseContext());
		if(location == null)
		{
			showToast(getString(R.string.error_message_cant_find_location) + " \n" + getString(R.string.error_message_cant_find_location_desc));
		}
		else
		{
			resolveLocationName(location, new InstaShareCallback(this, bitmap, content, location));
		}
	}

	private void resolveLocationName(Location location, final ShareLinkCallback callback) {
		final String DEFAULT_LOCATION = "Unknown Location";
		// A null location returns without calling the callback.
		if (location != null) {
			try {
				Geocoder gcd = new Geocoder(getBaseContext());
				String locationName = null;


				// Makes up to five geocoder attempts; the check after each pass breaks once retry
				// exceeds 3. In a pass, a non-empty sub-admin area wins and ends the scan;
				// otherwise the last non-empty admin area is kept. Failing both, the last
				// non-empty country name is used. A null address list throws and ends in the
				// default name.
				int retry = 0;
				while (locationName == null) {
					List<Address> addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 3);
					for (Address address : addresses) {
						if (address.getAdminArea() != null && address.getAdminArea().length() > 0)
							locationName = address.getAdminArea();

						if (address.getSubAdminArea() != null && address.getSubAdminArea().length() > 0) {
							locationName = address.getSubAdminArea();
							break;
						} else {

							Logger.logDebug("#### : " + address.toString());
						}
					}

					if (locationName == null) {
						for (Address address : addresses) {
							locationName = address.getCountryName() != null && address.getCountryName().length() > 0 ? address.getCountryName() : (locationName);
						}
					}

					if (retry > 3) break;
					retry++;
				}

				// A blank or missing name becomes "Unknown Location", so the callback is still
				// given some text.
				if (locationName == null || locationName.trim().length() == 0) {
					locationName = DEFAULT_LOCATION;
				}

				if(callback != null) callback.onShareLink(locationName);
			} catch (Exception x) {
				Logger.logError(x);
				if(callback != null) callback.onShareLink(DEFAULT_LOCATION);
			}
		}
	}
}
