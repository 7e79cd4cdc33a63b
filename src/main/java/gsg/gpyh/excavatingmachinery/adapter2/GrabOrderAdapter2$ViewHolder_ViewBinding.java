/*
 * Connects each field of GrabOrderAdapter2.ViewHolder to its child view in a row and later
 * disconnects them, in the Butter Knife Unbinder form. The constructor looks up all twelve ids
 * under the source view and assigns them to the holder, and fails if any view is missing or has
 * the wrong class. unbind nulls the same twelve fields and can run once per instance.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class GrabOrderAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, which marks the binding as cleared.
   */
  private GrabOrderAdapter2.ViewHolder target;

  public GrabOrderAdapter2$ViewHolder_ViewBinding(GrabOrderAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // showTop is a plain View, so no type check is needed; the quoted text names the field in the
    // error raised when the id is not found.
    target.showTop = Utils.findRequiredView(source, R.id.show_top, "field 'showTop'");
    // This variant also checks the class, so a view with the right id but another type fails here
    // rather than at first use.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.sosTip = Utils.findRequiredViewAsType(source, R.id.sos_tip, "field 'sosTip'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.needTime = Utils.findRequiredViewAsType(source, R.id.need_time, "field 'needTime'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.lineNumber = Utils.findRequiredViewAsType(source, R.id.line_number, "field 'lineNumber'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GrabOrderAdapter2.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call reaches the check above.
    this.target = null;

    // Nulling each field lets the holder drop its references to the row's views.
    target.showTop = null;
    target.type = null;
    target.sosTip = null;
    target.distance = null;
    target.time = null;
    target.needTime = null;
    target.tip = null;
    target.imgLocation = null;
    target.location = null;
    target.number = null;
    target.lineNumber = null;
    target.line2 = null;
  }
}
