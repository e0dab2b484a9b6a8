/*
 * Names the interstitial kind of full-screen inventory and adds no members of its own.
 */
package com.ixtenix.felis.inventory.interstitial

import com.ixtenix.felis.inventory.FullScreenInventory

interface Interstitial : FullScreenInventory
