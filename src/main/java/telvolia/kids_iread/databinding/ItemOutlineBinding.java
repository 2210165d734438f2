package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemOutlineBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemOutlineBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind, the RelativeLayout under which tvOutline was found.
     */
    private final RelativeLayout rootView;

    /**
     * 声明了一个公共变量 tvOutline，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvOutline;

    /**
     * 构造函数 ItemOutlineBinding 实现了 ItemOutlineBinding 的构建以及成员变量的初始化
     */
    private ItemOutlineBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvOutline) {
        // bind finds tvOutline before calling this, so the public field is never null.
        this.rootView = rootView;
        this.tvOutline = tvOutline;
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
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemOutlineBinding 的实例化对象
     */
    @NonNull
    public static ItemOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemOutlineBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemOutlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 view 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View view = inflater.inflate(R.layout.item_outline, parent, false);
        // Inflation never attaches, and the parent only supplies layout params. attachToParent
        // true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法在给定视图中查找所需的子视图，
     * 找到则返回一个新的 ItemOutlineBinding 实例，否则抛出一个异常
     */
    @NonNull
    public static ItemOutlineBinding bind(@NonNull View view) {
        /*
          声明了一个名为 id 的整型变量，用于存储资源id，初始值为 R.id.tv_outline
         */
        // The body of this function is generated in a way that it uses fallthrough to
        // determine whether it has encountered an error or not.
        int id = R.id.tv_outline;
        // There is only one lookup, so id never changes. The only view the error can name is
        // tv_outline.
        missingId:
        {
            /*
              声明了一个名为 tvOutline 的局部变量，用于从 View 对象中寻找 ID 为 tv_outline 的 TextView 元素
             */
            TextView tvOutline = ViewBindings.findChildViewById(view, id);
            // A null result means no view with this id exists under view. The break skips the
            // constructor and goes to the error path.
            if (tvOutline == null) {
                break missingId;
            }
            // The cast requires the top element to be a RelativeLayout. Another root type throws
            // ClassCastException here even though tv_outline was found.
            return new ItemOutlineBinding((RelativeLayout) view, tvOutline);
        }
        /*
          声明了一个名为 resourceName 的字符串变量，用于存储资源 ID 为 id 的元素的 ID 名称，
          然后通过抛出 NullPointerException 异常来表示该视图缺失了该 ID 所对应的元素
         */
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if tv_outline is unknown to these
        // resources, and that exception is thrown in place of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
