package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemFilterItemBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemFilterItemBinding implements ViewBinding {

    /**
     * 声明了一个名为 rootView 的私有变量，它被定义为类型为 TextView 的 final 变量，用于存储一个顶级 TextView 布局元素
     */
    @NonNull
    private final TextView rootView;

    /**
     * 声明了一个公共变量 tvFilterItemText，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvFilterItemText;

    /**
     * 构造函数 ItemFilterItemBinding 实现了 ItemFilterItemBinding 的构建以及成员变量的初始化
     */
    private ItemFilterItemBinding(@NonNull TextView rootView, @NonNull TextView tvFilterItemText) {
        // rootView and tvFilterItemText are the same object. A change made through one field is
        // seen through the other.
        this.rootView = rootView;
        this.tvFilterItemText = tvFilterItemText;
    }

    /**
     * 重写了该类的 getRoot() 方法，它实现了获取布局文件的根部元素，后续可用该元素进行界面元素的查找等操作
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * 实现了上述 inflate() 方法的逻辑：该方法接收一个 LayoutInflater 对象作为参数，表示使用哪个 inflater
     * 来加载该布局。然后，该方法调用了本类中的静态方法 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 并传入
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemFilterItemBinding 的实例化对象
     */
    @NonNull
    public static ItemFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemFilterItemBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 root 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View root = inflater.inflate(R.layout.item_filter_item, parent, false);
        // Inflation never attaches, and the parent only supplies layout params. A true flag with a
        // null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法实现了通过传进来的 View 对象初始化 ItemFilterItemBinding 对象的实例化对象，
     * 根视图本身即为 TextView 布局元素
     */
    @NonNull
    public static ItemFilterItemBinding bind(@NonNull View rootView) {
        /*
          声明了一个名为 tvFilterItemText 的局部变量，其类型为 TextView，用于存储根视图本身，并以此初始化对象中的成员变量
         */
        if (rootView == null) {
            // Casting null succeeds in Java, so without this check a binding holding two null
            // fields would be built. Failing here keeps both fields non-null.
            throw new NullPointerException("rootView");
        }

        // The layout is a single TextView with no children, so no lookup is done. A root of
        // another type throws ClassCastException here.
        TextView tvFilterItemText = (TextView) rootView;

        return new ItemFilterItemBinding((TextView) rootView, tvFilterItemText);
    }
}
