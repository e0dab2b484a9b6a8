package com.ixtenix.gamewall.data;

/**
 * A minigame of the game itself; a click asks the engine to open it by its id.
 */
public class GWMiniGame extends GWBaseData {

    /**
     * Kept apart from the app id, though the parser sets both to the same value.
     */
    private String id;
    private boolean active;

    public GWMiniGame() {
        type = ItemType.MINI_GAME;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
