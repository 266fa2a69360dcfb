/*
 * Feeds a RecyclerView with a mixed list of objects and gives each one its own kind of row.
 * getItemViewType maps the class of the object at a position to a view-type constant.
 * onCreateViewHolder then inflates the layout and inner holder for that constant, and
 * onBindViewHolder casts the object back and fills the holder for the types that have a bind
 * method. Holders with a tap target look up the object at their current layout position when
 * tapped and pass it to onItemClick. Two holders run a CountDownTimer that lives across rebinds,
 * so each cancels its old timer before it starts a new one.
 */
package com.telronor.app_s.userinterface.tasks.campaigns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.app_s.R;
import com.telronor.app_s.models.data.MissionsBanner;
import com.telronor.app_s.models.data.Padding;
import com.telronor.app_s.models.data.bonus.EverydayBonus;
import com.telronor.app_s.models.data.mission.CampaignTitle;
import com.telronor.app_s.models.data.mission.DayItem;
import com.telronor.app_s.models.data.mission.EagleAndTails;
import com.telronor.app_s.models.data.mission.EmptyNew;
import com.telronor.app_s.models.data.mission.InstallAllSuccess;
import com.telronor.app_s.models.data.mission.Mission;
import com.telronor.app_s.models.data.mission.PartnerProgram;
import com.telronor.app_s.models.data.mission.TicTacToe;
import com.telronor.app_s.models.data.partners_items.MemberAdapterItem;
import com.telronor.app_s.models.data.partners_items.MemberCampaign;
import com.telronor.app_s.models.data.raffle_item.RaffleCampaign;
import com.telronor.app_s.models.responses.DeviceInstallAllBonus;
import com.telronor.app_s.userinterface.b.recycler_view.RecyclerViewBaseAdapter;
import com.telronor.app_s.userinterface.tasks.campaigns.banner.BannerAdapter;
import com.telronor.app_s.utils.DateTimeUtils;
import com.telronor.app_s.utils.ImageUtils;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no list of its own: every lookup goes through getObjects() from the base adapter, which
 * receives the list in the constructor.
 */
public class CampaignsAdapter extends RecyclerViewBaseAdapter {
    /**
     * Each constant is one kind of row. getItemViewType and onCreateViewHolder must agree on them,
     * and a value that has no case in the switch throws instead of showing a blank row.
     */
    private static final int VIEW_TYPE_TASK = 1;
    private static final int VIEW_TYPE_LOTTERY = 2;
    private static final int VIEW_TYPE_PARTNERS = 3;
    private static final int VIEW_TYPE_EVERYDAY_BONUS = 4;
    private static final int VIEW_TYPE_TITLE = 5;
    private static final int VIEW_TYPE_EMPTY_NEW = 6;
    private static final int VIEW_TYPE_PARTNER_PROGRAM = 7;
    private static final int VIEW_TYPE_EAGLE_AND_TAILS = 8;
    private static final int VIEW_TYPE_TIC_TAC_TOE = 9;
    private static final int VIEW_TYPE_MEMBER = 10;
    private static final int VIEW_TYPE_PADDING = 11;
    private static final int VIEW_TYPE_TASK_BANNERS = 12;
    private static final int VIEW_TYPE_INSTALL_ALL = 13;
    private static final int VIEW_TYPE_INSTALL_ALL_DONE = 14;

    /**
     * Package-private, so only code in this package can build the adapter. The list may mix any of
     * the model classes that getItemViewType recognizes.
     */
    CampaignsAdapter(Context context, List<Object> objects) {
        super(context, objects);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Four kinds share view_campaign_simple_item and differ only in the holder class that
        // fills it. Padding needs no behaviour, so it gets a bare MainViewHolder.
        switch (viewType) {
            case VIEW_TYPE_TASK:
                return new TaskViewHolder(inflate(parent, R.layout.adapter_task_view));
            case VIEW_TYPE_TASK_BANNERS:
                return new TaskBannersViewHolder(inflate(parent, R.layout.adapter_task_banners));
            case VIEW_TYPE_LOTTERY:
                return new LotteryViewHolder(inflate(parent, R.layout.adapter_task_lottery));
            case VIEW_TYPE_EVERYDAY_BONUS:
                return new EverydayBonusViewHolder(inflate(parent, R.layout.view_everyday_bonus));
            case VIEW_TYPE_PARTNERS:
                return new PartnersViewHolder(inflate(parent, R.layout.adapter_task_partners));
            case VIEW_TYPE_TITLE:
                return new CampaignTitleViewHolder(inflate(parent, R.layout.view_campaign_title));
            case VIEW_TYPE_EMPTY_NEW:
                return new EmptyNewViewHolder(inflate(parent, R.layout.view_no_new_tasks));
            case VIEW_TYPE_PARTNER_PROGRAM:
                return new PartnerProgramViewHolder(inflate(parent, R.layout.view_campaign_simple_item));
            case VIEW_TYPE_TIC_TAC_TOE:
                return new TicTacToeViewHolder(inflate(parent, R.layout.view_campaign_simple_item));
            case VIEW_TYPE_EAGLE_AND_TAILS:
                return new EagleAndTailsViewHolder(inflate(parent, R.layout.view_campaign_simple_item));
            case VIEW_TYPE_MEMBER:
                return new MemberViewHolder(inflate(parent, R.layout.view_campaign_simple_item));
            case VIEW_TYPE_PADDING:
                return new MainViewHolder(inflate(parent, R.layout.view_padding_16));
            case VIEW_TYPE_INSTALL_ALL:
                return new InstallAllViewHolder(inflate(parent, R.layout.adapter_download_all));
            case VIEW_TYPE_INSTALL_ALL_DONE:
                return new InstallAllDoneViewHolder(inflate(parent, R.layout.adapter_download_all_done));
            default:
                // A constant with no case here throws the exception built by
                // incorrectOnCreateViewHolder instead of returning null.
                throw incorrectOnCreateViewHolder();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {
        // Switches on the holder's type rather than checking the object again. Each cast below
        // therefore holds only while the object at position is still of the class getItemViewType
        // saw for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TITLE:
                CampaignsAdapter.CampaignTitleViewHolder vhTitle = (CampaignsAdapter.CampaignTitleViewHolder) holder;
                CampaignTitle title = (CampaignTitle) getObjects().get(position);
                vhTitle.bind(title);
                break;
            case VIEW_TYPE_TASK_BANNERS:
                CampaignsAdapter.TaskBannersViewHolder vhBanner = (CampaignsAdapter.TaskBannersViewHolder) holder;
                MissionsBanner banner = (MissionsBanner) getObjects().get(position);
                vhBanner.bind(banner);
                break;
            case VIEW_TYPE_TASK:
                CampaignsAdapter.TaskViewHolder vhTask = (CampaignsAdapter.TaskViewHolder) holder;
                Mission task = (Mission) getObjects().get(position);
                vhTask.bind(task);
                break;
            case VIEW_TYPE_EMPTY_NEW:
                CampaignsAdapter.EmptyNewViewHolder vhEmptyNew = (CampaignsAdapter.EmptyNewViewHolder) holder;
                EmptyNew emptyNew = (EmptyNew) getObjects().get(position);
                vhEmptyNew.bind(emptyNew);
                break;
            case VIEW_TYPE_MEMBER:
                CampaignsAdapter.MemberViewHolder vhMember = (CampaignsAdapter.MemberViewHolder) holder;
                MemberAdapterItem adapterItem = (MemberAdapterItem) getObjects().get(position);
                vhMember.bind(adapterItem);
                break;
            case VIEW_TYPE_INSTALL_ALL:
                CampaignsAdapter.InstallAllViewHolder vhInstall = (CampaignsAdapter.InstallAllViewHolder) holder;
                DeviceInstallAllBonus item = (DeviceInstallAllBonus) getObjects().get(position);
                vhInstall.bind(item);
                break;
            case VIEW_TYPE_INSTALL_ALL_DONE:
                CampaignsAdapter.InstallAllDoneViewHolder vhInstallDone = (CampaignsAdapter.InstallAllDoneViewHolder) holder;
                InstallAllSuccess installAllSuccess = (InstallAllSuccess) getObjects().get(position);
                vhInstallDone.bind(installAllSuccess);
                break;
            // Lottery, partners, everyday bonus, partner program, tic-tac-toe, eagle-and-tails and
            // padding rows land here and keep whatever their constructors and layouts set.
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Tested in this fixed order with instanceof, so the first class that matches wins. The
        // object is fetched again for each test.
        if (getObjects().get(position) instanceof Mission) {
            return VIEW_TYPE_TASK;
        } else if (getObjects().get(position) instanceof MissionsBanner) {
            return VIEW_TYPE_TASK_BANNERS;
        } else if (getObjects().get(position) instanceof RaffleCampaign) {
            return VIEW_TYPE_LOTTERY;
        } else if (getObjects().get(position) instanceof MemberCampaign) {
            return VIEW_TYPE_PARTNERS;
        } else if (getObjects().get(position) instanceof EverydayBonus) {
            return VIEW_TYPE_EVERYDAY_BONUS;
        } else if (getObjects().get(position) instanceof CampaignTitle) {
            return VIEW_TYPE_TITLE;
        } else if (getObjects().get(position) instanceof EmptyNew) {
            return VIEW_TYPE_EMPTY_NEW;
        } else if (getObjects().get(position) instanceof TicTacToe) {
            return VIEW_TYPE_TIC_TAC_TOE;
        } else if (getObjects().get(position) instanceof EagleAndTails) {
            return VIEW_TYPE_EAGLE_AND_TAILS;
        } else if (getObjects().get(position) instanceof PartnerProgram) {
            return VIEW_TYPE_PARTNER_PROGRAM;
        } else if (getObjects().get(position) instanceof MemberAdapterItem) {
            return VIEW_TYPE_MEMBER;
        } else if (getObjects().get(position) instanceof Padding) {
            return VIEW_TYPE_PADDING;
        } else if (getObjects().get(position) instanceof DeviceInstallAllBonus) {
            return VIEW_TYPE_INSTALL_ALL;
        } else if (getObjects().get(position) instanceof InstallAllSuccess) {
            return VIEW_TYPE_INSTALL_ALL_DONE;
        }

        // An object of any other class throws the exception from incorrectGetItemViewType, so the
        // list may hold only the classes checked above.
        throw incorrectGetItemViewType();
    }

    @Override
    public int getItemCount() {
        // Counts every object, titles and padding included, because each one is its own row.
        return getObjects().size();
    }

    // VIEW HOLDERS
    private class TaskViewHolder extends MainViewHolder implements View.OnClickListener {
        /**
         * vgContainer is both the tap target and the card whose background switches between plain
         * and green-bordered.
         */
        private ViewGroup vgContainer;
        private TextView tvTitle, tvStatus, tvCost;
        private ImageView ivLogo;
        private View ivVip;
        /**
         * Countdown for the current day of a complex mission. It is kept in a field so that a
         * rebind can cancel it before the holder shows another mission.
         */
        private CountDownTimer timer;

        TaskViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            tvTitle = v.findViewById(R.id.tv_title);
            tvStatus = v.findViewById(R.id.tv_status);
            tvCost = v.findViewById(R.id.tv_cost);
            ivLogo = v.findViewById(R.id.iv_logo);
            ivVip = v.findViewById(R.id.iv_vip);
            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position at tap time, so the click goes to the mission this recycled
            // holder shows now, not the one from an earlier bind.
            int itemPosition = getLayoutPosition();
            if (v.getId() == R.id.vg_container) {
                onItemClick(getObjects().get(itemPosition));
            }
        }

        @SuppressLint("SetTextI18n")
        void bind(Mission task) {
            // Starting background: a green border for new missions. The complex-mission branch
            // below may override it.
            vgContainer.setBackgroundResource(task.isTaskNew() ? R.drawable.bg_white_rounded_with_green_border : R.drawable.bg_white_rounded);
            tvTitle.setText(task.getName());
            ImageUtils.showIcon(getContext(), ivLogo, task.getIconUrl());
            tvCost.setText("+" + task.getCost());

            // A status resource id of 0 means the mission has no status. The status then stays
            // hidden and no timer or day logic runs.
            final int statusRes = task.getStatusLocalText();
            // Resets what a previous bind may have left. It hides the status, stops any running
            // countdown so that it cannot keep writing into this reused row, and clears the
            // selected state.
            tvStatus.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            vgContainer.setSelected(false);
            if (task.isVip()) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }

            if (statusRes != 0) {
                tvStatus.setText(getContext().getString(statusRes));
                tvStatus.setVisibility(View.VISIBLE);
                // Only installed complex missions look at the current day. All other missions keep
                // the background chosen from isTaskNew.
                if (task.isTaskInstalled() && task.isTaskComplex()) {
                    DayItem curDay = task.getComplexActionData().getCurrentDay();
                    // A positive delay left makes the card plain, and a countdown replaces the
                    // status text until the delay ends.
                    if (curDay != null && curDay.getDelayLeft() > 0) {
                        vgContainer.setBackgroundResource(R.drawable.bg_white_rounded);
                        // The delay is in seconds and ticks come every 1000 ms. A delay of 90
                        // gives a 90000 ms timer and about 90 updates.
                        timer = new CountDownTimer(curDay.getDelayLeft() * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick turns the remaining milliseconds back into whole
                                // seconds for the available_in string, so 45500 ms passes 45.
                                tvStatus.setText(getContext().getString(R.string
                                        .available_in, DateTimeUtils.convertSecToString((int) millisUntilFinished / 1000)));
                            }

                            @Override
                            public void onFinish() {
                                // When the timer ends, the text returns to the status string
                                // captured in statusRes. The background is not changed back.
                                tvStatus.setText(getContext().getString(statusRes));
                            }
                        }.start();

                    } else {
                        // With no current day or no delay left, the green border is set whatever
                        // isTaskNew returned.
                        vgContainer.setBackgroundResource(R.drawable.bg_white_rounded_with_green_border);
                    }
                }
            }
        }
    }

    /**
     * Shows a horizontally paged strip of banners inside one row of the outer list.
     */
    private class TaskBannersViewHolder extends MainViewHolder {
        private RecyclerView recyclerView;
        private IndefinitePagerIndicator indicator;
        /**
         * List handed to the BannerAdapter in the constructor. bind refills it instead of building
         * a new adapter.
         */
        private List<Object> objects;
        private BannerAdapter adapter;

        TaskBannersViewHolder(View v) {
            super(v);

            recyclerView = v.findViewById(R.id.rv_content);
            indicator = v.findViewById(R.id.indicator);

            objects = new ArrayList<>();
            adapter = new BannerAdapter(getContext(), objects);
            // The outer adapter's click listener is read once, here. Banner taps go to the
            // listener that was set when this holder was created.
            adapter.setOnRecyclerViewItemClickListener(getOnItemClickListener());
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager rvLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(rvLayoutManager);
            // The indicator follows the inner RecyclerView's scrolling to mark which banner is
            // showing.
            indicator.attachToRecyclerView(recyclerView);

            // PagerSnapHelper makes each swipe settle on a single banner, like a pager.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }

        void bind(MissionsBanner banner) {
            // Clears before adding so that banners from the previously bound row do not remain.
            // notifyDataSetChanged then redraws the whole strip.
            objects.clear();
            objects.addAll(banner.getBanners());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Has no bind. The row's content comes from its layout, and only the action text is wired to
     * taps.
     */
    private class EverydayBonusViewHolder extends MainViewHolder implements View.OnClickListener {
        private TextView tvAction;

        EverydayBonusViewHolder(View v) {
            super(v);
            tvAction = v.findViewById(R.id.tv_action);
            tvAction.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getLayoutPosition();
            // Forwards whatever object sits at the tapped position, which for this row type is the
            // EverydayBonus.
            onItemClick(getObjects().get(itemPosition));
        }
    }

    private class CampaignTitleViewHolder extends MainViewHolder {
        private TextView tvTitle;

        CampaignTitleViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
        }

        void bind(CampaignTitle title) {
            tvTitle.setText(title.getTitle());
        }
    }

    /**
     * Placeholder row with an icon and a message that may end in a tappable, highlighted phrase.
     */
    private class EmptyNewViewHolder extends MainViewHolder {
        private ImageView ivIcon;
        private TextView tvText;


        EmptyNewViewHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvText = v.findViewById(R.id.tv_text);
        }

        /**
         * Called from the ClickableSpan, not registered as a View listener. It forwards the object
         * at the current position.
         */
        public void onClick() {
            int itemPosition = getLayoutPosition();
            onItemClick(getObjects().get(itemPosition));
        }

        void bind(EmptyNew emptyNew) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), emptyNew.getImageId()));
            // A highlight id of -1 means plain text with no link.
            if (emptyNew.getHighlightTextId() == -1) {
                tvText.setText(getContext().getString(emptyNew.getTextId()));
            } else {
                // Builds the text, a space, then the highlight. A 10-character text and a
                // 5-character highlight give a 16-character string whose last 5 characters are the
                // link.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(getContext().getString(emptyNew.getHighlightTextId()));
                // A tap on the span goes to this holder's onClick. updateDrawState paints the
                // phrase main_blue and removes the default underline.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EmptyNewViewHolder.this.onClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(getContext(), R.color.main_blue));
                        ds.setUnderlineText(false);
                    }
                };

                // The span covers the whole highlight and is set before the highlight is appended,
                // so the link covers only that phrase and not the leading text.
                ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(getContext().getString(emptyNew.getTextId())).append(" ").append(ss);

                tvText.setText(ssb, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * The whole card is the tap target. Its content comes from the layout, because
     * onBindViewHolder has no case for this type.
     */
    private class LotteryViewHolder extends MainViewHolder implements View.OnClickListener {
        private ViewGroup vgContainer;

        LotteryViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.vg_container) {
                // The position is taken at tap time, so a recycled holder reports the row it shows
                // now.
                onItemClick(getObjects().get(getLayoutPosition()));
            }
        }
    }

    /**
     * Same tap handling as the lottery row, forwarding the MemberCampaign at the tapped position.
     */
    public class PartnersViewHolder extends MainViewHolder implements View.OnClickListener {
        ViewGroup vgContainer;

        PartnersViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            vgContainer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.vg_container) {
                onItemClick(getObjects().get(getLayoutPosition()));
            }
        }
    }

    /**
     * Fixed invite-friends row. The icon and both texts are set once in the constructor, so a
     * rebind has nothing to change.
     */
    private class PartnerProgramViewHolder extends MainViewHolder implements View.OnClickListener {
        private ViewGroup vgContainer;
        private ImageView ivIcon;
        private TextView tvTitle, tvDesc;

        PartnerProgramViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);

            ivIcon.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.partner));
            tvTitle.setText(R.string.invite_friends);
            tvDesc.setText(R.string.get_money_for_each_friend);

            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getLayoutPosition();
            // Only the container carries this listener, so the id check passes for every tap the
            // listener receives.
            if (v.getId() == R.id.vg_container) {
                onItemClick(getObjects().get(itemPosition));
            }
        }

    }

    /**
     * Fixed row like the partner-program one, with the coin-game icon and its texts. A tap
     * forwards the EagleAndTails object.
     */
    private class EagleAndTailsViewHolder extends MainViewHolder implements View.OnClickListener {
        private ViewGroup vgContainer;
        private ImageView ivIcon;
        private TextView tvTitle, tvDesc;

        EagleAndTailsViewHolder(View v) {
            super(v);

            vgContainer = v.findViewById(R.id.vg_container);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);

            ivIcon.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.coin_game));
            tvTitle.setText(R.string.eagle_and_tails);
            tvDesc.setText(R.string.bid_and_double_money);

            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getLayoutPosition();
            if (v.getId() == R.id.vg_container) {
                onItemClick(getObjects().get(itemPosition));
            }
        }
    }

    /**
     * Fixed row set up entirely in the constructor. It registers no click listener, so no handler
     * here receives taps on it.
     */
    private class TicTacToeViewHolder extends MainViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle, tvDesc;

        TicTacToeViewHolder(View v) {
            super(v);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);

            ivIcon.setImageDrawable(ContextCompat.getDrawable(v.getContext(), R.drawable.tic_tac_toe));
            tvTitle.setText(R.string.tic_tac_toe);
            tvDesc.setText(R.string.play_with_others_on_money);
        }
    }

    /**
     * Uses the same simple-item layout as the fixed rows, but bind fills it from each
     * MemberAdapterItem.
     */
    private class MemberViewHolder extends MainViewHolder implements View.OnClickListener {
        private ViewGroup vgContainer;
        private ImageView ivIcon;
        private TextView tvTitle, tvDesc;

        MemberViewHolder(View v) {
            super(v);
            vgContainer = v.findViewById(R.id.vg_container);
            ivIcon = v.findViewById(R.id.iv_icon);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDesc = v.findViewById(R.id.tv_desc);

            vgContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getLayoutPosition();
            if (v.getId() == R.id.vg_container) {
                onItemClick(getObjects().get(itemPosition));
            }
        }

        void bind(MemberAdapterItem adapterItem) {
            // Passes the item's image value to ImageUtils.showIcon for the icon, then sets the
            // name and description.
            ImageUtils.showIcon(getContext(), ivIcon, adapterItem.getImage());
            tvTitle.setText(adapterItem.getName());
            tvDesc.setText(adapterItem.getDescription());


        }
    }

    /**
     * Shows the InstallAllSuccess message with a button that forwards the item at this position.
     */
    private class InstallAllDoneViewHolder extends MainViewHolder implements View.OnClickListener {
        private TextView tvMessage;
        private TextView tvBtn;


        InstallAllDoneViewHolder(View v) {
            super(v);

            tvMessage = v.findViewById(R.id.tv_message);
            tvBtn = v.findViewById(R.id.tv_btn);
        }


        void bind(InstallAllSuccess item) {
            tvMessage.setText(item.getMessage());
            // The listener is attached in bind rather than in the constructor. Setting it again on
            // a rebind replaces it with the same holder.
            tvBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int itemPosition = getLayoutPosition();
            if (v.getId() == R.id.tv_btn) {
                onItemClick(getObjects().get(itemPosition));
            }
        }
    }

    /**
     * Shows the DeviceInstallAllBonus message, a done-out-of-target count and a countdown. The row
     * hides itself when the countdown ends.
     */
    private class InstallAllViewHolder extends MainViewHolder {
        private TextView tvTitle;
        private TextView tvTimeLeft;
        private TextView tvTaskCount;

        /**
         * Survives rebinds. bind cancels it first, so an old countdown cannot hide or overwrite a
         * row that now shows other data.
         */
        private CountDownTimer timer;

        InstallAllViewHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvTimeLeft = v.findViewById(R.id.tv_time_left);
            tvTaskCount = v.findViewById(R.id.tv_task_count);
        }

        void bind(DeviceInstallAllBonus data) {
            // Made visible first, because the onFinish of an earlier timer may have set this
            // reused row to GONE.
            itemView.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTaskMessage());
            // The format string receives the done count and then the target count, for example 3
            // and 10.
            tvTaskCount.setText(getContext().getString(R.string.tasks_out_of_count,
                    data.getInstallDoneCount(), data.getInstallTargetCount()));

            if (timer != null) {
                timer.cancel();
            }

            // The timer's length is the seconds left times 1000. For example, 120 seconds gives
            // 120000 ms with a tick each second.
            timer = new CountDownTimer(data.getSecondsLeft() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time prints as hh:mm:ss, or mm:ss under an hour. For example,
                    // 3725000 ms prints "01:02:05".
                    tvTimeLeft.setText(DateTimeUtils.convertSecToString(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Hides only the view and leaves the object in the list, so the row still
                    // counts in getItemCount and keeps its position.
                    itemView.setVisibility(View.GONE);
                }
            }.start();
        }
    }

}
