/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry here serves:
 * the direction the items scroll in.
 */
package com.yarolegovich.discretescrollview;

public enum Orientation {
    HORIZONTAL,
    VERTICAL
}
