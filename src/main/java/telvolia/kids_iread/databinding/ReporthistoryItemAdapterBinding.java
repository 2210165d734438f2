/*
 * Wraps the reporthistory_item_adapter layout, a LinearLayout root holding an avatar and five text
 * views, into one object whose final fields give direct access to each child. inflate builds the
 * tree from the layout resource and hands it to bind. bind finds each child by id beneath the root
 * and either returns the filled binding or throws, naming the first view it could not find.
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

import telvolia.kids_iread.R;

public final class ReporthistoryItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView imgReporthistoryavater;

  @NonNull
  public final TextView tvReporthistiryTitle;

  @NonNull
  public final TextView tvReporthistoryReadtend;

  @NonNull
  public final TextView tvReporthistoryname;

  @NonNull
  public final TextView tvReporthistorynumber;

  @NonNull
  public final TextView tvReporthistorytime;

  private ReporthistoryItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView imgReporthistoryavater, @NonNull TextView tvReporthistiryTitle,
      @NonNull TextView tvReporthistoryReadtend, @NonNull TextView tvReporthistoryname,
      @NonNull TextView tvReporthistorynumber, @NonNull TextView tvReporthistorytime) {
    this.rootView = rootView;
    this.imgReporthistoryavater = imgReporthistoryavater;
    this.tvReporthistiryTitle = tvReporthistiryTitle;
    this.tvReporthistoryReadtend = tvReporthistoryReadtend;
    this.tvReporthistoryname = tvReporthistoryname;
    this.tvReporthistorynumber = tvReporthistorynumber;
    this.tvReporthistorytime = tvReporthistorytime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReporthistoryItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReporthistoryItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens separately below, and
    // asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.reporthistory_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReporthistoryItemAdapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The six lookups run in field order. If, say, tv_reporthistoryname is absent, the three
    // earlier lookups have succeeded and id equals R.id.tv_reporthistoryname. The break then skips
    // the constructor, so the exception names that view and no later one is checked.
    missingId: {
      id = R.id.img_reporthistoryavater;
      AvatarView imgReporthistoryavater = ViewBindings.findChildViewById(rootView, id);
      if (imgReporthistoryavater == null) {
        break missingId;
      }

      id = R.id.tv_reporthistiry_title;
      TextView tvReporthistiryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReporthistiryTitle == null) {
        break missingId;
      }

      id = R.id.tv_reporthistory_readtend;
      TextView tvReporthistoryReadtend = ViewBindings.findChildViewById(rootView, id);
      if (tvReporthistoryReadtend == null) {
        break missingId;
      }

      id = R.id.tv_reporthistoryname;
      TextView tvReporthistoryname = ViewBindings.findChildViewById(rootView, id);
      if (tvReporthistoryname == null) {
        break missingId;
      }

      id = R.id.tv_reporthistorynumber;
      TextView tvReporthistorynumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReporthistorynumber == null) {
        break missingId;
      }

      id = R.id.tv_reporthistorytime;
      TextView tvReporthistorytime = ViewBindings.findChildViewById(rootView, id);
      if (tvReporthistorytime == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout. Any other view type throws
      // ClassCastException here even when all six children exist.
      return new ReporthistoryItemAdapterBinding((LinearLayout) rootView, imgReporthistoryavater,
          tvReporthistiryTitle, tvReporthistoryReadtend, tvReporthistoryname, tvReporthistorynumber,
          tvReporthistorytime);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // shows the view's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
