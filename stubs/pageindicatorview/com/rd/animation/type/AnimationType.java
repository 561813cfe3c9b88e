/*
 * Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here serves: how
 * the selected dot stands out (COLOR: by its colour only; SCALE: also larger).
 */
package com.rd.animation.type;

/**
 * Only three values here; the library's enum also has WORM, SLIDE, FILL and more.
 */
public enum AnimationType {
    NONE,
    COLOR,
    SCALE
}
