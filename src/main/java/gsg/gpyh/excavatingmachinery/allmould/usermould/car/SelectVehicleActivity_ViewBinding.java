/*
 * Binds the thirty-two views of the vehicle selection screen to the same-named fields of a
 * SelectVehicleActivity, and nulls them again on unbind. The one-argument constructor searches the
 * activity's whole window, so the content view must already be set, while the two-argument form
 * searches any root it is given. Each lookup is required: a missing ID or a view of another class
 * throws IllegalStateException, and any fields bound before that point stay set. After unbind the
 * fields are null, so a handler that still runs later must not touch them.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import gsg.gpyh.excavatingmachinery.R;

public class SelectVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it serves both as the owner of the fields and as the
   * released flag.
   */
  private SelectVehicleActivity target;

  @UiThread
  public SelectVehicleActivity_ViewBinding(SelectVehicleActivity target) {
    // Uses the decor view as the search root, so views anywhere in the window, including nested
    // layouts, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVehicleActivity_ViewBinding(SelectVehicleActivity target, View source) {
    this.target = target;

    // Assignments run in declaration order; if one lookup throws, the fields before it are already
    // set and the ones after it stay null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.chooseCity = Utils.findRequiredViewAsType(source, R.id.choose_city, "field 'chooseCity'", TextView.class);
    target.recycleType = Utils.findRequiredViewAsType(source, R.id.recycle_type, "field 'recycleType'", RecyclerView.class);
    target.recycleModel = Utils.findRequiredViewAsType(source, R.id.recycle_model, "field 'recycleModel'", RecyclerView.class);
    target.picType = Utils.findRequiredViewAsType(source, R.id.pic_type, "field 'picType'", ImageView.class);
    target.chooseType = Utils.findRequiredViewAsType(source, R.id.choose_type, "field 'chooseType'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", Button.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.choose_time, "field 'chooseTime'", TextView.class);
    target.addRemark = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'addRemark'", TextView.class);
    // Unlike the SOS screen, where this ID is a tag flow layout, it must be a RecyclerView here; a
    // different view class in this layout makes the cast fail.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.m_flowLayout, "field 'mFlowLayout'", RecyclerView.class);
    target.commonAddress = Utils.findRequiredViewAsType(source, R.id.common_address, "field 'commonAddress'", TextView.class);
    target.chooseAddress = Utils.findRequiredViewAsType(source, R.id.choose_address, "field 'chooseAddress'", TextView.class);
    target.singleMoney = Utils.findRequiredViewAsType(source, R.id.single_money, "field 'singleMoney'", TextView.class);
    target.startLocation = Utils.findRequiredViewAsType(source, R.id.start_location, "field 'startLocation'", TextView.class);
    target.needHour = Utils.findRequiredViewAsType(source, R.id.need_hour, "field 'needHour'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    // These containers are checked only as LinearLayout, so a LinearLayout subclass in the layout
    // also passes.
    target.linCallState = Utils.findRequiredViewAsType(source, R.id.lin_call_state, "field 'linCallState'", LinearLayout.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.addOrder = Utils.findRequiredViewAsType(source, R.id.add_order, "field 'addOrder'", TextView.class);
    target.linWaitState = Utils.findRequiredViewAsType(source, R.id.lin_wait_state, "field 'linWaitState'", LinearLayout.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linMoney = Utils.findRequiredViewAsType(source, R.id.lin_money, "field 'linMoney'", LinearLayout.class);
    target.zuo = Utils.findRequiredViewAsType(source, R.id.zuo, "field 'zuo'", ImageView.class);
    target.you = Utils.findRequiredViewAsType(source, R.id.you, "field 'you'", ImageView.class);
    target.nextShow = Utils.findRequiredViewAsType(source, R.id.next_show, "field 'nextShow'", ImageView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    // Also required to be a RecyclerView; it has its own ID, separate from m_flowLayout, so both
    // lists must exist in the layout.
    target.mFlowLayoutShow = Utils.findRequiredViewAsType(source, R.id.m_flowLayout_show, "field 'mFlowLayoutShow'", RecyclerView.class);
    target.addCoupon = Utils.findRequiredViewAsType(source, R.id.add_coupon, "field 'addCoupon'", TextView.class);
    // The second address pair has IDs distinct from choose_address and common_address, so the
    // layout must contain all four views.
    target.chooseAddress2 = Utils.findRequiredViewAsType(source, R.id.choose_address2, "field 'chooseAddress2'", TextView.class);
    target.commonAddress2 = Utils.findRequiredViewAsType(source, R.id.common_address2, "field 'commonAddress2'", TextView.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVehicleActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the two lists must be kept in
    // step when a view is added or removed.
    target.back = null;
    target.chooseCity = null;
    target.recycleType = null;
    target.recycleModel = null;
    target.picType = null;
    target.chooseType = null;
    target.call = null;
    target.chooseTime = null;
    target.addRemark = null;
    target.mFlowLayout = null;
    target.commonAddress = null;
    target.chooseAddress = null;
    target.singleMoney = null;
    target.startLocation = null;
    target.needHour = null;
    target.allMoney = null;
    target.linCallState = null;
    target.cancelOrder = null;
    target.addOrder = null;
    target.linWaitState = null;
    target.danwei = null;
    target.banner = null;
    target.linMoney = null;
    target.zuo = null;
    target.you = null;
    target.nextShow = null;
    target.line2 = null;
    target.mFlowLayoutShow = null;
    target.addCoupon = null;
    target.chooseAddress2 = null;
    target.commonAddress2 = null;
    // Last of the thirty-two fields, matching the final assignment in the constructor.
    target.linAddress = null;
  }
}
