/*
 * Links CommonAddressActivity's back, listView and add fields to views found by id under a root
 * view, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so it needs the content view to be set first.
 */
package gsg.gpyh.excavatingmachinery.allmould.usermould.car;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class CommonAddressActivity_ViewBinding implements Unbinder {
  private CommonAddressActivity target;

  public CommonAddressActivity_ViewBinding(CommonAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonAddressActivity_ViewBinding(CommonAddressActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
  }

  @Override
  public void unbind() {
    CommonAddressActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
    target.add = null;
  }
}
