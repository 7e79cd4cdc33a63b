/*
 * Fills DriverMainActivity's content frame, its three tab containers and its three tab icon
 * buttons with views found by id, and sets those fields to null on unbind. The one-argument
 * constructor searches the activity window's decor view, so the content view must be set first, as
 * onCreate does by calling setContentView before ButterKnife.bind.
 */
package gsg.gpyh.excavatingmachinery.allmould.drivermould;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class DriverMainActivity_ViewBinding implements Unbinder {
  private DriverMainActivity target;

  public DriverMainActivity_ViewBinding(DriverMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverMainActivity_ViewBinding(DriverMainActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type under source; the string names the field
    // in the error raised when one is missing.
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", FrameLayout.class);
    target.idTabImg1 = Utils.findRequiredViewAsType(source, R.id.id_tab_img1, "field 'idTabImg1'", ImageButton.class);
    target.idTab1 = Utils.findRequiredViewAsType(source, R.id.id_tab1, "field 'idTab1'", LinearLayout.class);
    target.idTabImg2 = Utils.findRequiredViewAsType(source, R.id.id_tab_img2, "field 'idTabImg2'", ImageButton.class);
    target.idTab2 = Utils.findRequiredViewAsType(source, R.id.id_tab2, "field 'idTab2'", LinearLayout.class);
    target.idTabImg3 = Utils.findRequiredViewAsType(source, R.id.id_tab_img3, "field 'idTabImg3'", ImageButton.class);
    target.idTab3 = Utils.findRequiredViewAsType(source, R.id.id_tab3, "field 'idTab3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverMainActivity target = this.target;
    // A second unbind fails because the first one has set target to null; after unbind the
    // activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idContent = null;
    target.idTabImg1 = null;
    target.idTab1 = null;
    target.idTabImg2 = null;
    target.idTab2 = null;
    target.idTabImg3 = null;
    target.idTab3 = null;
  }
}
