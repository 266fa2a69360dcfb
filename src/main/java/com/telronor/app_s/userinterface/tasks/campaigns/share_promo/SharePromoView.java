/*
 * Compound view showing a promo link and a promo code under two tabs, with only one of the two
 * panels visible at a time. Each constructor inflates the layout into this LinearLayout, looks up
 * the child views and starts on the link tab. A single onClick handler dispatches by view id. Tab
 * clicks swap panels inside the view, while copy and edit clicks are forwarded to listeners set
 * from outside. The displayed strings come from setPromoLink and setPromoCode.
 */
package com.telronor.app_s.userinterface.tasks.campaigns.share_promo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;

/**
 * <p>SharePromoView
 *
 */
public class SharePromoView extends LinearLayout implements View.OnClickListener {

  /**
   * Receives the no-argument copy callbacks, and must be set before a copy button is clicked,
   * since onClick calls it directly.
   */
  ShareOnCopyBtnClickListener onCopyBtnClickListener;
  private OnEditPromotionalCodeButtonClickListener onEditPromotionalCodeButtonClickListener;

  public SharePromoView(Context context) {
    super(context);
    inflate();
  }

  public SharePromoView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public SharePromoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  public void setOnEditPromotionalCodeButtonClickListener(OnEditPromotionalCodeButtonClickListener
                                                              onEditPromotionalCodeButtonClickListener) {
    this.onEditPromotionalCodeButtonClickListener = onEditPromotionalCodeButtonClickListener;
  }

  View tabLink;
  View tabPromo;
  View vPromo;
  View vLink;
  TextView tvLink;
  TextView tvPromo;
  Button btnLinkCopy;
  Button btnPromoCopy;
  Button btnEditPromotionalCode;

  /**
   * All three constructors end here, so the child-view fields are filled before any setter can be
   * called.
   */
  private void inflate() {
    LayoutInflater inflater = (LayoutInflater) this.getContext().
      getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_share_promo, this);
    initView();
  }

  public void setOnCopyBtnClickListener(ShareOnCopyBtnClickListener onCopyBtnClickListener) {
    this.onCopyBtnClickListener = onCopyBtnClickListener;
  }

  private void initView() {
    tabLink = findViewById(R.id.tab_link);
    tabPromo = findViewById(R.id.tab_promo);
    vPromo = findViewById(R.id.v_copy_promo);
    vLink = findViewById(R.id.v_copy_link);
    tvLink = (TextView) findViewById(R.id.tv_link);
    tvPromo = (TextView) findViewById(R.id.tv_promo);
    btnLinkCopy = (Button) findViewById(R.id.btn_copy_link);
    btnPromoCopy = (Button) findViewById(R.id.btn_copy_promo);
    btnEditPromotionalCode = (Button) findViewById(R.id.btn_edit_promotional_code);

    // Starts with the link panel shown and the link tab marked selected, before any click listener
    // is attached.
    onLinkTabSelected();

    btnLinkCopy.setOnClickListener(this);
    btnPromoCopy.setOnClickListener(this);
    tabLink.setOnClickListener(this);
    tabPromo.setOnClickListener(this);
    btnEditPromotionalCode.setOnClickListener(this);
  }

  public void setPromoLink(String link) {
    tvLink.setText(link);
  }

  public void setPromoCode(String code) {
    tvPromo.setText(code);
  }

  /**
   * GONE removes the promo panel from layout entirely, and the selected flags mark which tab is
   * the active one.
   */
  private void onLinkTabSelected() {
    vPromo.setVisibility(GONE);
    vLink.setVisibility(VISIBLE);

    tabPromo.setSelected(false);
    tabLink.setSelected(true);
  }

  private void onPromoTabSelected() {
    vPromo.setVisibility(VISIBLE);
    vLink.setVisibility(GONE);

    tabPromo.setSelected(true);
    tabLink.setSelected(false);
  }

  @Override
  public void onClick(View view) {
    // Every view registered in initView has a case here. Tab cases act locally, while the copy and
    // edit cases call the stored listeners.
    switch (view.getId()) {
      case R.id.btn_copy_link:
        onCopyBtnClickListener.onCopyLinkClick();
        break;
      case R.id.btn_copy_promo:
        onCopyBtnClickListener.onCopyPromoClick();
        break;
      case R.id.tab_link:
        onLinkTabSelected();
        break;
      case R.id.tab_promo:
        onPromoTabSelected();
        break;
      case R.id.btn_edit_promotional_code:
        onEditPromotionalCodeButtonClickListener.onEditPromotionalCodeButtonClick();
        break;
    }
  }
}
