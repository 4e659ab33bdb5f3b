/*
 * Reads a string resource in a chosen locale without changing the app's own language. The
 * constructor copies the context's configuration and keeps its asset manager and display metrics.
 * getString sets the desired locale on that copy and resolves the resource through a configuration
 * context, or on older platforms through a temporary Resources object.
 */
package com.calnevik.tuyap.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ResourceLanguageUtil {

    private Context context;

    private AssetManager assetManager;
    private DisplayMetrics dm;
    private Configuration config;

    public ResourceLanguageUtil(Context context) {
        this.context = context;
        Resources resources = this.context.getResources();
        config = new Configuration(resources.getConfiguration());
        assetManager = resources.getAssets();
        dm = resources.getDisplayMetrics();
    }

    public String getString(Locale locOriginal, Locale locDesired, int resId){
        String value;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locDesired);
            value = this.context.createConfigurationContext(config).getResources().getString(resId);
        } else {
            config.locale = locDesired;
            value = new ResourceManager(assetManager, dm, config).getString(resId);
            // Building a Resources over the shared AssetManager applies its configuration to that
            // manager, so a second one built with the original locale puts the app's asset locale
            // back.
            config.locale = locOriginal;
            new ResourceManager(assetManager, dm, config);
        }
        return value;
    }



    private final class ResourceManager extends Resources {
        public ResourceManager(AssetManager assets, DisplayMetrics metrics, Configuration config) {
            super(assets, metrics, config);
        }

        @Override
        public String getString(int id) throws NotFoundException {
            return super.getString(id);
        }
    }
}
