/*
 * Stand-in for me.samlss.broccoli.PlaceholderParameter (Broccoli, not served by Maven Central): a
 * view and the drawable that stands in for its content while it waits for data.
 */
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {

    private final View view;
    private final Drawable drawable;

    private PlaceholderParameter(Builder builder) {
        this.view = builder.view;
        this.drawable = builder.drawable;
    }

    public View getView() {
        return view;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
