/*
 * Binds a list of wall items into one titled unit, building an icon view per item inside a linear
 * container whose direction the subclass picks. Each bind clears and rebuilds the icons; empty
 * slots become invisible views that keep their place, the reward item takes its label from the
 * reward handler's countdown, and other items load their picture with Picasso. A click logs an
 * analytics event when the gamewall group is active, then branches on the item type to open a
 * minigame, launch an app or start a promoted offer, showing dialogs through the callback.
 */
package com.ixtenix.gamewall.adapter.viewmodel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenix.felis.core.FelisCore;
import com.ixtenix.gamewall.GameWallManager;
import com.ixtenix.gamewall.R;
import com.ixtenix.gamewall.adapter.DialogCallback;
import com.ixtenix.gamewall.analytics.GameWallAnalyticsEvents;
import com.ixtenix.gamewall.configuration.GWConfiguration;
import com.ixtenix.gamewall.configuration.IconConfiguration;
import com.ixtenix.gamewall.data.GWBaseData;
import com.ixtenix.gamewall.data.GWMiniGame;
import com.ixtenix.gamewall.data.GWRewardData;
import com.ixtenix.gamewall.reward.RewardHandler;
import com.ixtenix.gamewall.utils.BackendCommunication;
import com.ixtenix.gamewall.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A unit of icons: each opens its app, offer or minigame, or claims the reward.
 * The portrait and landscape forms differ in how the icons are laid out.
 */
public abstract class IconsViewHolder extends GWItemsHolder {

    protected final GWConfiguration gwConfiguration;
    protected final BackendCommunication backendCommunication;
    protected final DialogCallback dialogCallback;
    protected final RewardHandler rewardHandler;

    protected final TextView title;
    protected final LinearLayout container;

    public IconsViewHolder(View itemView, GWConfiguration configuration, BackendCommunication backend,
                           DialogCallback dialogCallback, RewardHandler rewardHandler) {
        super(itemView);
        this.gwConfiguration = configuration;
        this.backendCommunication = backend;
        this.dialogCallback = dialogCallback;
        this.rewardHandler = rewardHandler;
        title = itemView.findViewById(R.id.textview_icons_title);
        container = itemView.findViewById(R.id.linearlayout_icons_container);
        // Called from the constructor, so a subclass override must return a constant and not read
        // its own fields, which are not set yet.
        container.setOrientation(getOrientation());
    }

    /**
     * @return the {@link LinearLayout} orientation of the icons
     */
    protected abstract int getOrientation();

    /**
     * Holders are recycled, so removing the old icons first keeps a rebind from stacking them;
     * items with a null name still take a slot.
     */
    public void addItem(ArrayList<GWBaseData> items, IconConfiguration iconConfiguration) {
        setGWItems(items);
        title.setText(iconConfiguration.getTitle());
        title.setVisibility(CommonUtils.hasText(iconConfiguration.getTitle()) ? View.VISIBLE : View.GONE);
        container.removeAllViews();
        for (GWBaseData item : items) {
            container.addView(createIcon(item));
        }
    }

    private View createIcon(GWBaseData item) {
        Context context = itemView.getContext();
        LinearLayout icon = new LinearLayout(context);
        icon.setOrientation(LinearLayout.VERTICAL);
        icon.setGravity(Gravity.CENTER_HORIZONTAL);
        // Weight 1 with zero width gives each icon an equal share of a row; the vertical form
        // swaps this for zero height so the share runs down the column.
        icon.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (getOrientation() == LinearLayout.VERTICAL) {
            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
        }
        if (item.getName() == null) {
            // an empty slot keeps its place
            icon.setVisibility(View.INVISIBLE);
            return icon;
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.gw_icon_size);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setText(item.getName());
        icon.addView(image);
        icon.addView(name);

        // The listener is registered against the icon view, and the label shows the claim text
        // while active or the remaining time otherwise.
        if (item instanceof GWRewardData && ((GWRewardData) item).isReward()) {
            image.setImageResource(R.drawable.gw_reward_icon);
            rewardHandler.registerListener(icon, (active, millisUntilFinished) -> name.setText(active
                    ? context.getString(R.string.gw_reward_claim)
                    : formatTime(millisUntilFinished)));
            icon.setOnClickListener(v -> {
                // Clicks while the countdown runs do nothing; when active the reward is collected
                // before the dialog opens.
                if (rewardHandler.isActive()) {
                    rewardHandler.onRewardCollected();
                    dialogCallback.showRewardClaimDialog();
                }
            });
            return icon;
        }

        // A null or empty URL shows the placeholder directly; otherwise the placeholder shows
        // until Picasso finishes.
        if (item.getIconUrl() != null && !item.getIconUrl().isEmpty()) {
            Picasso.get().load(item.getIconUrl()).placeholder(R.drawable.gw_placeholder_icon).into(image);
        } else {
            image.setImageResource(R.drawable.gw_placeholder_icon);
        }
        icon.setOnClickListener(v -> onItemClick(item));
        return icon;
    }

    private void onItemClick(GWBaseData item) {
        Context context = itemView.getContext();
        // The event is logged before the action, and only when the gamewall analytics group is on.
        if (FelisCore.getAnalytics().isGroupActive("gamewall")) {
            FelisCore.getAnalytics().logEvent(new GameWallAnalyticsEvents.GwOnClickAnalyticsEvent(
                    item.getUnitTypeStr(),
                    item.getAppId(),
                    item.getRowIdx(),
                    item.getColIdx(),
                    item.getType().getName(),
                    item.prepareItemConf()
            ));
        }
        switch (item.getType()) {
            case MINI_GAME:
                // Assumes MINI_GAME items are GWMiniGame instances; the click is recorded and the
                // fresh-load flag cleared before the game opens.
                CommonUtils.setMinigameClick(context, (GWMiniGame) item);
                CommonUtils.setFreshLoad(context, false);
                GameWallManager.openMiniGame(((GWMiniGame) item).getId());
                break;
            case APP:
                CommonUtils.openApp(context, item.getAppId(), "");
                break;
            case CP:
                // Offers need the network, so offline users get the dialog and nothing is posted.
                if (!CommonUtils.isOnline(context)) {
                    dialogCallback.showNoInternetDialog();
                } else {
                    CommonUtils.postStartPromoOffer(item, context, backendCommunication);
                }
                break;
            // Other item types do nothing on click.
            default:
                break;
        }
    }

    private static String formatTime(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        // Hours are not wrapped: 3,725,000 ms gives 01:02:05, and 90,000,000 ms gives 25:00:00.
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
