package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemChannelBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemChannelBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind, so getRoot returns the object the caller inflated or
     * supplied, with no further lookup.
     */
    private final RelativeLayout rootView;

    /**
     * 声明了一个公共变量 ivChannelCover，其类型为 ImageView，它可能会被用于在类之外访问，并且被用作改变 ImageView 的状态
     */
    @NonNull
    public final ImageView ivChannelCover;

    /**
     * 声明了一个公共变量 tvChannelName，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvChannelName;

    /**
     * 构造函数 ItemChannelBinding 实现了 ItemChannelBinding 的构建以及成员变量的初始化
     */
    private ItemChannelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivChannelCover,
            @NonNull TextView tvChannelName) {
        // All three references are found by bind before this runs, so no field of a built binding
        // is ever null.
        this.rootView = rootView;
        this.ivChannelCover = ivChannelCover;
        this.tvChannelName = tvChannelName;
    }

    /**
     * 重写了该类的 getRoot() 方法，它实现了获取布局文件的根部元素，后续可用该元素进行界面元素的查找等操作
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 实现了上述 inflate() 方法的逻辑：该方法接收一个 LayoutInflater 对象作为参数，表示使用哪个 inflater
     * 来加载该布局。然后，该方法调用了本类中的静态方法 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 并传入
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemChannelBinding 的实例化对象
     */
    @NonNull
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view later.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemChannelBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 view 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View view = inflater.inflate(R.layout.item_channel, parent, false);
        // The layout is always inflated with attach set to false, and the parent only supplies
        // layout params. Adding happens here in one place. If attachToParent is true, parent must
        // be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法在给定视图中查找所需的子视图，
     * 全部找到则返回一个新的 ItemChannelBinding 实例，否则抛出一个异常
     */
    @NonNull
    public static ItemChannelBinding bind(@NonNull View view) {
        /*
          声明了一个名为 id 的整型变量，用于存储当前查找的资源id，初始值为 R.id.iv_channel_cover
         */
        // The body of this function is generated in a way that it uses fallthrough to
        // determine whether it has encountered an error or not.
        int id = R.id.iv_channel_cover;
        // id always holds the view currently being looked up. After a break it still names the
        // failing view, so the message reports the first missing child in lookup order.
        missingId:
        {
            /*
              声明了一个名为 ivChannelCover 的局部变量，用于从 View 对象中寻找 ID 为 iv_channel_cover 的 ImageView 元素
             */
            ImageView ivChannelCover = ViewBindings.findChildViewById(view, id);
            // findChildViewById returns null when nothing in view has this id. That sends control
            // past the return to the error path below.
            if (ivChannelCover == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_channel_name
             */
            id = R.id.tv_channel_name;
            /*
              声明了一个名为 tvChannelName 的局部变量，用于从 View 对象中寻找 ID 为 tv_channel_name 的 TextView 元素
             */
            TextView tvChannelName = ViewBindings.findChildViewById(view, id);
            if (tvChannelName == null) {
                break missingId;
            }
            // The cast assumes the layout's top element is a RelativeLayout. A view of another
            // type throws ClassCastException here, after both children were found.
            return new ItemChannelBinding((RelativeLayout) view, ivChannelCover, tvChannelName);
        }
        /*
          声明了一个名为 resourceName 的字符串变量，用于存储资源 ID 为 id 的元素的 ID 名称，
          然后通过抛出 NullPointerException 异常来表示该视图缺失了该 ID 所对应的元素
         */
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if id has no entry in the view's
        // resources, and that exception is thrown in place of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
