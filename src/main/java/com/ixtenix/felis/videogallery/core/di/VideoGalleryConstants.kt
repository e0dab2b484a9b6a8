/*
 * Private preferences-name constant; VideoGalleryModule passes the same string literal to
 * getSharedPreferences.
 */
package com.ixtenix.felis.videogallery.core.di

private const val PREFERENCES_NAME = "FelisVideoGalleryCore"
