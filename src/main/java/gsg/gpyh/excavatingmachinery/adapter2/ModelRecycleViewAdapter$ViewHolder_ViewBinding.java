/*
 * Fills the two views of ModelRecycleViewAdapter.ViewHolder from a row and clears them again: type
 * must be a TextView and relType may be any View, and a missing id fails at construction. unbind
 * may run once; a second call throws IllegalStateException.
 */
package gsg.gpyh.excavatingmachinery.adapter2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gsg.gpyh.excavatingmachinery.R;

public class ModelRecycleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModelRecycleViewAdapter.ViewHolder target;

  public ModelRecycleViewAdapter$ViewHolder_ViewBinding(ModelRecycleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.relType = Utils.findRequiredView(source, R.id.rel_type, "field 'relType'");
  }

  @Override
  public void unbind() {
    ModelRecycleViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.relType = null;
  }
}
