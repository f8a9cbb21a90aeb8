/*
 * Holds a single integer constant for other code to read.
 */
package dimens;

public final class DimenRes {
    public static final int dimenId = 2131165299;
}
