/*
 * Wraps the teacher_rec_layout view tree: a LinearLayout root containing another LinearLayout, an
 * AvatarView, two text views and a RefreshRecyclerView. inflate builds the tree and hands it to
 * bind. bind resolves the five children by id in a fixed order and stores them with the root, or
 * throws a NullPointerException naming the first id not found. Every path that creates a binding
 * goes through bind, so its checks cover both inflate overloads.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.library.RefreshRecyclerView;

import telvolia.kids_iread.R;

public final class TeacherRecLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tpTeacherSendBack;

  @NonNull
  public final AvatarView tpTeacherSendItemImg;

  @NonNull
  public final TextView tpTeacherSendItemTv;

  @NonNull
  public final RefreshRecyclerView trPullRecycler;

  @NonNull
  public final TextView tvTitle;

  private TeacherRecLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tpTeacherSendBack, @NonNull AvatarView tpTeacherSendItemImg,
      @NonNull TextView tpTeacherSendItemTv, @NonNull RefreshRecyclerView trPullRecycler,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tpTeacherSendBack = tpTeacherSendBack;
    this.tpTeacherSendItemImg = tpTeacherSendItemImg;
    this.tpTeacherSendItemTv = tpTeacherSendItemTv;
    this.trPullRecycler = trPullRecycler;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherRecLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherRecLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves the root's layout parameters. Attachment is the separate step below,
    // which fails at addView if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.teacher_rec_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherRecLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Five lookups run in field order. If tr_pull_recycler is missing, the three before it have
    // succeeded, id equals R.id.tr_pull_recycler at the break, and tv_title is never searched.
    missingId: {
      id = R.id.tp_teacher_send_back;
      LinearLayout tpTeacherSendBack = ViewBindings.findChildViewById(rootView, id);
      if (tpTeacherSendBack == null) {
        break missingId;
      }

      id = R.id.tp_teacher_send_item_img;
      AvatarView tpTeacherSendItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tpTeacherSendItemImg == null) {
        break missingId;
      }

      id = R.id.tp_teacher_send_item_tv;
      TextView tpTeacherSendItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tpTeacherSendItemTv == null) {
        break missingId;
      }

      id = R.id.tr_pull_recycler;
      RefreshRecyclerView trPullRecycler = ViewBindings.findChildViewById(rootView, id);
      if (trPullRecycler == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TeacherRecLayoutBinding((LinearLayout) rootView, tpTeacherSendBack,
          tpTeacherSendItemImg, tpTeacherSendItemTv, trPullRecycler, tvTitle);
    }
    // getResourceName renders id as package:id/name. In the case above, the message therefore ends
    // in :id/tr_pull_recycler rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
