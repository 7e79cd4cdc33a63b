/*
 * Looks up twelve views of the SOS screen by their resource IDs, stores each in the matching field
 * of the given SOSActivity, and clears those fields again on unbind. The constructor must run
 * after the activity's layout is set, because every lookup is required and a missing or wrongly
 * typed view stops binding with an exception; unbind may be called only once.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import gsg.gpyh.excavatingmachinery.R;

public class SOSActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as released.
   */
  private SOSActivity target;

  @UiThread
  public SOSActivity_ViewBinding(SOSActivity target) {
    // Searches the whole window through the decor view, so this works only after setContentView
    // has attached the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SOSActivity_ViewBinding(SOSActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is absent or the view is of another
    // class, and the quoted field name appears in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", Button.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.m_flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.girdview = Utils.findRequiredViewAsType(source, R.id.girdview, "field 'girdview'", GridView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", ImageView.class);
    target.startLocation = Utils.findRequiredViewAsType(source, R.id.start_location, "field 'startLocation'", TextView.class);
    target.chooseAddress = Utils.findRequiredViewAsType(source, R.id.choose_address, "field 'chooseAddress'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.need = Utils.findRequiredViewAsType(source, R.id.need, "field 'need'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSActivity target = this.target;
    // A second call fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.back = null;
    target.remark = null;
    target.call = null;
    target.mFlowLayout = null;
    target.girdview = null;
    target.image1 = null;
    target.image2 = null;
    target.upload = null;
    target.startLocation = null;
    target.chooseAddress = null;
    target.banner = null;
    target.need = null;
  }
}
