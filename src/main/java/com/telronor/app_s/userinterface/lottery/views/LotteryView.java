/*
 * Binds one raffle entry, either a live RaffleItem or a past RaffleHistory, into an inflated row
 * of one icon and six text fields. Each constructor inflates the layout into this view,
 * onFinishInflate then looks up the child views, and init copies the model's fields into them
 * through one formatter per field. A null text or bid clears its field to an empty string, so a
 * view bound to another entry never keeps earlier text.
 */
package com.telronor.app_s.userinterface.lottery.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.raffle_item.RaffleBid;
import com.telronor.app_s.models.data.raffle_item.RaffleHistory;
import com.telronor.app_s.models.data.raffle_item.RaffleItem;
import com.telronor.app_s.utils.ImageUtils;

public class LotteryView extends LinearLayout {

  private ImageView ivIcon;
  private TextView tvName;
  private TextView tvCoinsCurrentRequired;
  private TextView tvTypeText;
  private TextView tvCoinsMy;
  private TextView tvCustomerCount;
  private TextView tvChanceOfWinning;

  public LotteryView(Context context) {
    super(context);
    inflate();
  }

  public LotteryView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inflate();
  }

  public LotteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate();
  }

  /**
   * Inflates the layout with this view as parent, so its children attach directly under this
   * LinearLayout.
   */
  private void inflate() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_lottery, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    initView();
  }

  /**
   * Runs from onFinishInflate; until then every view field is null, so init must not be called
   * earlier.
   */
  private void initView() {
    ivIcon = findViewById(R.id.id_jw4qj6gk8w);
    tvName = findViewById(R.id.id_adz3xcslhr);
    tvCoinsCurrentRequired = findViewById(R.id.id_fi866e4wby);
    tvTypeText = findViewById(R.id.id_lvopt1shdt);
    tvCoinsMy = findViewById(R.id.id_9er4io40fg);
    tvCustomerCount = findViewById(R.id.id_r0rspxintn);
    tvChanceOfWinning = findViewById(R.id.id_ijsbdg55py);
  }

  /**
   * Both overloads read the same bid twice: once for the current/required ratio and once for the
   * user's own coins.
   */
  public void init(RaffleItem lottery) {
    showIcon(lottery.getIconUrl());
    showName(lottery.getName());
    showCoinsCurrentRequired(lottery.getBid());
    showType(lottery.getTypeText());
    showCoinsMy(lottery.getBid());
    showCustomerCount(lottery.getCustomerCount());
    showChanceOfWinning(lottery.getWinChance());
  }

  public void init(RaffleHistory lottery) {
    showIcon(lottery.getIconUrl());
    showName(lottery.getName());
    showCoinsCurrentRequired(lottery.getBid());
    showType(lottery.getTypeText());
    showCoinsMy(lottery.getBid());
    showCustomerCount(lottery.getCustomerCount());
    showChanceOfWinning(lottery.getWinChance());
  }

  private void showIcon(String url) {
    ImageUtils.showIcon(getContext(), ivIcon, url);
  }

  private void showName(String name) {
    if (name != null) {
      tvName.setText(name);
    } else {
      tvName.setText("");
    }
  }

  /**
   * Builds current/required followed by a space and the cent sign, e.g. 40 and 100 give "40/100
   * ¢"; a null side is left blank, giving "/100 ¢", and a null bid clears the field.
   */
  private void showCoinsCurrentRequired(RaffleBid bid) {
    if (bid != null) {
      StringBuilder sb = new StringBuilder();

      if (bid.getCoinsCurrent() != null) {
        sb.append(bid.getCoinsCurrent());
      } else {
        sb.append("");
      }

      sb.append("/");

      if (bid.getCoinsRequired() != null) {
        sb.append(bid.getCoinsRequired());
      } else {
        sb.append("");
      }

      sb.append(" ");
      sb.append("\u00A2");

      tvCoinsCurrentRequired.setText(sb.toString());
    } else {
      tvCoinsCurrentRequired.setText("");
    }
  }

  private void showType(String typeText) {
    if (typeText != null) {
      tvTypeText.setText(typeText);
    } else {
      tvTypeText.setText("");
    }
  }

  /**
   * Shows the user's own coins with the cent sign, e.g. "25" becomes "25 ¢"; empty when the bid or
   * its value is null.
   */
  private void showCoinsMy(RaffleBid bid) {
    if (bid != null && bid.getCoinsMy() != null) {
      String coinsMy = bid.getCoinsMy();
      tvCoinsMy.setText(coinsMy + " \u00A2");
    } else {
      tvCoinsMy.setText("");
    }
  }

  /**
   * The count is a primitive int, so zero is shown as "0" rather than cleared.
   */
  private void showCustomerCount(int customerCount) {
    tvCustomerCount.setText(String.valueOf(customerCount));
  }

  /**
   * Appends a percent sign to the text as given, e.g. "12.5" becomes "12.5%"; no number parsing or
   * rounding happens here.
   */
  private void showChanceOfWinning(String value) {
    if (value != null) {
      tvChanceOfWinning.setText(value + "%");
    } else {
      tvChanceOfWinning.setText("");
    }
  }
}
