/*
 * Static helpers used across the app: reading the installed package's version, getting the screen
 * size in pixels, tinting bitmaps or drawables, converting between dp and px, and looking up
 * events, products, product categories and exhibitors by id in a loaded fair model. The methods
 * keep no state of their own. The only shared values are the Turkish locale and collator fields.
 * Each lookup scans its list in order and returns null when the fair or the list is null.
 */
package com.calnevik.tuyap.singleton;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.tuyap.model.Event;
import com.calnevik.tuyap.model.Exhibitor;
import com.calnevik.tuyap.model.Product;
import com.calnevik.tuyap.model.ProductCategory;

import java.text.Collator;
import java.util.Locale;

public class Utils {
    public static Locale localeTr = new Locale("tr", "TR");
    /**
     * Compares strings by Turkish alphabet rules rather than by raw char codes, so a sort that
     * uses it places letters such as ç and ş next to c and s.
     */
    public static Collator collatorTr = Collator.getInstance(localeTr);

    /**
     * Returns -1 if the package manager cannot find this app's own package.
     */
    public static int getCurrentAppVersionCode(Context context) {
        int result = -1;
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Does the same package lookup as the version code, but returns the empty string when the
     * package is not found.
     */
    public static String getCurrentAppVersionName(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Resolves the color resource to an ARGB int through ContextCompat, then tints the bitmap the
     * same way the Bitmap overload does.
     */
    public static Drawable getTintedDrawableOfColorResId(Context context, Bitmap image, int colorResId) {
        Drawable drawable = new BitmapDrawable(context.getResources(), image);
        return getTintedDrawable(context, drawable, ContextCompat.getColor(context, colorResId));
    }

    public static Drawable getTintedDrawable(Context context, Bitmap image, int color) {
        Drawable drawable = new BitmapDrawable(context.getResources(), image);
        return getTintedDrawable(context, drawable, color);
    }

    /**
     * SRC_IN keeps the drawable's alpha and replaces its color, so transparent areas stay
     * transparent and every visible pixel takes the given color. Wrapping first lets
     * DrawableCompat apply the tint on older platform versions as well.
     */
    public static Drawable getTintedDrawable(Context context, Drawable inputDrawable, int color) {
        Drawable outputDrawable;
        outputDrawable = DrawableCompat.wrap(inputDrawable);
        DrawableCompat.setTint(outputDrawable, color);
        DrawableCompat.setTintMode(outputDrawable, PorterDuff.Mode.SRC_IN);
        return outputDrawable;
    }

    /**
     * densityDpi / 160 is the dp-to-px scale, with 160 dpi as the baseline; at 480 dpi the scale
     * is 3, so 10 dp gives 30 px.
     */
    public static float dpToPx(float valueInDp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }

    /**
     * Inverse of dpToPx: at 480 dpi, 30 px gives 30 / 3 = 10 dp.
     */
    public static float pxToDp(float valueInPx, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInPx / (metrics.densityDpi / 160f);
    }

    /**
     * Takes the endpoint's Fair, not the app's model Fair used by the lookups below; returns true
     * when either the English or the Turkish name is null.
     */
    public static boolean fairInfoMissing(Fair fair) {
        return ((fair.getNameEn() == null) || (fair.getNameTr() == null));
    }

    public static Event findEventById(com.calnevik.tuyap.model.Fair fair, Long eventId) {
        if (fair != null) {
            if ((fair.getEvents() != null)) {
                for (Event event : fair.getEvents()) if (event.getId() == eventId) return event;
            }
        }
        return null;
    }
    /**
     * Walks every exhibitor's products in order, skipping null exhibitors and exhibitors without a
     * product list, and returns the first product whose id matches.
     */
    public static Product findProductById(com.calnevik.tuyap.model.Fair fair, Long productId) {
        if (fair != null) {
            if ((fair.getExhibitors() != null)) {
                for (Exhibitor exhibitor : fair.getExhibitors()) if (exhibitor != null) {
                    if ((exhibitor.getProducts() != null)) {
                        for (Product product : exhibitor.getProducts())
                            if (product.getId() == productId) return product;
                    }
                }
            }
        }
        return null;
    }
    public static ProductCategory findProductCategoryById(com.calnevik.tuyap.model.Fair fair, Long productCatId) {
        if (fair != null) {
            if ((fair.getProductCategories() != null)) {
                for (ProductCategory cat : fair.getProductCategories())
                    if (cat.getId() == productCatId) return cat;
            }
        }
        return null;
    }
    public static Exhibitor findExhibitorById(com.calnevik.tuyap.model.Fair fair, Long exhibitorId) {
        if (fair != null) {
            if ((fair.getExhibitors() != null)) {
                for (Exhibitor e : fair.getExhibitors())
                    if (e.getId().equals(exhibitorId)) return e;
            }
        }
        return null;
    }
}
