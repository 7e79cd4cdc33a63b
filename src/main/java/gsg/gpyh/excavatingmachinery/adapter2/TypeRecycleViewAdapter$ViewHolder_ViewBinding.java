/*
 * Fills a TypeRecycleViewAdapter.ViewHolder's name, icon and relType fields with views found by id
 * under the given row view, and sets them back to null on unbind. The ViewHolder constructor
 * reaches it through ButterKnife.bind.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class TypeRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeRecycleViewAdapter.ViewHolder target;

  public TypeRecycleViewAdapter$ViewHolder_ViewBinding(TypeRecycleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
    target.relType = Utils.findRequiredView(source, R.id.rel_type, "field 'relType'");
  }

  @Override
  public void unbind() {
    TypeRecycleViewAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
    target.relType = null;
  }
}
