/*
 * Holder that binds nothing; the row consists only of its inflated item view.
 */
package com.telvolia.third.ui.holder;

import android.view.View;

import com.telvolia.third.ui.bean.BaseEntity;

public class ThirdPlaceholderBookHolder extends BaseHolder{

    public ThirdPlaceholderBookHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseEntity entity) {

    }
}
