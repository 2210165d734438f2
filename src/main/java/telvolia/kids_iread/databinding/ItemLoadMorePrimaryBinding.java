package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemLoadMorePrimaryBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemLoadMorePrimaryBinding implements ViewBinding {

    /**
     * 声明了一个名为 rootView 的私有变量，它被定义为类型为 LinearLayout 的 final 变量，用于存储一个顶级 LinearLayout 布局元素
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 声明了一个公共变量 loadMorePrimary，其类型为 LinearLayout，它可能会被用于在类之外访问，并且被用作改变 LinearLayout 的状态
     */
    @NonNull
    public final LinearLayout loadMorePrimary;

    /**
     * 构造函数 ItemLoadMorePrimaryBinding 实现了 ItemLoadMorePrimaryBinding 的构建以及成员变量的初始化
     */
    private ItemLoadMorePrimaryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout loadMorePrimary) {
        // rootView and loadMorePrimary are the same object, so a change made through either field
        // applies to the one root view.
        this.rootView = rootView;
        this.loadMorePrimary = loadMorePrimary;
    }

    /**
     * 重写了该类的 getRoot() 方法，它实现了获取布局文件的根部元素，后续可用该元素进行界面元素的查找等操作
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 实现了上述 inflate() 方法的逻辑：该方法接收一个 LayoutInflater 对象作为参数，表示使用哪个 inflater
     * 来加载该布局。然后，该方法调用了本类中的静态方法 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 并传入
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemLoadMorePrimaryBinding 的实例化对象
     */
    @NonNull
    public static ItemLoadMorePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemLoadMorePrimaryBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemLoadMorePrimaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 root 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View root = inflater.inflate(R.layout.item_load_more_primary, parent, false);
        // Inflation never attaches, and the parent only supplies layout params. A true flag with a
        // null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法实现了通过传进来的 View 对象初始化 ItemLoadMorePrimaryBinding 对象的实例化对象，
     * 根视图本身即为 LinearLayout 布局元素
     */
    @NonNull
    public static ItemLoadMorePrimaryBinding bind(@NonNull View rootView) {
        /*
          声明了一个名为 loadMorePrimary 的局部变量，其类型为 LinearLayout，用于存储根视图本身，并以此初始化对象中的成员变量
         */
        if (rootView == null) {
            // Casting null succeeds in Java, so without this check a binding with two null fields
            // would be built. Failing here keeps both fields non-null.
            throw new NullPointerException("rootView");
        }

        // No child lookup is done because the bound view is the root itself. A root that is not a
        // LinearLayout throws ClassCastException here.
        LinearLayout loadMorePrimary = (LinearLayout) rootView;

        return new ItemLoadMorePrimaryBinding((LinearLayout) rootView, loadMorePrimary);
    }
}
