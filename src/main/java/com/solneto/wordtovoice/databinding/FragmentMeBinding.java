/*
 * Holds typed references to fifteen views of the Me screen, all final and filled once by the
 * generated subclass. They are one banner view, two buttons, seven FrameLayout rows, one
 * LinearLayout and four TextViews. The subclass supplies them in constructor parameter order,
 * which is alphabetical by field name and does not follow the layout's slot numbers.
 */
package com.solneto.wordtovoice.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solneto.xbqad.csj.TTExpressBannerView;

/**
 * Binding for the fragment_me layout (Me tab): account, VIP, gold coins and the menu rows.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * The field has the concrete banner type, so callers can use its own methods without a cast.
   */
  @NonNull
  public final TTExpressBannerView adview;

  @NonNull
  public final Button btnDeleteUserBySelf;

  @NonNull
  public final Button btnExitLogin;

  /**
   * The seven fl* rows are all FrameLayouts; any row added to this list must also be added to the
   * constructor.
   */
  @NonNull
  public final FrameLayout flAbout;

  @NonNull
  public final FrameLayout flBuyGoldCoin;

  @NonNull
  public final FrameLayout flBuyVip;

  @NonNull
  public final FrameLayout flPrivacyPolicy;

  @NonNull
  public final FrameLayout flRecoverVip;

  @NonNull
  public final FrameLayout flShareApp;

  @NonNull
  public final FrameLayout flUserAgreement;

  /**
   * This one is a LinearLayout rather than a FrameLayout, so the subclass's cast for slot 1 must
   * use that type.
   */
  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvGoldCoin;

  @NonNull
  public final TextView tvSoftVersion;

  @NonNull
  public final TextView tvUserFeatures;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters are positional and alphabetical. Adding a view means inserting a parameter here and
   * a cast at the same position in the subclass's argument list; a mismatch would assign one view
   * to another field or fail the cast.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TTExpressBannerView adview, Button btnDeleteUserBySelf, Button btnExitLogin,
      FrameLayout flAbout, FrameLayout flBuyGoldCoin, FrameLayout flBuyVip,
      FrameLayout flPrivacyPolicy, FrameLayout flRecoverVip, FrameLayout flShareApp,
      FrameLayout flUserAgreement, LinearLayout llUserInfo, TextView tvGoldCoin,
      TextView tvSoftVersion, TextView tvUserFeatures, TextView tvUserName) {
    // _localFieldCount is passed to ViewDataBinding unchanged; the subclass supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adview = adview;
    this.btnDeleteUserBySelf = btnDeleteUserBySelf;
    this.btnExitLogin = btnExitLogin;
    this.flAbout = flAbout;
    this.flBuyGoldCoin = flBuyGoldCoin;
    this.flBuyVip = flBuyVip;
    this.flPrivacyPolicy = flPrivacyPolicy;
    this.flRecoverVip = flRecoverVip;
    this.flShareApp = flShareApp;
    this.flUserAgreement = flUserAgreement;
    this.llUserInfo = llUserInfo;
    this.tvGoldCoin = tvGoldCoin;
    this.tvSoftVersion = tvSoftVersion;
    this.tvUserFeatures = tvUserFeatures;
    this.tvUserName = tvUserName;
  }
}
