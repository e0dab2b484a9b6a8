/*
 * Declares an empty Fragment subclass that adds no behavior of its own.
 */
package com.ixtenix.felis.navigation.impl

import androidx.fragment.app.Fragment

class CustomDestinationFragment : Fragment()
