/*
 * Renders the footer of a finished raffle: the resolve date plus either the prize status, when the
 * current user won, or the winner's avatar and name, when someone else did. Constructors inflate
 * the layout, onFinishInflate caches the child views, and init binds one RaffleHistory, resetting
 * visibility, listener and drawables on each call so a rebind leaves no earlier state. Clicks on a
 * status marked new are forwarded to the listener set through
 * setOnReceiverPrizeButtonClickListener.
 */
package com.telronor.app_s.userinterface.lottery.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.models.data.raffle_item.RaffleWinnerCustomer;
import com.telronor.app_s.userinterface.lottery.history.OnReceiverPrizeButtonClickListener;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.telronor.app_s.utils.StringUtils;

public class LotteryWinFooterView extends LinearLayout implements View.OnClickListener {

  /**
   * Shared palette. The colour follows the winner's name, so a winner's placeholder keeps it
   * between binds.
   */
  private static ColorGenerator generator = ColorGenerator.MATERIAL;

  /**
   * Per-view builder for round initials placeholders with bold white upper-case text at 30 px and
   * a border of width 1.
   */
  private TextDrawable.IBuilder builder = TextDrawable.builder()
      .beginConfig()
      .textColor(Color.WHITE)
      .useFont(Typeface.DEFAULT)
      .fontSize(30) /* size in px */
      .bold()
      .toUpperCase()
      .withBorder(1)
      .endConfig()
      .round();

  private TextView tvDate;
  private TextView tvPrizeStatus;
  private ViewGroup vgWinner;
  private ImageView ivWinnerAvatar;
  private TextView tvWinnerName;
  /**
   * Must be set before a status marked new can be clicked, since onClick calls it directly.
   */
  private OnReceiverPrizeButtonClickListener onReceiverPrizeButtonClickListener;

  public void setOnReceiverPrizeButtonClickListener(
      OnReceiverPrizeButtonClickListener onReceiverPrizeButtonClickListener) {
    this.onReceiverPrizeButtonClickListener = onReceiverPrizeButtonClickListener;
  }

  public LotteryWinFooterView(Context context) {
    super(context);

    inflate();
  }

  public LotteryWinFooterView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    inflate();
  }

  public LotteryWinFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate();
  }

  private void inflate() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_lottery_win_footer, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    initView();
  }

  private void initView() {
    tvDate = findViewById(R.id.id_w21wx52aod);
    tvPrizeStatus = findViewById(R.id.id_j4pai9j4ii);
    vgWinner = findViewById(R.id.id_z9k9apba10);
    ivWinnerAvatar = findViewById(R.id.id_ca1hbvm4gl);
    tvWinnerName = findViewById(R.id.id_cl61o38z07);
  }

  public void init(RaffleHistory lotteryHistory) {
    //date
    tvDate.setText(DateTimeUtils.convertLotteryLongTimeToString(lotteryHistory.getDateResolve()));

    //status or winner
    boolean shouldShowStatus = shouldShowStatus(lotteryHistory.getWinnerCustomer());
    // The two flags exclude each other and are both false for a null winner, which hides the
    // status and the winner row alike.
    boolean shouldShowWinner = shouldShowWinner(lotteryHistory.getWinnerCustomer());

    if (shouldShowStatus) {
      tvPrizeStatus.setVisibility(VISIBLE);
      tvPrizeStatus.setText(lotteryHistory.getPrizeStatusText(getContext()));

      int textColor = lotteryHistory.getPrizeStatusTextColor(getContext());
      tvPrizeStatus.setTextColor(textColor);

      // Only a new prize gets the click handler and the forward arrow; the else branch removes
      // both, so a rebind to a non-new status leaves no clickable arrow behind.
      if (lotteryHistory.isPrizeStatusNew()) {
        tvPrizeStatus.setOnClickListener(this);
        tvPrizeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward_blue_24px, 0);
      } else {
        tvPrizeStatus.setOnClickListener(null);
        tvPrizeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

    } else {
      tvPrizeStatus.setVisibility(GONE);
    }

    if (shouldShowWinner) {
      vgWinner.setVisibility(VISIBLE);

      //avatar
      if (lotteryHistory.getWinnerCustomer() != null) {
        String avatarUrl = lotteryHistory.getWinnerCustomer().getAvatarUrl();

        // A null or empty avatar URL falls back to a drawable of the winner's initials, tinted
        // with the palette colour picked from the name.
        if (avatarUrl == null || avatarUrl.length() == 0) {
          int color = generator.getColor(StringUtils.replaceNull(lotteryHistory.getWinnerCustomer().getName()));

          //set initials
          TextDrawable textDrawable =
              builder.build(StringUtils.replaceNull(lotteryHistory.getWinnerCustomer().getInitials()),
                  color);

          ImageUtils.showIconWithInitials(getContext(), ivWinnerAvatar, avatarUrl, textDrawable);
        } else {
          ImageUtils.showIcon(getContext(), ivWinnerAvatar, avatarUrl);
        }
      }

      //name
      if (lotteryHistory.getWinnerCustomer() != null
          && lotteryHistory.getWinnerCustomer().getName() != null) {
        tvWinnerName.setText(lotteryHistory.getWinnerCustomer().getName());
      } else {
        tvWinnerName.setText("");
      }
    } else {
      vgWinner.setVisibility(GONE);
    }
  }

  /**
   * True only when a winner exists and isMe reports it as the current user.
   */
  private boolean shouldShowStatus(RaffleWinnerCustomer customer) {
    return customer != null && customer.isMe();
  }

  private boolean shouldShowWinner(RaffleWinnerCustomer customer) {
    return customer != null && !customer.isMe();
  }

  /**
   * Only the status view is wired to this listener, and its click is forwarded with a null
   * argument.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_j4pai9j4ii: {
        onReceiverPrizeButtonClickListener.onReceiverPrizeButtonClick(null);
        break;
      }
    }
  }
}
