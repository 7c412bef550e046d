/*
 * Sets up the application-wide ImageLoader singleton once, with its default configuration, when
 * the process's Application is created.
 */
package com.obsarix.vtsindia;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VtsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the screens show their images through ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
