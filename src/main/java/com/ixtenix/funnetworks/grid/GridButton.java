/*
 * Chooses a button image URL from the stored grid data, loads its drawable with download and
 * file-cache fallbacks, and puts it into an ImageView. showGridButton does the loading on the
 * calling thread, then posts the view update, the availability flag and GridManager's ready
 * callback to the UI thread. isCanShowGridButton reads that flag, so it stays false until a load
 * has produced a drawable.
 */
package com.ixtenix.funnetworks.grid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixtenix.funnetworks.R;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.funnetworks.util.Util;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class GridButton {

    private final GridManager gridManager;
    private final Activity activity;
    private final SharedPreferences settings;
    private final int gridButtonId;
    private Drawable gridButton;

    private boolean canShowGridButton = false;

    public GridButton(GridManager gridManager, Activity activity, SharedPreferences settings, int gridButtonId) {
        this.gridManager = gridManager;
        this.activity = activity;
        this.settings = settings;
        this.gridButtonId = gridButtonId;
    }

    private String getShowGridBtnName() {
        long gridDownload = settings.getLong("lastGridDownload", 0);
        if (gridDownload == 0) {
            return null;
        }

        String btnName = null;
        if (settings.contains("buttons")) {
            try {
                String buttons = settings.getString("buttons", null);
                JSONArray btns = new JSONArray(buttons);
                // Picks index gridPage while it lies within the array, otherwise gridPage modulo
                // the array length. With 3 names and gridPage 4, btnPos goes 5, then 4, then 4 % 3
                // + 1 = 2, and index 1 is read. An empty array fails on the modulo, and the catch
                // leaves btnName null.
                int btnPos = settings.getInt("gridPage", 0);
                btnPos++;
                if (btnPos > btns.length()) {
                    btnPos--;
                    btnPos = btnPos % btns.length() + 1;
                }
                btnPos--;
                btnName = btns.getString(btnPos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (btnName != null) {
            // Replaces the size suffix with the grid_button_size string resource, so a name ending
            // in 60.png ends in that value plus .png.
            btnName = btnName.replace("60.png", activity.getString(R.string.grid_button_size) + ".png");
        }

        return btnName;
    }

    public void showGridButton() {
        try {
            String showGridBonusesBtnName = getShowGridBtnName();
            URL btnUrl = null;
            if (showGridBonusesBtnName != null) {
                btnUrl = new URL(showGridBonusesBtnName);
            }
            if (showGridBonusesBtnName != null) {
                // First tries loadImage, then downloads the file and loads again; if the download
                // yields nothing, the first file in the app's files directory whose name starts
                // with F_button is used instead.
                gridButton = Util.loadImage(activity, btnUrl);
                if (gridButton == null) {
                    File cachedBtnFile = Util.downloadToFile(activity, btnUrl);
                    if (cachedBtnFile != null) {
                        gridButton = Util.loadImage(activity, btnUrl);
                    } else {
                        File[] grids = activity.getFilesDir().listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File file, String s) {
                                return s.startsWith("F_button");
                            }
                        });
                        if (grids != null && grids.length > 0) {
                            File grid = grids[0];
                            URL gridUrl = Util.createURL(grid.getName());
                            gridButton = Util.loadImage(activity, gridUrl);
                        }
                    }
                }
            }

            final ImageView extrabtn = activity.findViewById(gridButtonId);
            // View and flag changes run on the UI thread, as Android requires for views; the ready
            // callback fires even when no drawable was found.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (extrabtn != null) {
                        extrabtn.setImageDrawable(gridButton);
                    }

                    canShowGridButton = gridButton != null;

                    GridManager.OnGridReadyCallback onGridReadyCallback = gridManager.getOnGridReadyCallback();
                    if (onGridReadyCallback != null) {
                        onGridReadyCallback.onGridReady();
                    }
                }
            });
        } catch (Exception e) {
            Logger.warning(GridManager.TAG, e.getMessage(), e);
        }

    }

    /**
     * Check whether the Grid Button can be shown and whether Grid is
     * available.
     *
     * @return Whether Grid button should be shown.
     */
    public boolean isCanShowGridButton() {
        return canShowGridButton && GridManager.getGridHtmlUrl(activity) != null;
    }

    public Drawable getGridButtonDrawable() {
        return gridButton;
    }
}
