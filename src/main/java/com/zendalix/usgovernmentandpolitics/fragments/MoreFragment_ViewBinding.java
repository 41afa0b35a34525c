/*
 * Wires the three clickable rows of MoreFragment's layout to its handler methods and removes those
 * listeners on unbind.
 */
package com.zendalix.usgovernmentandpolitics.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendalix.usgovernmentandpolitics.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * The three view fields keep the looked-up rows so that unbind can clear their listeners.
   */
  private View view7f080223;

  private View view7f080213;

  private View view7f080220;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvHowToUseThisApp, "method 'onClickHowToUseThisApp'");
    view7f080223 = view;
    // DebouncingOnClickListener forwards the tap to the fragment but drops repeat taps in quick
    // succession, so a double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHowToUseThisApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAuthor, "method 'onClickAuthor'");
    view7f080213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuthor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEraseData, "method 'onClickEraseData'");
    view7f080220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEraseData();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call; target is nulled first, then each listener is detached so the views
    // no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f080213.setOnClickListener(null);
    view7f080213 = null;
    view7f080220.setOnClickListener(null);
    view7f080220 = null;
  }
}
