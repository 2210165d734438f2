package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemFilterNewBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemFilterNewBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind, the ConstraintLayout that the four children below were
     * found under.
     */
    private final ConstraintLayout rootView;

    /**
     * 声明了一个公共变量 ivFilterTitleLeft，其类型为 ImageView，它可能会被用于在类之外访问，并且被用作改变 ImageView 的状态
     */
    @NonNull
    public final ImageView ivFilterTitleLeft;

    /**
     * 声明了一个公共变量 rlLanguage，其类型为 RelativeLayout，它可能会被用于在类之外访问，并且被用作改变 RelativeLayout 的状态
     */
    @NonNull
    public final RelativeLayout rlLanguage;

    /**
     * 声明了一个公共变量 rvFilterItem，其类型为 RecyclerView，它可能会被用于在类之外访问，并且被用作改变 RecyclerView 的状态
     */
    @NonNull
    public final RecyclerView rvFilterItem;

    /**
     * 声明了一个公共变量 tvFilterItemTitle，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvFilterItemTitle;

    /**
     * 构造函数 ItemFilterNewBinding 实现了 ItemFilterNewBinding 的构建以及成员变量的初始化
     */
    private ItemFilterNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFilterTitleLeft, @NonNull RelativeLayout rlLanguage,
            @NonNull RecyclerView rvFilterItem, @NonNull TextView tvFilterItemTitle) {
        // bind finds all four views before calling this, so no public field of a built binding is
        // ever null.
        this.rootView = rootView;
        this.ivFilterTitleLeft = ivFilterTitleLeft;
        this.rlLanguage = rlLanguage;
        this.rvFilterItem = rvFilterItem;
        this.tvFilterItemTitle = tvFilterItemTitle;
    }

    /**
     * 重写了该类的 getRoot() 方法，它实现了获取布局文件的根部元素，后续可用该元素进行界面元素的查找等操作
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 实现了上述 inflate() 方法的逻辑：该方法接收一个 LayoutInflater 对象作为参数，表示使用哪个 inflater
     * 来加载该布局。然后，该方法调用了本类中的静态方法 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 并传入
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemFilterNewBinding 的实例化对象
     */
    @NonNull
    public static ItemFilterNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must
        // supply layout params when it adds the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemFilterNewBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemFilterNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 view 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View view = inflater.inflate(R.layout.item_filter_new, parent, false);
        // Inflation never attaches, and the parent only supplies layout params. attachToParent
        // true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法在给定视图中查找所需的子视图，
     * 全部找到则返回一个新的 ItemFilterNewBinding 实例，否则抛出一个异常
     */
    @NonNull
    public static ItemFilterNewBinding bind(@NonNull View view) {
        /*
          声明了一个名为 id 的整型变量，用于存储当前查找的资源id，初始值为 R.id.iv_filter_title_left
         */
        // The body of this function is generated in a way that it uses fallthrough to
        // determine whether it has encountered an error or not.
        int id = R.id.iv_filter_title_left;
        // Lookups run in the order title icon, language row, item list, title text. id is set
        // before each one, so after a break it names the first missing view. If rl_language and
        // tv_filter_item_title are both absent, only rl_language is reported.
        missingId:
        {
            /*
              声明了一个名为 ivFilterTitleLeft 的局部变量，用于从 View 对象中寻找 ID 为 iv_filter_title_left 的 ImageView 元素
             */
            ImageView ivFilterTitleLeft = ViewBindings.findChildViewById(view, id);
            // A null from findChildViewById means no view with this id exists under view. The
            // break skips all later lookups and the constructor.
            if (ivFilterTitleLeft == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.rl_language
             */
            id = R.id.rl_language;
            /*
              声明了一个名为 rlLanguage 的局部变量，用于从 View 对象中寻找 ID 为 rl_language 的 RelativeLayout 元素
             */
            RelativeLayout rlLanguage = ViewBindings.findChildViewById(view, id);
            if (rlLanguage == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.rv_filter_item
             */
            id = R.id.rv_filter_item;
            /*
              声明了一个名为 rvFilterItem 的局部变量，用于从 View 对象中寻找 ID 为 rv_filter_item 的 RecyclerView 元素
             */
            RecyclerView rvFilterItem = ViewBindings.findChildViewById(view, id);
            // The result is typed by the receiving variable. A view with this id that is not a
            // RecyclerView throws ClassCastException rather than the missing-view message.
            if (rvFilterItem == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_filter_item_title
             */
            id = R.id.tv_filter_item_title;
            /*
              声明了一个名为 tvFilterItemTitle 的局部变量，用于从 View 对象中寻找 ID 为 tv_filter_item_title 的 TextView 元素
             */
            TextView tvFilterItemTitle = ViewBindings.findChildViewById(view, id);
            if (tvFilterItemTitle == null) {
                break missingId;
            }
            // The cast requires the top element to be a ConstraintLayout. Another root type throws
            // ClassCastException even when all four children exist.
            return new ItemFilterNewBinding((ConstraintLayout) view, ivFilterTitleLeft, rlLanguage,
                    rvFilterItem, tvFilterItemTitle);
        }
        /*
          声明了一个名为 resourceName 的字符串变量，用于存储资源 ID 为 id 的元素的 ID 名称，
          然后通过抛出 NullPointerException 异常来表示该视图缺失了该 ID 所对应的元素
         */
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if id is unknown to these resources,
        // and that exception is thrown in place of this one.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
