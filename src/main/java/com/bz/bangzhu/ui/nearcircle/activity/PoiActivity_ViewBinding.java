/*
 * Connects PoiActivity's search box, map view and location list fields to the views in its layout,
 * and clears them again on unbind.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PoiActivity_ViewBinding implements Unbinder {
  private PoiActivity target;

  @UiThread
  public PoiActivity_ViewBinding(PoiActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoiActivity_ViewBinding(PoiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // field name goes into that error message.
    target.etPoi = Utils.findRequiredViewAsType(source, R.id.etPoi, "field 'etPoi'", EditText.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mvPoi, "field 'mMapView'", MapView.class);
    target.mRvLocationList = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'mRvLocationList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPoi = null;
    target.mMapView = null;
    target.mRvLocationList = null;
  }
}
