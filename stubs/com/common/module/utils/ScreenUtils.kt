// Stand-in for the maker's common module (com.common.module.utils): the screen width in pixels,
// set where the app starts.
package com.common.module.utils

var SCREEN_WIDTH: Int = 0
