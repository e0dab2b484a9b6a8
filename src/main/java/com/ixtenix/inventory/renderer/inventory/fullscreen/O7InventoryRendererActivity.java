/*
 * Hosts a renderer in a fullscreen activity. onCreate looks up the controller and listener
 * registered under the Intent's placement id and finishes at once if none is found; otherwise it
 * asks the controller for a view and adds it to a full-size container. Resume and pause go to the
 * controller along with immersive-mode toggling, back presses are routed to the controller, and
 * destruction cleans the controller up.
 */
package com.ixtenix.inventory.renderer.inventory.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixtenix.inventory.renderer.O7InventoryRendererListener;
import com.ixtenix.inventory.renderer.core.RendererController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class O7InventoryRendererActivity extends Activity {

    private Logger log = LoggerFactory.getLogger("O7InvRen");

    private RendererController rendererController = null;
    private O7InventoryRendererListener inventoryRendererListener = null;

    /**
     * Holds the system UI flags captured in enableImmersiveMode so resetImmersiveMode can restore
     * them. -1 is only the value before the first resume.
     */
    private int defaultSystemUiVisibility = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFullscreenWindowAndObstructions();

        FrameLayout activityContainer = setActivityRootContent();

        Intent intent = getIntent();
        String placementId = intent.getStringExtra(InventoryActivityHelper.INTENT_PLACEMENT_ID_EXTRA_STRING);
        InventoryFullscreenContext inventoryFullscreenContext = InventoryActivityHelper.getInventoryFullscreenContext(placementId);
        // A missing entry ends the activity without touching the controller. This happens when the
        // renderer was cleaned up or the static registry was lost to a new process.
        if (inventoryFullscreenContext == null) {
            log.debug("InventoryFullscreenContext null");
            finish();
            return;
        }
        updateInventoryRendererContext(inventoryFullscreenContext);

        View createdView = rendererController.show(this);
        if (createdView != null) {
            // addView rejects a view that already has a parent, so a view reused from an earlier
            // container is detached first.
            removeParentFromView(createdView);
            activityContainer.addView(createdView);
        } else {
            log.debug("InventoryRendererContainer null");
        }
    }

    private void removeParentFromView(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            // The cast assumes the parent is a ViewGroup; any other ViewParent makes it throw.
            ViewGroup vg = (ViewGroup) viewParent;
            vg.removeView(view);
        }
    }

    private FrameLayout setActivityRootContent() {
        FrameLayout activityContainer = new FrameLayout(this);
        activityContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityContainer.setFitsSystemWindows(true);
        setContentView(activityContainer);
        return activityContainer;
    }

    private void initFullscreenWindowAndObstructions() {
        //set fullscreen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // allow drawing into display cutouts on Android 9+ so the full screen surface is used
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    private void updateInventoryRendererContext(InventoryFullscreenContext inventoryFullscreenContext) {
        this.rendererController = inventoryFullscreenContext.getInventoryRenderer();
        if (rendererController == null) {
            // Unlike a missing context, which finishes quietly, a found context with a null
            // controller or listener makes onCreate throw.
            throw new IllegalStateException("Inventory renderer not present");
        }
        this.inventoryRendererListener = inventoryFullscreenContext.getInventoryRendererListener();
        if (inventoryRendererListener == null) {
            throw new IllegalStateException("Inventory renderer listener not present");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableImmersiveMode();

        if (rendererController != null) {
            rendererController.onResume();
        }
    }

    @Override
    protected void onPause() {
        resetImmersiveMode();

        super.onPause();

        if (rendererController != null) {
            rendererController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the controller is cleaned up here. The registry entry stays until the renderer's
        // own cleanup removes it.
        if (rendererController != null) {
            rendererController.cleanup();
        }
        this.inventoryRendererListener = null;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen and closing is left
        // to the controller.
        if (rendererController != null) {
            rendererController.onBackButtonPressed();
        }
    }

    protected void enableImmersiveMode() {
        View decor = getWindow().getDecorView();
        // Flags are re-read on each resume and OR-ed with hide-navigation and sticky immersive, so
        // flags already set, such as fullscreen bits, are kept.
        defaultSystemUiVisibility = decor.getSystemUiVisibility();
        int newUiOptions = defaultSystemUiVisibility;

        newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(newUiOptions);
    }

    protected void resetImmersiveMode() {
        View decor = getWindow().getDecorView();
        // Writes back the exact value saved on the last resume, which removes the two added flags.
        decor.setSystemUiVisibility(defaultSystemUiVisibility);
    }
}
