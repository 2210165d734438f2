/*
 * Queues loading overlays so that only one is on screen at a time. The first bean queued is marked
 * shown and announced at once through an EventBus WxLoadingShowEvent. Later beans wait in showList
 * until showNextLoading promotes them. loadingShowHide posts the matching hide event and can also
 * empty the queue.
 */
package com.telvolia.weex.manager;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weex.bean.WxShowBean;
import com.telvolia.weex.bean.WxUnShowBean;
import com.telvolia.weex.event.WxLoadingShowEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WeexLoadingManager {
    private final List<WxShowBean> showList = new ArrayList<>();
    private static WeexLoadingManager mManager;
    private WxShowBean currentShow;

    private WeexLoadingManager() {
    }

    public static WeexLoadingManager getInstance() {
        if (null == mManager) {
            synchronized (WeexLoadingManager.class) {
                if (null == mManager) {
                    mManager = new WeexLoadingManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Only an empty queue triggers a show. The bean is added after the event is posted, so the
     * shown bean sits at index 0: showing A and then B gives [A, B] with only A on screen.
     */
    public void loadingShow(WxShowBean bean) {
        DebugLog.d("loadingShow:" + bean.toString() + ",size:" + showList.size());
        if (showList.size() == 0) {
            bean.setHasShow(true);
            currentShow = bean;
            EventBus.getDefault().post(new WxLoadingShowEvent(bean, true));
        }
        showList.add(bean);
    }

    /**
     * Removing A from [A, B] makes B current, marks it shown and posts its show event. When
     * nothing is left, currentShow becomes null.
     */
    public void showNextLoading() {
        showList.remove(currentShow);
        DebugLog.d("loadingShow size:" + showList.size());
        if (showList.size() > 0) {
            currentShow = showList.get(0);
            currentShow.setHasShow(true);
            EventBus.getDefault().post(new WxLoadingShowEvent(currentShow, true));
        } else {
            currentShow = null;
        }
    }

    public void clearShowList() {
        showList.clear();
    }

    public WxShowBean getCurrentShow() {
        return currentShow;
    }

    /**
     * Emptying the queue when clearShow is 1 does not reset currentShow.
     */
    public void loadingShowHide(WxUnShowBean bean) {
        DebugLog.d("loadingShow");
        if (bean.getClearShow() == 1) {
            showList.clear();
        }
        EventBus.getDefault().post(new WxLoadingShowEvent(bean, false));
    }

}
