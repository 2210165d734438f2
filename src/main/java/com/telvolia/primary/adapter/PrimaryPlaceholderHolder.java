/*
 * Holder for a placeholder row whose binding leaves the inflated layout unchanged.
 */
package com.telvolia.primary.adapter;

import android.view.View;

public class PrimaryPlaceholderHolder extends PrimaryBaseHolder {
    public PrimaryPlaceholderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object data) {
    }
}
