// Stand-in for com.cleveroad:slidingtutorial (not served): Direction
package com.cleveroad.slidingtutorial;

public enum Direction {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
