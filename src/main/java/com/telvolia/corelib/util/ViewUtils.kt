package com.telvolia.corelib.util

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ListView
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * Helpers for sizing, locating and snapping views, plus a throttling proxy for interface
 * callbacks.
 */
object ViewUtils {
    /**
     * 代码动态设置ListView高度
     */
    @JvmStatic
    fun setListViewHeightBasedOnChildren(listView: ListView?) {
        if (listView == null) return
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        val count = listAdapter.count
        for (i in 0 until count) {
            // No convertView is passed, so a new item view is created for every position on each
            // call.
            val listItem = listAdapter.getView(i, null, listView)
            // 0 is MeasureSpec UNSPECIFIED for both axes, so each item reports its natural size
            // whatever the ListView width is.
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        // Item heights plus one divider between each pair: 3 items of 100px with a 2px divider
        // give 300 + 2 * 2 = 304.
        params.height = (totalHeight
                + listView.dividerHeight
                * (listAdapter.count - 1).coerceAtLeast(0))
        //listView.getDividerHeight()获取子项间分隔符的高度
        //params.height设置ListView完全显示需要的高度值
        listView.layoutParams = params
    }

    /**
     * dp转化为px
     *
     * @param context 上下文
     * @param dp      数值
     * @return px
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 获取view在当前可视状态下的坐标,int[0]为x坐标,int[1]为y坐标
     */
    @JvmStatic
    fun getLocationInWindow(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return location
    }

    /**
     * 得到位置大小,会计算状态栏高度,所以可能会比getLocationInWindow(View)多出状态栏高度
     * 主要用于获取屏幕坐标系定位弹出指定view控件的定位（PopUpWindow），以弹出文本框为例，PopUpWindow弹出框需要屏幕坐标系
     */
    @JvmStatic
    fun getLocationOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    /**
     * 判断指定坐标点是否触摸到指定的view
     */
    @JvmStatic
    fun viewTouched(x: Float, y: Float, view: View): Boolean {
        // x and y must be in window coordinates, since the bounds come from getLocationInWindow.
        // Both edges are inclusive, so a point exactly at left + width still counts.
        val location = getLocationInWindow(view)
        val viewLeft = location[0]
        val viewTop = location[1]
        val viewWidth = view.width
        val viewHeight = view.height
        return x >= viewLeft && y >= viewTop && x <= viewLeft + viewWidth && y <= viewTop + viewHeight
    }

    /**
     * 判断视图是否被移出屏幕边界
     */
    @JvmStatic
    fun outOfScreen(context: Context, view: View): Rect {
        // The result holds flags, not distances: each side is -1 when the view crosses it and 0
        // otherwise. Left and top count a view sitting exactly at 0 as out.
        val location = getLocationInWindow(view)
        val viewLeft = location[0]
        val viewTop = location[1]
        val viewWidth = view.width
        val viewHeight = view.height
        val screenWidth: Float = TDevice.getScreenWidth(context).toFloat()
        val screenHeight: Float = TDevice.getScreenHeight(context).toFloat()
        DebugLog.d(
            "left:" + viewLeft
                    + " ,top:" + viewTop
                    + " ,width:" + viewWidth +
                    " height:" + viewHeight +
                    " ,screenWidth:" + screenWidth +
                    " ,screenHeight:" + screenHeight
        )
        //移出屏幕坐标(偏移）处理
        val rect = Rect(0, 0, 0, 0)
        if (viewLeft <= 0) {
            rect.left = -1
        }
        if (viewTop <= 0) {
            rect.top = -1
        }
        if (viewLeft + viewWidth > screenWidth) {
            rect.right = -1
        }
        if (viewTop + viewHeight > screenHeight) {
            rect.bottom = -1
        }
        return rect
    }

    @JvmStatic
    fun moveToScreenEdge(
        context: Context,
        view: View,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        val location = getLocationInWindow(view)
        val viewLeft = location[0]
        val viewTop = location[1]
        val viewWidth = view.width
        val viewHeight = view.height

        val screenWidth: Float = TDevice.getScreenWidth(context).toFloat()
        val screenHeight: Float = TDevice.getScreenHeight(context).toFloat()
        DebugLog.d(
            "left:" + viewLeft
                    + " ,top:" + viewTop
                    + " ,width:" + viewWidth +
                    " height:" + viewHeight +
                    " ,screenWidth:" + screenWidth +
                    " ,screenHeight:" + screenHeight
        )
        DebugLog.d("view.translationX:" + view.translationX + " ,view.translationY:" + view.translationY)
        // Distances to each edge. On a 1080x1920 screen, a 200x200 view at (100, 800) gives 100,
        // 780, 800 and 920, so it snaps left.
        val offLeft = viewLeft
        val offRight: Float = screenWidth - offLeft - viewWidth
        val offTop = viewTop
        val offBottom: Float = screenHeight - offTop - viewHeight

        //left
        if (viewLeft <= leftMargin) {  //先判断距左屏幕边缘的距离 ,结果往左边靠
            // Shifting translation by -offLeft + leftMargin moves the view so its window left
            // becomes leftMargin.
            view.translationX = view.translationX - offLeft + leftMargin.toFloat()
            //x参数会在viewLeft的基础之上进行偏移，需要注意偏移不能过大，否则会造成侧滑隐藏后再移动的时候，因移动的距离小于开始拖动的距离而导致视图跳动
        } else if (viewLeft + viewWidth + rightMargin > screenWidth) {
            // Placed through view.x, which is relative to the parent, unlike the window
            // coordinates measured above.
            view.x = screenWidth - viewWidth.toFloat() - rightMargin
        } else {
            // Left wins ties because it uses <=, while right must be strictly nearest. All four
            // distances are compared, so when top or bottom is nearest this axis is left
            // unchanged.
            if (offLeft <= offTop && offLeft <= offRight && offLeft <= offBottom) {
                view.translationX = view.translationX - offLeft + leftMargin.toFloat()
            } else if (offRight < offLeft && offRight < offTop && offRight < offBottom) { //三边距离和最近
                view.x = screenWidth - viewWidth.toFloat() - rightMargin
            }
        }
        //top
        if (viewTop <= topMargin) {
            view.translationY = view.translationY - offTop + topMargin.toFloat()
            //y参数会在viewTop的基础之上进行偏移，需要注意偏移不能过大，否则会造成侧滑隐藏后再移动的时候，因移动的距离小于开始拖动的距离而导致视图跳动
        } else if (viewTop + viewHeight + bottomMargin > screenHeight) {
            view.y = screenHeight - viewHeight.toFloat() - bottomMargin
        } else {
            // Same rule vertically: top wins ties and bottom must be strictly nearest.
            if (offTop <= offLeft && offTop <= offRight && offTop <= offBottom) {
                view.translationY = view.translationY - offTop + topMargin.toFloat()
            } else if (offBottom < offLeft && offBottom < offTop && offBottom < offRight) { //三边距离和最近
                view.y = screenHeight - viewHeight.toFloat() - bottomMargin
            }
        }
    }

    //防抖时间
    fun <T> T.throttle(during: Long = 500L): T {
        // Proxies only the interfaces the receiver's own class declares, so the result must be
        // used as one of them. A null receiver throws at !!.
        return Proxy.newProxyInstance(
            this!!.javaClass.classLoader,
            this.javaClass.interfaces,
            object : InvocationHandler {

                //记录上次点击时间
                private var lastInvokeTime = System.currentTimeMillis()

                @Throws(IllegalAccessException::class, InvocationTargetException::class)
                override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The window starts when the proxy is created. With 500 ms, calls at 600, 900
                    // and 1200 ms after creation run only at 600 and 1200.
                    if (currentTimeMillis - lastInvokeTime > during) {
                        lastInvokeTime = currentTimeMillis
                        // args is null for methods without parameters, so an empty array is spread
                        // instead.
                        return method.invoke(this@throttle, *(args ?: arrayOf()))
                    }
                    return resolveDefaultReturnValue(method)
                }
            }
        ) as T

    }

    internal fun resolveDefaultReturnValue(method: Method): Any? {
        val returnTypeName = method.returnType.name.lowercase(Locale.US)
        // Only a primitive void return matches, because java.lang.Void's type name is the full
        // class name. A dropped call to any method that returns a value throws.
        if (returnTypeName == Void::class.java.simpleName.lowercase(Locale.US)) {
            return null
        }
        throw IllegalArgumentException("throttle只能作用于无返回值函数")
    }

}
