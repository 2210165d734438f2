/*
 * Shows a user's avatar from a URL through the shared image loader. A default boy or girl drawable
 * is chosen from the sex code, and the same drawable goes into both slots of the loader options.
 */
package com.fennolor.util;

import android.content.Context;
import android.widget.ImageView;

import com.fennolor.accountsdk.R;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

/**
 * 头像
 */
public class AvatarUtils {

    /**
     * Takes the Context from the ImageView itself, then follows the same sex rule as the overload
     * below.
     */
    public static void loadAvatar(ImageView imageView, String url, int sex) {

        // Only the value 1 picks the girl default; any other code, including 0 or negative values,
        // falls back to the boy default.
        if (sex == 1){
            //girl
            loadGirlAvatar(imageView.getContext(), imageView, url);
        }else {
            //boy
            loadBoyAvatar(imageView.getContext(), imageView, url);
        }
    }

    public static void loadAvatar(Context context, ImageView imageView, String url, int sex) {

        if (sex == 1){
            //girl
            loadGirlAvatar(context, imageView, url);
        }else {
            //boy
            loadBoyAvatar(context, imageView, url);
        }
    }

    public static void loadBoyAvatar(Context context, ImageView imageView,
            String url) {
        // The same drawable id is passed for both option arguments.
        ILoader.Options options = new ILoader.Options(R.drawable.avatar_default_boy,
                R.drawable.avatar_default_boy);
        ImageLoaderManager.getLoader().displayNetImage(context, imageView, url, options);
    }

    public static void loadGirlAvatar(Context context, ImageView imageView,
            String url) {
        ILoader.Options options = new ILoader.Options(R.drawable.avatar_default_gril,
                R.drawable.avatar_default_gril);
        ImageLoaderManager.getLoader().displayNetImage(context, imageView, url, options);
    }
}
