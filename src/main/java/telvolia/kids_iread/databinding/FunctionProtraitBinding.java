/*
 * Wraps the root FunctionViewProtrait of a layout together with ten views found beneath it, so
 * callers reach each one through a typed final field instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds every child by id and calls the
 * private constructor only after all of them are present, so any existing instance holds no null
 * view. bind can also be called directly on a tree that was inflated elsewhere, and getRoot
 * returns the same root object each time.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.jtServer.view.FunctionViewProtrait;

import telvolia.kids_iread.R;

public final class FunctionProtraitBinding implements ViewBinding {
  @NonNull
  private final FunctionViewProtrait rootView;

  @NonNull
  public final ImageButton ibtnFunBack;

  @NonNull
  public final CheckBox ibtnFunLike;

  @NonNull
  public final ImageView ivFunStart;

  @NonNull
  public final ImageView ivFunctionBack;

  @NonNull
  public final ImageView ivReaderFuncover;

  @NonNull
  public final RelativeLayout rlFunTop;

  @NonNull
  public final RelativeLayout rlReaderGuess;

  @NonNull
  public final RecyclerView rvReaderGuessbook;

  @NonNull
  public final TextView tvFunExchange;

  @NonNull
  public final View vFunLine;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only after every
   * lookup has succeeded.
   */
  private FunctionProtraitBinding(@NonNull FunctionViewProtrait rootView,
      @NonNull ImageButton ibtnFunBack, @NonNull CheckBox ibtnFunLike,
      @NonNull ImageView ivFunStart, @NonNull ImageView ivFunctionBack,
      @NonNull ImageView ivReaderFuncover, @NonNull RelativeLayout rlFunTop,
      @NonNull RelativeLayout rlReaderGuess, @NonNull RecyclerView rvReaderGuessbook,
      @NonNull TextView tvFunExchange, @NonNull View vFunLine) {
    this.rootView = rootView;
    this.ibtnFunBack = ibtnFunBack;
    this.ibtnFunLike = ibtnFunLike;
    this.ivFunStart = ivFunStart;
    this.ivFunctionBack = ivFunctionBack;
    this.ivReaderFuncover = ivReaderFuncover;
    this.rlFunTop = rlFunTop;
    this.rlReaderGuess = rlReaderGuess;
    this.rvReaderGuessbook = rvReaderGuessbook;
    this.tvFunExchange = tvFunExchange;
    this.vFunLine = vFunLine;
  }

  @Override
  @NonNull
  public FunctionViewProtrait getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionProtraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionProtraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that match the parent's type, but
    // always with attach set to false. When LayoutInflater attaches, it returns the parent instead
    // of the inflated view, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.function_protrait, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because this call would then throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionProtraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the lookup that failed. For
      // example, if both iv_fun_start and v_fun_line are absent, the break happens at iv_fun_start
      // and only that id is reported.
      id = R.id.ibtn_fun_back;
      // findChildViewById searches the views below rootView, so an id carried only by rootView
      // itself is not found here.
      ImageButton ibtnFunBack = ViewBindings.findChildViewById(rootView, id);
      if (ibtnFunBack == null) {
        break missingId;
      }

      id = R.id.ibtn_fun_like;
      CheckBox ibtnFunLike = ViewBindings.findChildViewById(rootView, id);
      if (ibtnFunLike == null) {
        break missingId;
      }

      id = R.id.iv_fun_start;
      ImageView ivFunStart = ViewBindings.findChildViewById(rootView, id);
      if (ivFunStart == null) {
        break missingId;
      }

      id = R.id.iv_function_back;
      ImageView ivFunctionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionBack == null) {
        break missingId;
      }

      id = R.id.iv_reader_funcover;
      ImageView ivReaderFuncover = ViewBindings.findChildViewById(rootView, id);
      if (ivReaderFuncover == null) {
        break missingId;
      }

      id = R.id.rl_fun_top;
      RelativeLayout rlFunTop = ViewBindings.findChildViewById(rootView, id);
      if (rlFunTop == null) {
        break missingId;
      }

      id = R.id.rl_reader_guess;
      RelativeLayout rlReaderGuess = ViewBindings.findChildViewById(rootView, id);
      if (rlReaderGuess == null) {
        break missingId;
      }

      id = R.id.rv_reader_guessbook;
      RecyclerView rvReaderGuessbook = ViewBindings.findChildViewById(rootView, id);
      if (rvReaderGuessbook == null) {
        break missingId;
      }

      id = R.id.tv_fun_exchange;
      TextView tvFunExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvFunExchange == null) {
        break missingId;
      }

      id = R.id.v_fun_line;
      View vFunLine = ViewBindings.findChildViewById(rootView, id);
      if (vFunLine == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast still throws ClassCastException if
      // rootView is not a FunctionViewProtrait.
      return new FunctionProtraitBinding((FunctionViewProtrait) rootView, ibtnFunBack, ibtnFunLike,
          ivFunStart, ivFunctionBack, ivReaderFuncover, rlFunTop, rlReaderGuess, rvReaderGuessbook,
          tvFunExchange, vFunLine);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // it throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that wants to recover from it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
