/*
 * Stand-in for me.samlss.broccoli.Broccoli (Broccoli, not served by Maven Central): keeps views and
 * their placeholder drawables. show() puts each drawable in as its view's background (and hides a
 * TextView's text); clearAllPlaceholders() puts the views back as they were and keeps the list for
 * a later show(); removeAllPlaceholders() puts them back and forgets them.
 */
package me.samlss.broccoli;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {

    private static final int DEFAULT_COLOR = Color.parseColor("#DDDDDD");

    private final Map<View, PlaceholderParameter> placeholders = new LinkedHashMap<>();
    private final Map<View, Saved> saved = new LinkedHashMap<>();

    private static final class Saved {
        Drawable background;
        ColorStateList textColors;
    }

    public Broccoli addPlaceholders(Activity activity, int... viewIds) {
        for (int id : viewIds) {
            addDefault(activity.findViewById(id));
        }
        return this;
    }

    public Broccoli addPlaceholders(View parent, int... viewIds) {
        for (int id : viewIds) {
            addDefault(parent.findViewById(id));
        }
        return this;
    }

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            placeholders.put(parameter.getView(), parameter);
        }
        return this;
    }

    private void addDefault(View view) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(DEFAULT_COLOR);
        addPlaceholder(new PlaceholderParameter.Builder().setView(view).setDrawable(drawable).build());
    }

    public void show() {
        for (PlaceholderParameter parameter : placeholders.values()) {
            View view = parameter.getView();
            if (!saved.containsKey(view)) {
                Saved s = new Saved();
                s.background = view.getBackground();
                if (view instanceof TextView) {
                    s.textColors = ((TextView) view).getTextColors();
                    ((TextView) view).setTextColor(Color.TRANSPARENT);
                }
                saved.put(view, s);
            }
            view.setBackground(parameter.getDrawable());
        }
    }

    /**
     * This stub offers only the all-views forms, while the Broccoli library also has
     * removePlaceholder(View) and clearPlaceholder(View) for a single view.
     */
    public void clearAllPlaceholders() {
        restoreAll();
    }

    public void removeAllPlaceholders() {
        restoreAll();
        placeholders.clear();
    }

    private void restoreAll() {
        for (Map.Entry<View, Saved> entry : saved.entrySet()) {
            View view = entry.getKey();
            PlaceholderParameter parameter = placeholders.get(view);
            if (parameter != null && parameter.getDrawable() instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) parameter.getDrawable()).stopAnim();
            }
            view.setBackground(entry.getValue().background);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(entry.getValue().textColors);
            }
        }
        saved.clear();
    }
}
