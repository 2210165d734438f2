package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemDiscoverOneBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemDiscoverOneBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind. The root and llContainer are both LinearLayouts but are
     * looked up separately.
     */
    private final LinearLayout rootView;

    /**
     * 声明了一个公共变量 ivDiscoverOne，其类型为 ImageView，它可能会被用于在类之外访问，并且被用作改变 ImageView 的状态
     */
    @NonNull
    public final ImageView ivDiscoverOne;

    /**
     * 声明了一个公共变量 llContainer，其类型为 LinearLayout，它可能会被用于在类之外访问，并且被用作改变 LinearLayout 的状态
     */
    @NonNull
    public final LinearLayout llContainer;

    /**
     * 构造函数 ItemDiscoverOneBinding 实现了 ItemDiscoverOneBinding 的构建以及成员变量的初始化
     */
    private ItemDiscoverOneBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDiscoverOne, @NonNull LinearLayout llContainer) {
        // Both child references are found by bind before this runs, so neither public field is
        // ever null.
        this.rootView = rootView;
        this.ivDiscoverOne = ivDiscoverOne;
        this.llContainer = llContainer;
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
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemDiscoverOneBinding 的实例化对象
     */
    @NonNull
    public static ItemDiscoverOneBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemDiscoverOneBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemDiscoverOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 view 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View view = inflater.inflate(R.layout.item_discover_one, parent, false);
        // Inflation never attaches, and the parent here only supplies layout params. A true flag
        // with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法在给定视图中查找所需的子视图，
     * 全部找到则返回一个新的 ItemDiscoverOneBinding 实例，否则抛出一个异常
     */
    @NonNull
    public static ItemDiscoverOneBinding bind(@NonNull View view) {
        /*
          声明了一个名为 id 的整型变量，用于存储当前查找的资源id，初始值为 R.id.iv_discover_one
         */
        // The body of this function is generated in a way that it uses fallthrough to
        // determine whether it has encountered an error or not.
        int id = R.id.iv_discover_one;
        // id tracks the lookup in progress: iv_discover_one first, then ll_container. On a break
        // it names the first missing one. If both are absent, only iv_discover_one is reported.
        missingId:
        {
            /*
              声明了一个名为 ivDiscoverOne 的局部变量，用于从 View 对象中寻找 ID 为 iv_discover_one 的 ImageView 元素
             */
            ImageView ivDiscoverOne = ViewBindings.findChildViewById(view, id);
            // A null result means no view with this id exists under view. The break skips the
            // ll_container lookup and the constructor.
            if (ivDiscoverOne == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.ll_container
             */
            id = R.id.ll_container;
            /*
              声明了一个名为 llContainer 的局部变量，用于从 View 对象中寻找 ID 为 ll_container 的 LinearLayout 元素
             */
            LinearLayout llContainer = ViewBindings.findChildViewById(view, id);
            if (llContainer == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout. Another root type
            // throws ClassCastException here after both children were found.
            return new ItemDiscoverOneBinding((LinearLayout) view, ivDiscoverOne, llContainer);
        }
        /*
          声明了一个名为 resourceName 的字符串变量，用于存储资源 ID 为 id 的元素的 ID 名称，
          然后通过抛出 NullPointerException 异常来表示该视图缺失了该 ID 所对应的元素
         */
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if id is unknown to the view's
        // resources, and that exception is thrown in place of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
