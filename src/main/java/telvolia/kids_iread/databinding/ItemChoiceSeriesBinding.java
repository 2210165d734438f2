package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 声明了一个名为 ItemChoiceSeriesBinding 的类，该类为一个命名空间为 telvolia.kids_iread.databinding 的布局文件进行绑定
 */
@SuppressWarnings("all")
public final class ItemChoiceSeriesBinding implements ViewBinding {
    /**
     * Holds the exact view passed to bind, which is also the RelativeLayout that all six children
     * below were found under.
     */
    private final RelativeLayout rootView;

    /**
     * 声明了一个公共变量 ivChoiceCover，其类型为 ImageView，它可能会被用于在类之外访问，并且被用作改变 ImageView 的状态
     */
    @NonNull
    public final ImageView ivChoiceCover;

    /**
     * 声明了一个公共变量 llChoicePrice，其类型为 LinearLayout，它可能会被用于在类之外访问，并且被用作改变 LinearLayout 的状态
     */
    @NonNull
    public final LinearLayout llChoicePrice;

    /**
     * 声明了一个公共变量 tvChoiceNum，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvChoiceNum;

    /**
     * 声明了一个公共变量 tvChoiceSubTitle，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvChoiceSubTitle;

    /**
     * 声明了一个公共变量 tvChoiceSubscribe，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvChoiceSubscribe;

    /**
     * 声明了一个公共变量 tvChoiceTitle，其类型为 TextView，它可能会被用于在类之外访问，并且被用作改变 TextView 的状态
     */
    @NonNull
    public final TextView tvChoiceTitle;

    /**
     * 构造函数 ItemChoiceSeriesBinding 实现了 ItemChoiceSeriesBinding 的构建以及成员变量的初始化
     */
    private ItemChoiceSeriesBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivChoiceCover, @NonNull LinearLayout llChoicePrice,
            @NonNull TextView tvChoiceNum, @NonNull TextView tvChoiceSubTitle,
            @NonNull TextView tvChoiceSubscribe, @NonNull TextView tvChoiceTitle) {
        // bind finds all six views before calling this, so no public field of a built binding is
        // ever null.
        this.rootView = rootView;
        this.ivChoiceCover = ivChoiceCover;
        this.llChoicePrice = llChoicePrice;
        this.tvChoiceNum = tvChoiceNum;
        this.tvChoiceSubTitle = tvChoiceSubTitle;
        this.tvChoiceSubscribe = tvChoiceSubscribe;
        this.tvChoiceTitle = tvChoiceTitle;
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
     * 三个参数：LayoutInflater 对象、null（即表示没有父容器）、false（即表示不将布局加载到父容器中），最后返回加载该布局的 ItemChoiceSeriesBinding 的实例化对象
     */
    @NonNull
    public static ItemChoiceSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot be resolved, so the caller must set
        // layout params before or when adding the view.
        return inflate(inflater, null, false);
    }

    /**
     * 声明了上述 inflate() 方法：该方法是用来加载定义在 XML 文件中的布局的。
     * 此处，inflate() 方法使用了 LayoutInflater 对象和 ViewGroup 父容器，表示将要加载的布局的父容器，
     * 以及一个布尔值 attachToParent，表示是否要将加载的布局附加到父容器中，最后返回一个 ItemChoiceSeriesBinding 的实例化对象（是今后要在应用程序中访问布局中 View 对象的基础）
     */
    @NonNull
    public static ItemChoiceSeriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        /*
          声明了一个名为 view 的局部变量，用于存储 LayoutInflater 的 inflate() 方法返回的布局实例化对象
         */
        View view = inflater.inflate(R.layout.item_choice_series, parent, false);
        // Inflation never attaches, and the parent here only shapes layout params. attachToParent
        // true with a null parent fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * 声明了一个名为 bind 的静态方法，该方法在给定视图中查找所需的子视图，
     * 全部找到则返回一个新的 ItemChoiceSeriesBinding 实例，否则抛出一个异常
     */
    @NonNull
    public static ItemChoiceSeriesBinding bind(@NonNull View view) {
        /*
          声明了一个名为 id 的整型变量，用于存储当前查找的资源id，初始值为 R.id.iv_choice_cover
         */
        // The body of this function is generated in a way that it uses fallthrough to
        // determine whether it has encountered an error or not.
        int id = R.id.iv_choice_cover;
        // Lookups run in a fixed order: cover, price, num, sub title, subscribe, title. id is
        // updated before each one, so a break leaves it on the first missing view. For example, if
        // ll_choice_price and tv_choice_title are both absent, only ll_choice_price is named.
        missingId:
        {
            /*
              声明了一个名为 ivChoiceCover 的局部变量，用于从 View 对象中寻找 ID 为 iv_choice_cover 的 ImageView 元素
             */
            ImageView ivChoiceCover = ViewBindings.findChildViewById(view, id);
            // A null from findChildViewById means no view in this tree has the id. The break skips
            // every later lookup and the constructor.
            if (ivChoiceCover == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.ll_choice_price
             */
            id = R.id.ll_choice_price;
            /*
              声明了一个名为 llChoicePrice 的局部变量，用于从 View 对象中寻找 ID 为 ll_choice_price 的 LinearLayout 元素
             */
            LinearLayout llChoicePrice = ViewBindings.findChildViewById(view, id);
            // The lookup is typed by the receiving variable only. A view with this id that is not
            // a LinearLayout fails with ClassCastException, not with the missing-view message.
            if (llChoicePrice == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_choice_num
             */
            id = R.id.tv_choice_num;
            /*
              声明了一个名为 tvChoiceNum 的局部变量，用于从 View 对象中寻找 ID 为 tv_choice_num 的 TextView 元素
             */
            TextView tvChoiceNum = ViewBindings.findChildViewById(view, id);
            if (tvChoiceNum == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_choice_sub_title
             */
            id = R.id.tv_choice_sub_title;
            /*
              声明了一个名为 tvChoiceSubTitle 的局部变量，用于从 View 对象中寻找 ID 为 tv_choice_sub_title 的 TextView 元素
             */
            TextView tvChoiceSubTitle = ViewBindings.findChildViewById(view, id);
            if (tvChoiceSubTitle == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_choice_subscribe
             */
            id = R.id.tv_choice_subscribe;
            /*
              声明了一个名为 tvChoiceSubscribe 的局部变量，用于从 View 对象中寻找 ID 为 tv_choice_subscribe 的 TextView 元素
             */
            TextView tvChoiceSubscribe = ViewBindings.findChildViewById(view, id);
            if (tvChoiceSubscribe == null) {
                break missingId;
            }
            /*
              将 id 更新为 R.id.tv_choice_title
             */
            id = R.id.tv_choice_title;
            /*
              声明了一个名为 tvChoiceTitle 的局部变量，用于从 View 对象中寻找 ID 为 tv_choice_title 的 TextView 元素
             */
            TextView tvChoiceTitle = ViewBindings.findChildViewById(view, id);
            if (tvChoiceTitle == null) {
                break missingId;
            }
            // The cast requires the top element to be a RelativeLayout. Any other root type throws
            // ClassCastException even when all six children exist.
            return new ItemChoiceSeriesBinding((RelativeLayout) view, ivChoiceCover, llChoicePrice,
                    tvChoiceNum, tvChoiceSubTitle, tvChoiceSubscribe, tvChoiceTitle);
        }
        /*
          声明了一个名为 resourceName 的字符串变量，用于存储资源 ID 为 id 的元素的 ID 名称，
          然后通过抛出 NullPointerException 异常来表示该视图缺失了该 ID 所对应的元素
         */
        String resourceName = view.getResources().getResourceName(id);
        // Reached only after a break. id is whichever lookup failed, and getResourceName throws
        // Resources.NotFoundException instead if id is unknown to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
