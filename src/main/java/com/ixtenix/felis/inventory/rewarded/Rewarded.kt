/*
 * Marks rewarded inventory as a kind of full-screen inventory, adding no members.
 */
package com.ixtenix.felis.inventory.rewarded

import com.ixtenix.felis.inventory.FullScreenInventory

public interface Rewarded : FullScreenInventory
