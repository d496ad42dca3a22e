package com.tools.app.common

/** Flow-bus keys of the main screen: hide or show the tab bar (e.g. while documents are being selected). */
object TabLayoutHideEvent

object TabLayoutShowEvent

/** Flow-bus keys of skin III's main screen: close the floating menu, switch to the documents tab. */
object FloatingHideEvent

object DocumentTabEvent
