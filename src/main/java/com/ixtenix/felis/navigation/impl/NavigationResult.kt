/*
 * Wraps a result code and an optional Bundle so that a navigation result can be stored as a
 * Parcelable in a SavedStateHandle.
 */
package com.ixtenix.felis.navigation.impl

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

internal data class NavigationResult(val resultCode: Int, val data: Bundle?) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(resultCode)
    out.writeBundle(data)
  }

  companion object CREATOR : Parcelable.Creator<NavigationResult> {
    /**
     * Reads an Int and then a Bundle, the same order writeToParcel writes them, so changing one
     * side alone would misread the parcel.
     */
    override fun createFromParcel(parcel: Parcel) =
      NavigationResult(
        parcel.readInt(),
        parcel.readBundle(),
      )

    override fun newArray(size: Int) = arrayOfNulls<NavigationResult?>(size)
  }
}
